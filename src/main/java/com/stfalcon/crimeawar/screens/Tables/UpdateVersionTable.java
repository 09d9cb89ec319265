/*
 * Builds a modal popup telling the player an update is available, with a download button that
 * opens the market page and a close button. The constructor assembles a dimming backdrop and a
 * group of images and labels. appear() positions and animates them once the table is on a stage.
 * disappear() reverses the animation and removes the table, and both the close button and a tap on
 * the dimmed backdrop lead to it.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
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
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.utils.ClickListener;

public class UpdateVersionTable extends ModalTable implements BasicTable {

    /**
     * Full-screen black image used as the dimmer; it starts as a 1x1 texture and is stretched to
     * the stage size in appear().
     */
    private final Image substrate;
    /**
     * Holds every visible popup element so they can be positioned, scaled and removed together.
     */
    private final Group bg;
    private final Image bgImage;

    public UpdateVersionTable() {
        setFillParent(true);
        substrate = getSubstrate(1, 1);
        bg = new Group();
        addActor(substrate);
        addActor(bg);

        // The background region fixes the group's size, and the positions of the label and buttons
        // below are computed from it.
        bgImage = new Image(Assets.getInstance().get("textures/general.txt", TextureAtlas.class).findRegion("bg"));
        bg.addActor(bgImage);
        bg.setSize(bgImage.getWidth(), bgImage.getHeight());

        Image attention = new Image(Assets.getInstance().get("textures/update-screen.txt", TextureAtlas.class)
                .findRegion("attention"));
        attention.setPosition(bg.getWidth() / 2 - attention.getWidth() / 2 + 30, 457);
        bg.addActor(attention);

        Label label = new Label(LocaleManager.getString("update_title"), new Label.LabelStyle(Assets.getInstance()
                .font32NoBorder, new Color(217 / 255f, 55 / 255f, 66 / 255f, 1)));
        label.setAlignment(Align.center);
        label.setFontScale(1.6f);
        label.setWidth(bg.getWidth());
        // The label spans the whole background width with centered text, so only its x offset and
        // vertical centering need setting.
        label.setPosition(30, bg.getHeight() / 2 - label.getHeight() / 2);
        label.setTouchable(Touchable.disabled);
        bg.addActor(label);

        Image closeButton = new Image(Assets.getInstance().get("textures/general.txt", TextureAtlas.class)
                .findRegion("close-button"));
        closeButton.setPosition( 648, 616);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                disappear();
            }
        });
        bg.addActor(closeButton);

        Image downloadButton = new Image(Assets.getInstance().get("textures/update-screen.txt", TextureAtlas.class)
                .findRegion("btn-download"));
        downloadButton.setPosition(bgImage.getWidth() / 2 - downloadButton.getWidth() / 2 + 30, 75);
        downloadButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Only opens the market page; the popup stays open until it is closed.
                CrimeaWarGame.getInstance().platformInterface.openMarketPage();
            }
        });
        bg.addActor(downloadButton);

        Label downloadLabel = new Label(LocaleManager.getString("btn_download"), new Label.LabelStyle(Assets
                .getInstance().font32NoBorder, Color.WHITE));
        downloadLabel.setFontScale(0.9f);
        downloadLabel.setAlignment(Align.center);
        downloadLabel.setWidth(downloadButton.getWidth());
        // Shares the button's x and width so centered alignment places the text over the button;
        // touch is disabled so taps reach the button's listener underneath.
        downloadLabel.setPosition(downloadButton.getX(), 82);
        downloadLabel.setTouchable(Touchable.disabled);
        bg.addActor(downloadLabel);
    }

    @Override
    public void appear() {
        super.appear();
        // Needs the table to already be on a stage, since the stage size drives both the centering
        // and the backdrop size.
        bg.setPosition(getStage().getWidth() / 2 - bg.getWidth() / 2, getStage().getHeight() / 2 - bg.getHeight() / 2);

        // Starts the backdrop fully transparent so the alpha action fades it in to 0.6 over 0.3
        // seconds.
        substrate.getColor().a = 0;
        substrate.setSize(getStage().getWidth(), getStage().getHeight());
        substrate.addAction(Actions.alpha(0.6f, 0.3f));
        // The listener is attached here and removed again by the clear() in disappear(), so a tap
        // on the backdrop closes the popup only while it is showing.
        substrate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });

        // Scaling from zero around the group's center makes the popup grow out of its middle;
        // without the centered origin it would grow from the bottom-left corner.
        bg.setScale(0, 0);
        bg.setOrigin(Align.center);
        bg.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.circleOut));
    }

    @Override
    public void disappear() {
        super.disappear();

        // Removes the backdrop's pending actions and its click listener, so a further tap during
        // the closing animation cannot start disappear() again.
        substrate.clear();

        substrate.addAction(Actions.alpha(0, 0.3f));
        // The table is removed only after the 0.3 second shrink finishes, so the closing animation
        // stays visible.
        bg.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
    }

    /**
     * Creates a 1x1 opaque black texture; its size does not matter because appear() stretches the
     * image to the stage.
     */
    private Image getSubstrate(float w, float h) {
        Pixmap pix = new Pixmap((int) w, (int) h, Format.RGBA4444);
        pix.setColor(0, 0, 0, 1);
        pix.fill();

        return new Image(new Texture(pix));
    }
}
