/*
 * Shows the map screen. show() builds a MapTable on the stage and reports the screen to analytics,
 * updateUi() refreshes that table, and showShareUnlockedItem() lays a share panel over it. On each
 * rendered frame the arrow keys are polled to change the static x and y values, which are then
 * logged. The back key plays a click, disposes the assets and exits the application.
 */
package com.stfalcon.crimeawar.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.screens.Tables.ShareUnlockTable;
import com.stfalcon.crimeawar.screens.Tables.Shop.MapTable;
import com.stfalcon.crimeawar.utils.StuffType;

public class MapScreen extends BaseScreen {

    /**
     * Public and static, so all MapScreen instances share them; in this file only checkKey()
     * changes them.
     */
    public static int x, y;

    public static int width, height;


    private static boolean isShowedAds = false;

    private MapTable mapTable;

    @Override
    public void show() {
        super.show();

        // mapTable is set only here, so updateUi() and showShareUnlockedItem() need show() to have
        // run first.
        mapTable = new MapTable();
        stage.addActor(mapTable);
        mapTable.create();

        CrimeaWarGame.getInstance().analytics.sendScreen("Map screen");
    }

    @Override
    public void onBackKeyPressed() {
        // The finally block makes the app exit even if playing the sound or disposing the assets
        // throws.
        try {
            AudioManager.playSound(Assets.getInstance().sounds.get("interfaceClick"));
            Assets.getInstance().dispose();
        } finally {
            Gdx.app.exit();
        }

    }


    @Override
    public void render(float delta) {
        super.render(delta);
        checkKey();
    }

    /**
     * Called once per frame from render(), so holding a key keeps changing the value: 1 unit per
     * frame, or 5 while right Shift is also held. Opposite keys held together cancel each other;
     * RIGHT and LEFT give +1 and then -1.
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

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void updateUi() {
        super.updateUi();
        mapTable.updateValues();
    }

    public void showShareUnlockedItem(StuffType stuffType) {
        try {
            // The panel appears only on Android and only for a non-null item; otherwise nothing
            // happens. A NullPointerException thrown while building it is swallowed, so the screen
            // keeps running without the panel.
            if (Gdx.app.getType().equals(Application.ApplicationType.Android) && stuffType != null) {
                ShareUnlockTable unlockTable = new ShareUnlockTable();
                mapTable.addActor(unlockTable);
                unlockTable.create(stuffType);
            }
        } catch (NullPointerException ignored) {
        }

    }

}
