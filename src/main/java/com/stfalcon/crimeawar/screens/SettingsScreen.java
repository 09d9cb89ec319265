/*
 * Settings screen that builds its SettingsTable in init() rather than in show(). Callers therefore
 * first set whether it was opened from the main menu and then call init(). The back key plays a
 * click and hands off to the table's back(). On each frame the arrow keys are polled to change
 * this class's own static x and y, which are separate from MapScreen's.
 */
package com.stfalcon.crimeawar.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.screens.Tables.SettingsTable;

public class SettingsScreen extends BaseScreen {

    public static int x, y;

    private boolean isFromMainMenu;
    private SettingsTable settingsTable;

    /**
     * Analytics is sent only when the flag is true; the flag is always stored for init() to use.
     */
    public void setFromMainMenu(boolean isFromMainMenu) {
        if (isFromMainMenu)
            CrimeaWarGame.getInstance().analytics.sendScreen("Settings screen");
        this.isFromMainMenu = isFromMainMenu;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Must run after setFromMainMenu(), because create() receives the flag read here. It must also
     * run before any back key press, since onBackKeyPressed() uses settingsTable.
     */
    public void init() {
        settingsTable = new SettingsTable();
        stage.addActor(settingsTable);
        settingsTable.create(isFromMainMenu);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        checkKey();
    }

    @Override
    public void onBackKeyPressed() {
        AudioManager.playSound(Assets.getInstance().sounds.get("interfaceClick"));
        // Back does what the settings table's back arrow does.
        settingsTable.back();
    }


    /**
     * Steps the same way as MapScreen.checkKey(): 1 unit per frame, or 5 while right Shift is
     * held, with a log line after each change.
     */
    public void checkKey() {
        if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                x += 5;
            } else {
                x += 1;
            }
            Gdx.app.log("Change position", "x = " + x + " y = " + y);
        }

        if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                x -= 5;
            } else {
                x -= 1;
            }
            Gdx.app.log("Change position", "x = " + x + " y = " + y);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.UP)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                y += 5;
            } else {
                y += 1;
            }
            Gdx.app.log("Change position", "x = " + x + " y = " + y);
        }

        if (Gdx.input.isKeyPressed(Input.Keys.DOWN)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                y -= 5;
            } else {
                y -= 1;
            }
            Gdx.app.log("Change position", "x = " + x + " y = " + y);
        }
    }
}
