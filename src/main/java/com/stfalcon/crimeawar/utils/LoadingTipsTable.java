/*
 * A table that shows one text tip over a panel image from the loading-screen atlas, wrapped and
 * centred inside the panel. init rebuilds the contents on each call, and the table takes its size
 * from the panel.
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

public class LoadingTipsTable extends Table{

	/**
	 * Clears the old children first, so init can be called again to show a new tip. A null info
	 * picks a random localized tip instead.
	 */
	public void init(Stage stage, String info){
		clear();

		TextureAtlas atlas = Assets.getInstance().get("textures/loading/loading-screen.txt", TextureAtlas.class);

		Image tipsBackground = new Image(atlas.findRegion("panel"));
		addActor(tipsBackground);

		String infoText;
		if(info != null)
			infoText = info;
		else 
			infoText = getRandomTip();

		Label infoLabel = new Label(infoText, new Label.LabelStyle(Assets.getInstance().loadingFont, Color.WHITE));
		infoLabel.setWrap(true);
		infoLabel.setAlignment(Align.center);
		infoLabel.setPosition(0, 0);
		infoLabel.setFontScale(0.75f);
		// The label sits at the panel's lower-left corner and is 30 narrower and 10 shorter than
		// the panel.
		infoLabel.setSize(tipsBackground.getWidth() - 30, tipsBackground.getHeight() - 10);
		addActor(infoLabel);

		setSize(tipsBackground.getWidth(), tipsBackground.getHeight());
	}

	public String getRandomTip(){
		// Uses keys loading_tip_0 to loading_tip_13, since nextInt(14) yields 0..13.
		return LocaleManager.getString("loading_tip_" + CrimeaWarGame.random.nextInt(14));
	}
}
