/*
 * Shows a modal prompt that offers to send feedback by email or to dismiss it. create reads the
 * stage size, so it must run after the table has been added to a stage; it builds a
 * half-transparent backdrop and a panel with a title, a body text, a close button and two labelled
 * buttons, then calls appear. The whole table starts at alpha 0 and fades in over 0.75 s;
 * disappear fades it out and then removes it. The feedback button sets isRatedFour in the player's
 * progress and asks the platform interface to send mail; the close and "not now" buttons only
 * dismiss.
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
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;

public class RateSendFeedbackTable extends ModalTable {
    private Group table;
    private Label title;

    public void create() {

        // Alpha 0 on this table hides all children, because scene2d multiplies each child's alpha
        // by its parent's; appear then fades everything in together.
        setColor(0, 0, 0, 0);

        // Added first so the stage-sized backdrop sits behind the panel; its pixels are already
        // 50% black.
        addActor(getSubstrate(getStage().getWidth(), getStage().getHeight()));

        table = new Group();

        TextureAtlas atlasRate = Assets.getInstance().get("textures/rate.txt", TextureAtlas.class);
        Image bg = new Image(atlasRate.findRegion("bg"));
        table.addActor(bg);

        table.setSize(bg.getWidth(), bg.getHeight());
        // The panel is centred horizontally and rests on the bottom edge (y 0) of the stage.
        table.setPosition(getStage().getWidth() / 2 - table.getWidth() / 2, 0);
        addActor(table);

        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE);

        title = new Label(LocaleManager.getString("rate_feedback_title"), labelStyle);
        title.setFontScale(.6f);
        title.setWidth(table.getWidth());
        title.setAlignment(Align.center);
        // The title and body span the panel's full width and are centred. The body wraps within
        // that width, starting at y 365 below the title.
        title.setY(565);
        table.addActor(title);

        Label body = new Label(LocaleManager.getString("rate_feedback_body"), labelStyle);
        body.setFontScale(.6f);
        body.setWidth(table.getWidth());
        body.setAlignment(Align.center);
        body.setWrap(true);
        body.setY(365);
        table.addActor(body);

        TextureAtlas buttons = Assets.getInstance().get("textures/purchase-window.txt", TextureAtlas.class);
        Image buttonClose = new Image(buttons.findRegion("close-button"));
        buttonClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        // Fixed coordinates inside the panel's background image.
        buttonClose.setPosition(979, 687);
        table.addActor(buttonClose);

        final ImageWithActors buttonFeedback = new ImageWithActors(atlasRate.findRegion("button"));
        buttonFeedback.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The flag is set as soon as the button is tapped, before the mail request,
                // whether or not a message is actually sent.
                ProgressManager.getInstance().playerProgress.isRatedFour = true;
                CrimeaWarGame.getInstance().platformInterface.sendMailToDevelopers();
                disappear();
            }
        });
        buttonFeedback.setPosition(50, 50);
        Label.LabelStyle buttonLabelStyle = new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE);
        Label feedback = new Label(LocaleManager.getString("rate_feedback_email"), buttonLabelStyle);
        feedback.setFontScale(.6f);
        feedback.setAlignment(Align.bottomLeft);
        feedback.getGlyphLayout().setText(Assets.getInstance().font62, LocaleManager.getString("rate_feedback_email"));
        // Centres the text on the button: x subtracts half the scaled glyph width, and y subtracts
        // half the glyph layout height.
        feedback.setPosition(buttonFeedback.getWidth() / 2 - feedback.getGlyphLayout().width * feedback.getFontScaleX() / 2,
                buttonFeedback.getHeight() / 2 - feedback.getGlyphLayout().height / 2);
        buttonFeedback.addActor(feedback);
        table.addActor(buttonFeedback);

        final ImageWithActors buttonNotNow = new ImageWithActors(atlasRate.findRegion("button"));
        buttonNotNow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        // Right-aligned with a 50-unit margin, mirroring the feedback button's 50-unit left
        // margin.
        buttonNotNow.setPosition(table.getWidth() - buttonNotNow.getWidth() - 50, 50);
        Label.LabelStyle buttonLabelStyle2 = new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE);
        Label notNow = new Label(LocaleManager.getString("rate_feedback_not_now"), buttonLabelStyle2);
        notNow.setFontScale(.6f);
        notNow.setAlignment(Align.bottomLeft);
        notNow.getGlyphLayout().setText(Assets.getInstance().font62, LocaleManager.getString("rate_feedback_not_now"));
        notNow.setPosition(buttonNotNow.getWidth() / 2 - notNow.getGlyphLayout().width * notNow.getFontScaleX() / 2,
                buttonNotNow.getHeight() / 2 - notNow.getGlyphLayout().height / 2);
        buttonNotNow.addActor(notNow);
        table.addActor(buttonNotNow);

        // Called last so the fade starts only after every actor exists.
        appear();
    }

    private Image getSubstrate(float screenWidth, float screenHeight) {
        Pixmap pixmap = new Pixmap((int) screenWidth, (int) screenHeight, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, .5f);
        pixmap.fill();
        return new Image(new Texture(pixmap));
    }

    @Override
    public void appear() {
        super.appear();
        // Runs the superclass step first, then fades the whole table from the alpha 0 set in
        // create to fully opaque over 0.75 s.
        addAction(Actions.sequence(Actions.alpha(1, .75f)));
    }

    @Override
    public void disappear() {
        super.disappear();
        // remove() waits for the fade to finish so the prompt stays visible while fading and then
        // detaches from the stage.
        addAction(Actions.sequence(Actions.alpha(0, .75f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
    }
}
