/*
 * A scene2d ClickListener that plays the interface click sound from Assets, then runs the base
 * click handling. Every listener built on it makes that sound.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;

public class ClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener{

	@Override
	public void clicked(InputEvent event, float x, float y) {
		AudioManager.playSound(Assets.getInstance().sounds.get("interfaceClick"));
		super.clicked(event, x, y);
	}
}
