/*
 * Base for the popup tables: appear() and disappear() only play the open and close sounds, and
 * subclasses call super before running their own animations.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;

public class ModalTable extends Table implements BasicTable {

    @Override
    public void appear() {
        AudioManager.playSound(Assets.getInstance().sounds.get("tableOpen"));
    }

    @Override
    public void disappear() {
        AudioManager.playSound(Assets.getInstance().sounds.get("tableClose"));
    }
}
