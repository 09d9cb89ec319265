/*
 * A tip banner sized to the stage width. It shows a background, a character face and a wrapped
 * white label beside it. init rebuilds the contents each time it is called, and uses a random
 * localized tip when no text is given.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;

public class TipsTable extends Table {

    public void init(Stage stage, String text) {
        // Removes the actors from any earlier init so repeated calls do not stack them.
        this.clear();

        TextureAtlas atlasTrip = Assets.getInstance().get("textures/loading/trip.txt", TextureAtlas.class);

        final Image bgs = new Image(atlasTrip.findRegion("tip-bg"));
        bgs.setWidth(stage.getWidth());
        this.addActor(bgs);
        Image protagonist_face = new Image(atlasTrip.findRegion("protagonist"));
        this.addActor(protagonist_face);

        String trip = text == null ? getRandomTip() : text;

        Label labelTrip = new Label(trip,
                new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        labelTrip.setWrap(true);
        labelTrip.setAlignment(Align.left);
        // The label starts 20 pixels right of the face, and its width leaves a further 10-pixel
        // margin inside the background width.
        labelTrip.setPosition(protagonist_face.getWidth() + 20, 0);
        labelTrip.setSize(bgs.getWidth() - protagonist_face.getWidth() - 30, bgs.getHeight() - 10);
        labelTrip.setFontScale(0.7f);

        this.addActor(labelTrip);

        this.setSize(stage.getWidth(), bgs.getHeight());
    }

    public String getRandomTip() {
        // nextInt(1) can only return 0, so the key is always "loading_tip_0".
        return LocaleManager.getString("loading_tip_" + CrimeaWarGame.random.nextInt(1));
    }
}
