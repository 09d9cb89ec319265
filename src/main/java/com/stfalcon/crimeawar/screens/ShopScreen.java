/*
 * Shop screen. show() places a ShopMainTable on the stage, updateUi() refreshes it and the back
 * key returns to the map. When an item is unlocked on Android, a share panel appears over the
 * shop; in every other case the player's gun unlocks are rechecked instead.
 */
package com.stfalcon.crimeawar.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.screens.Tables.ShareUnlockTable;
import com.stfalcon.crimeawar.screens.Tables.Shop.ShopMainTable;
import com.stfalcon.crimeawar.utils.StuffType;

public class ShopScreen extends BaseScreen {

    private ShopMainTable shopTable;

    @Override
    public void show() {
        super.show();
        shopTable = new ShopMainTable();
        stage.addActor(shopTable);
        shopTable.create();
    }

    @Override
    public void onBackKeyPressed() {
        AudioManager.playSound(Assets.getInstance().sounds.get("interfaceClick"));
        ScreenManager.getInstance().show(Screens.MAP_SCREEN);
    }

    @Override
    public void updateUi() {
        super.updateUi();
        // shopTable exists only after show() has run, so this must not be called earlier.
        shopTable.updateValues();
    }

    public void recheckUnlocks() {
        ProgressManager.getInstance().playerProgress.recheckAllGunsToUnlock();
    }

    public void showShareUnlockedItem(StuffType stuffType) {
        // The recheck runs on non-Android platforms or when stuffType is null. On Android with a
        // non-null item, only the share panel is added here.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            if (stuffType != null) {
                ShareUnlockTable unlockTable = new ShareUnlockTable();
                shopTable.addActor(unlockTable);
                unlockTable.create(stuffType);
            } else recheckUnlocks();
        } else recheckUnlocks();

    }
}
