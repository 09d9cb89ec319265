/*
 * Shows a popup saying that energy has been fully recharged. The constructor builds a 1×1 black
 * overlay, a panel with title, close button and caption, and an inner group. init() refills that
 * group with the green "full" label. appear() needs a stage: it stretches the overlay over the
 * stage, dims it in and grows the panel from its centre. disappear() shrinks the panel, removes
 * the table and asks a TableWithValues parent to refresh its values.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;

public class FullRechargeBatteryTable extends ModalTable implements BasicTable {

    private final Image substrate;
    private final ImageWithActors bg;
    private final Group varGroup;
    /**
     * Colour of the "full" label that init() adds.
     */
    private Color greenTextColor = new Color(142 / 255f, 217 / 255f, 99 / 255f, 1f);

    public FullRechargeBatteryTable() {
        // Makes this table take its parent's full size, so the overlay and the panel are
        // positioned against the stage area.
        setFillParent(true);

        // Created as a single pixel; appear() stretches it to the stage size.
        substrate = getSubstrate(1, 1);
        addActor(substrate);

        bg = new ImageWithActors(Assets.getInstance().get("textures/charge-batteries.txt", TextureAtlas.class).findRegion("charge-batteries-panel"));
        addActor(bg);

        Label label = new Label(LocaleManager.getString("energy_title"), new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        label.setPosition(245, 229);
        label.setTouchable(Touchable.disabled);
        label.setFontScale(0.8f);
        bg.addActor(label);

        Image btn = new Image(Assets.getInstance().get("textures/charge-batteries.txt", TextureAtlas.class).findRegion("close-button"));
        btn.setPosition(487, 312);
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        bg.addActor(btn);

        varGroup = new Group();
        bg.addActor(varGroup);

        Label recovered = new Label(LocaleManager.getString("energy_recovered"), new Label.LabelStyle(Assets.getInstance().font32, Color.WHITE));
        recovered.setAlignment(Align.left);
        recovered.setWidth(label.getWidth());
        recovered.setFontScale(0.9f);
        recovered.setPosition(245, 170);
        recovered.setTouchable(Touchable.disabled);
        bg.addActor(recovered);

        // Fills the group even for no-argument construction; the GameScreen constructor calls init
        // again, and clear() inside init keeps that to one label.
        init(null);
    }

    public FullRechargeBatteryTable(GameScreen screen) {
        this();

        init(screen);
    }

    public void init(GameScreen screen) {
        // Removes the labels of earlier calls, so init can be called repeatedly without stacking
        // labels.
        varGroup.clear();

        Label label = new Label(LocaleManager.getString("energy_full_label"), new Label.LabelStyle(Assets.getInstance().font62, greenTextColor));
        label.setPosition(28, 60);
        label.setAlignment(Align.center);
        label.setWidth(bg.getWidth());
        varGroup.addActor(label);
    }

    @Override
    public void appear() {
        super.appear();

        // Centres the panel on the stage; getStage() must be non-null, so call this only once the
        // table is attached.
        bg.setPosition(getStage().getWidth() / 2 - bg.getWidth() / 2, getStage().getHeight() / 2 - bg.getHeight() / 2);
        // The pixel is opaque black, so the actor alpha sets the dimming: it is reset to 0 and
        // then animated to 0.6 over 0.3 s.
        substrate.getColor().a = 0;
        substrate.setSize(getStage().getWidth(), getStage().getHeight());
        substrate.addAction(Actions.alpha(0.6f, 0.3f));

        // A tap anywhere on the overlay, outside the panel, closes the popup.
        substrate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });

        // Scales from 0 about the centre, so the panel grows outward from the middle of the
        // screen.
        bg.setScale(0,0);
        bg.setOrigin(Align.center);
        bg.addAction(Actions.scaleTo(1,1, 0.3f, Interpolation.circleOut));
    }

    @Override
    public void disappear() {
        super.disappear();

        // clear() drops the overlay's listeners and pending actions, so a tap during the fade-out
        // cannot call disappear() again and the fade-in cannot fight the fade-out.
        substrate.clear();
        substrate.addAction(Actions.alpha(0, 0.3f));
        // The overlay fade and the panel shrink both take 0.3 s, and the table is removed only
        // after the shrink ends.
        bg.addAction(Actions.sequence(Actions.scaleTo(0,0,0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));

        // The parent refreshes at once, while the popup is still animating out, because it is
        // still attached at this point.
        if(getParent() instanceof TableWithValues) {
            ((TableWithValues)getParent()).updateValues();
        }
    }

    private Image getSubstrate(float width, float height) {
        // Full alpha here so the actor colour alone controls how dark the overlay looks.
        Pixmap pixmap = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 1);
        pixmap.fill();
        return new Image(new Texture(pixmap));
    }
}
