/*
 * Shows the credits. show() rebuilds the stage through BaseScreen, adds a CreditsTable, calls its
 * create() and reports the screen to analytics. On each frame after drawing, held arrow keys shift
 * the static x and y and log them. The back key plays a click sound and switches to the settings
 * screen, calling its init().
 */
package com.stfalcon.crimeawar.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.screens.Tables.CreditsTable;

public class CreditsScreen extends BaseScreen {

    /**
     * These are static, so the offsets persist across instances and repeated shows and stay public
     * to other code.
     */
    public static int x = 0, y = 0;

    @Override
    public void show() {
        super.show();
        CreditsTable creditsTable = new CreditsTable();
        // The table is added before create(), so it is already on the stage when it builds itself.
        stage.addActor(creditsTable);
        creditsTable.create();

        CrimeaWarGame.getInstance().analytics.sendScreen("Credits screen");
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        checkKey();
    }

    @Override
    public void onBackKeyPressed() {
        AudioManager.playSound(Assets.getInstance().sounds.get("interfaceClick"));
        ((SettingsScreen) ScreenManager.getInstance().show(Screens.SETTINGS_SCREEN)).init();
    }

    public void checkKey() {            //arrow keys shift x/y, right shift for steps of 5
        // Keys are polled while held, so a held arrow changes the value on every frame; for
        // example, right held with right shift for three frames adds 15 to x.
        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_RIGHT)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT))
                x = x + 5;
            else x++;
            Gdx.app.log("Change position", "x = " + x + " y = " + y);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_LEFT)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT))
                x = x - 5;
            else x--;
            Gdx.app.log("Change position", "x = " + x + " y = " + y);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_UP)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT))
                y = y + 5;
            else y++;
            Gdx.app.log("Change position", "x = " + x + " y = " + y);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.DPAD_DOWN)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT))
                y = y - 5;
            else y--;
            Gdx.app.log("Change position", "x = " + x + " y = " + y);
        }
    }
}
