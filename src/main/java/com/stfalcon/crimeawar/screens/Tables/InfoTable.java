/*
 * Shows a modal message box with free text, a close button and optional action buttons. The add...
 * methods must be called before create(), because create() attaches only the buttons that already
 * exist. addButton and addButtonPurchase both write the same button field, so only the later of
 * the two is shown. create() needs the table on a stage; it builds a tap-to-close overlay and a
 * centred panel, then fades in. disappear() fades out, removes the table and disposes of the
 * overlay texture.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;
import com.stfalcon.crimeawar.utils.ResultCallback;

public class InfoTable extends ModalTable {
    private Group table;
    private Label title;
    private ImageWithActors button;
    private ImageWithActors buttonSpend;
    /**
     * Kept so the overlay texture can be disposed of after the table has been removed.
     */
    private Texture substrateTexture;
    /**
     * Must be called after the table is on a stage, because sizes come from getStage(), and after
     * any add... calls.
     */
    public void create(String text) {

        setColor(0,0,0,0);
        Image substrate = getSubstrate(getStage().getWidth(), getStage().getHeight());
        // Tapping the dimmed area outside the panel closes the box, just like the close button.
        substrate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        addActor(substrate);

        table = new Group();
        TextureAtlas atlas = Assets.getInstance().get("textures/general.txt", TextureAtlas.class);
        Image bg = new Image(atlas.findRegion("bg"));
        table.addActor(bg);
        table.setSize(bg.getWidth(), bg.getHeight());
        table.setPosition(getStage().getWidth()/2 - table.getWidth()/2, getStage().getHeight()/2 - table.getHeight()/2);
        addActor(table);

        Label label = new Label(text, new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        label.setFontScale(0.6f);
        label.setWidth(table.getWidth() - 220);
        label.setAlignment(Align.center);
        label.setWrap(true);
        // The text sits at a fixed y of 385 and is centred 30 units right of the panel's middle;
        // wrapping keeps it within the panel width minus 220.
        label.setPosition(table.getWidth()/2 - label.getWidth()/2 + 30, 385);
        table.addActor(label);

        Image btn = new Image(Assets.getInstance().get("textures/general.txt", TextureAtlas.class).findRegion("close-button"));
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        btn.setPosition(648, 616);
        table.addActor(btn);

        // A button is attached only if its add... method ran before create(); one added later is
        // never shown.
        if(button != null) table.addActor(button);
        if(buttonSpend != null) table.addActor(buttonSpend);

        appear();
    }

    /**
     * Unlike the other two buttons, this one does not call disappear(), so the box stays open and
     * the callback can fire on every click.
     */
    public void addButton(ResultCallback resultCallback) {
        button = new ImageWithActors(Assets.getInstance().get("textures/use-potion.txt", TextureAtlas.class).findRegion("use-potion-button"));
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A null callback is allowed; the click then does nothing.
                if (resultCallback != null) {
                    resultCallback.onResult(true);
                }
            }
        });
        button.setPosition(265, 120);

        Label label = new Label("+1", new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        label.setPosition(40,25);
        button.addActor(label);
    }
    public void addButtonPurchase(ResultCallback resultCallback) {
        button = new ImageWithActors(Assets.getInstance().get("textures/rate.txt", TextureAtlas.class).findRegion("btn-rate"));
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // disappear() is called before the callback, but removal only happens after the
                // 0.75 s fade, so the callback runs while the box is still visible.
                disappear();
                if (resultCallback != null) {
                    resultCallback.onResult(true);
                }
            }
        });
        button.setPosition(250, 170);

        Label label = new Label(LocaleManager.getString("shop_small"), new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        label.setFontScale(0.75f);
        // The glyph layout is measured with the unscaled font, so the next line multiplies its
        // width by the 0.75 scale; e.g. text 200 wide on a 300-wide button gives x = 150 - 75 =
        // 75.
        label.getGlyphLayout().setText(Assets.getInstance().font62, LocaleManager.getString("shop_small"));
        label.setPosition(button.getWidth()/2 - label.getGlyphLayout().width * 0.75f/2,25);
        button.addActor(label);
    }

    public void addButtonSpend(ResultCallback resultCallback) {
        buttonSpend = new ImageWithActors(Assets.getInstance().get("textures/rate.txt", TextureAtlas.class).findRegion("btn-rate"));
        buttonSpend.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
                if (resultCallback != null) {
                    resultCallback.onResult(true);
                }
            }
        });
        buttonSpend.setPosition(250, 120);

        Label label = new Label("10000", new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        label.setFontScale(0.75f);
        label.getGlyphLayout().setText(Assets.getInstance().font62, "10000");
        // The extra 10-unit shift left makes room for the coin icon placed 65 units in from the
        // button's right edge.
        label.setPosition(buttonSpend.getWidth()/2 - label.getGlyphLayout().width * 0.75f/2 - 10,25);
        buttonSpend.addActor(label);

        Image coin = new Image(Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("coin-icon"));
        coin.setPosition(buttonSpend.getWidth() - 65, 40);
        buttonSpend.addActor(coin);
    }

    private Image getSubstrate(float width, float height) {
        Pixmap pixmap = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 0.5f);
        pixmap.fill();
        substrateTexture = new Texture(pixmap);
        // The pixel data has been uploaded to the texture, so the pixmap is freed at once; the
        // texture itself is disposed of after fade-out.
        pixmap.dispose();
        Image substrate = new Image(substrateTexture);

        return substrate;
    }

    @Override
    public void appear() {
        super.appear();
        // super.appear() plays the open sound; the alpha rises from the 0 set in create().
        addAction(Actions.sequence(Actions.alpha(1f, 0.75f)));
    }

    @Override
    public void disappear() {
        super.disappear();
        addAction(Actions.sequence(
                Actions.alpha(0f, 0.75f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                        // Runs after remove(), so the overlay is no longer drawn; nulling the
                        // field stops a second disappear() from disposing of the texture twice.
                        if (substrateTexture != null) {
                            substrateTexture.dispose();
                            substrateTexture = null;
                        }
                    }
                })
        ));

    }
}
