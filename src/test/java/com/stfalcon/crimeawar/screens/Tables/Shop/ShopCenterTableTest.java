/*
 * Opens the shop from the map for a player with no levels won. The tests tap TabButtons, and the
 * TwoButtonsElements found by StuffType, on the current tab. They then read levels, counts, coins
 * and active guns from PlayerProgress. One test unlocks, stocks and upgrades an item on each of
 * the first three tabs and checks the coins left against prices from BalanceManager. It then puts
 * a gun in and takes it out of the active slots. The other checks that a purchase the coins cannot
 * cover buys nothing and opens the coin offer, and that the top level cannot be upgraded.
 */
package com.stfalcon.crimeawar.screens.Tables.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.stfalcon.crimeawar.GameDriver;
import com.stfalcon.crimeawar.MenuStage;
import com.stfalcon.crimeawar.managers.BalanceGunsValues;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.progress.PlayerProgress;
import com.stfalcon.crimeawar.screens.MapScreen;
import com.stfalcon.crimeawar.screens.ShopScreen;
import com.stfalcon.crimeawar.screens.Tables.BuyCoinsTable;
import com.stfalcon.crimeawar.utils.StuffType;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The shop's tabs: unlock, stock up and upgrade for coins, and the guns chosen for a level. */
public class ShopCenterTableTest {

    private GameDriver driver;
    private PlayerProgress progress;
    private ShopScreen shop;

    @Before
    public void openTheShopFromTheMap() {
        driver = new GameDriver(0);
        progress = driver.progress;
        progress.isShopOpenedBefore = true;
        MapScreen map = driver.renderUntil(MapScreen.class);
        // One more frame on the map before its shop button is tapped.
        driver.render(1);
        MenuStage.tap(map.stage, MenuStage.find(map.stage.getRoot(), "button-shop"));
        shop = driver.renderUntil(ShopScreen.class);
        // One frame after the switch, so the shop's elements exist before the first lookup.
        driver.render(1);
    }

    private void tap(Actor actor) {
        MenuStage.tap(shop.stage, actor);
        driver.render(1);
    }

    private TwoButtonsElement element(StuffType type) {
        // Searches only what is on the stage now; with no element of that type it returns null,
        // and the caller's next call fails.
        for (TwoButtonsElement element : GameDriver.all(shop.stage.getRoot(), TwoButtonsElement.class)) {
            if (element.type == type) {
                return element;
            }
        }
        return null;
    }

    /** Unlocks, buys one lot and one upgrade of the item on the given tab; returns what it cost. */
    private int unlockBuyAndUpgrade(int tab, StuffType type, BalanceGunsValues values) {
        // Tabs are in stage order: 0 guns, 1 special weapons, 2 defences, as the test below uses
        // them.
        tap(GameDriver.all(shop.stage.getRoot(), TabButton.class).get(tab));
        // the coin by the unlock price lies on the unlock button; once unlocked, the first coin lies
        // on the buy button
        tap(MenuStage.find(element(type), "coin-icon"));
        tap(MenuStage.find(element(type), "coin-icon"));
        // After the unlock and the lot, the right button buys the first upgrade, taking the level
        // to 1.
        tap(element(type).getRightButton());
        assertEquals(1, progress.getStuffLevelForShop(type));
        // A lot is capped by maxAmmo: with ammoBuyAmount 50 and maxAmmo 30 it is 30.
        int lot = Math.min(values.ammoBuyAmount, values.maxAmmo);
        assertEquals(lot, progress.getStuffCountForShop(type));
        // The lot's price scales ammoPrice by lot / ammoBuyAmount and rounds: 100 × 30/50 = 60,
        // plus the unlock price and the first upgrade price.
        return values.unlockPrice + Math.round(values.ammoPrice * ((float) lot / values.ammoBuyAmount)) + values.upgradePrice[0];
    }

    @Test
    public void gunsSpecialWeaponsAndDefencesAreBoughtForCoinsAndGunsChosen() {
        progress.coins = 100000;
        int spent = unlockBuyAndUpgrade(0, StuffType.PPSH, BalanceManager.ppsh)
                + unlockBuyAndUpgrade(1, StuffType.DYNAMITE, BalanceManager.dynamite)
                + unlockBuyAndUpgrade(2, StuffType.WOOD, BalanceManager.wood);
        assertEquals(100000 - spent, progress.coins);
        assertEquals(0, GameDriver.all(shop.stage.getRoot(), BuyCoinsTable.class).size());

        // an unlocked gun goes into the first free slot, and a tap on the slot takes it out
        tap(GameDriver.all(shop.stage.getRoot(), TabButton.class).get(0));
        // Three active slots: the shotgun in the first, the newly unlocked PPSH in the first free
        // one, the third empty.
        assertEquals(Arrays.asList(StuffType.SHOTGUN, StuffType.PPSH, null), progress.getActiveMainWeapon());
        for (SideWeaponsButtons.SpecButtonPlace slot : GameDriver.all(shop.stage.getRoot(), SideWeaponsButtons.SpecButtonPlace.class)) {
            if (slot.type == StuffType.PPSH) {
                // Tapping the PPSH slot's group takes the gun out, leaving null where it was.
                tap(slot.stuffGroup);
            }
        }
        assertEquals(Arrays.asList(StuffType.SHOTGUN, null, null), progress.getActiveMainWeapon());
    }

    @Test
    public void anUpgradeOrUnlockWithTooFewCoinsBuysNothingAndOffersCoins() {
        progress.coins = 100;
        // 100 coins do not cover the shotgun's first upgrade, so its level stays 0 and the coin
        // offer opens.
        tap(element(StuffType.SHOTGUN).getRightButton());
        assertEquals(0, progress.getStuffLevelForShop(StuffType.SHOTGUN));
        assertEquals(1, GameDriver.all(shop.stage.getRoot(), BuyCoinsTable.class).size());
        tap(MenuStage.find(shop.stage.getRoot(), "close-button"));

        tap(MenuStage.find(element(StuffType.PPSH), "coin-icon"));
        assertFalse(progress.weapons.get(StuffType.PPSH.name()).isUnlocked);
        assertEquals(1, GameDriver.all(shop.stage.getRoot(), BuyCoinsTable.class).size());
        tap(MenuStage.find(shop.stage.getRoot(), "close-button"));
        assertEquals(100, progress.coins);

        // at the top level the upgrade button neither buys nor offers coins
        progress.coins = 100000;
        // maxLevel - 1 is the top level here: the upgrade tap changes neither level nor coins and
        // opens no offer.
        progress.weapons.get(StuffType.SHOTGUN.name()).level = BalanceManager.shotgun.maxLevel - 1;
        tap(element(StuffType.SHOTGUN).getRightButton());
        assertEquals(BalanceManager.shotgun.maxLevel - 1, progress.getStuffLevelForShop(StuffType.SHOTGUN));
        assertEquals(100000, progress.coins);
        assertEquals(0, GameDriver.all(shop.stage.getRoot(), BuyCoinsTable.class).size());
    }
}
