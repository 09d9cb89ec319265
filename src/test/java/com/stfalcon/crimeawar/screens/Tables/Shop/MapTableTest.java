/*
 * Opens the map for a GameDriver with a given number of won levels, then taps level plates by
 * level number or the quick game car. The first test checks that a locked plate does nothing, that
 * nine energy brings up the battery table, and that ten energy starts level one and leaves none.
 * The second checks that with 36 levels won, plate 37 asks for 10000 coins, offering coins when
 * there are too few. The third checks that the car starts a quick game at index -1 with a reward
 * of 130, three drawn weapons, the slot machine shown and 50 energy left.
 */
package com.stfalcon.crimeawar.screens.Tables.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.stfalcon.crimeawar.GameDriver;
import com.stfalcon.crimeawar.MenuStage;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.screens.MapScreen;
import com.stfalcon.crimeawar.screens.Tables.BuyCoinsTable;
import com.stfalcon.crimeawar.screens.Tables.ChargeBatteryTable;
import com.stfalcon.crimeawar.screens.Tables.InfoTable;
import com.stfalcon.crimeawar.screens.Tables.SlotMachineTable;
import com.stfalcon.crimeawar.utils.StuffType;

import org.junit.Test;

/** The map: its plates start open levels for energy, and its car starts a quick game. */
public class MapTableTest {

    private GameDriver driver;
    private MapScreen map;

    /**
     * Renders until the map is shown, then one more frame before any plate is tapped.
     */
    private void openMap() {
        map = driver.renderUntil(MapScreen.class);
        // the map scrolls to the last open level
        driver.render(1);
    }

    private void tapPlate(int index) {
        // Plates come in stage order, so level number 1 picks the first, at index 0.
        MenuStage.tap(map.stage, GameDriver.all(map.stage.getRoot(), MapTable.LevelPlate.class).get(index - 1));
        driver.render(1);
    }

    private int shown(Class<?> table) {
        // Counts actors of the given class anywhere under the stage root.
        return GameDriver.all(map.stage.getRoot(), table).size();
    }

    @Test
    public void onlyAnOpenLevelStartsAndOnlyForTenEnergy() {
        driver = new GameDriver(0);
        driver.progress.energyProgress.energy = 9;
        driver.progress.energyProgress.lastCharging = System.currentTimeMillis();
        openMap();
        // With no levels won, plate 2 is locked: no battery table and no level.
        tapPlate(2);
        assertEquals(0, shown(ChargeBatteryTable.class));
        tapPlate(1);
        assertEquals(1, shown(ChargeBatteryTable.class));
        assertSame(map, driver.game.getScreen());

        MenuStage.tap(map.stage, MenuStage.find(map.stage.getRoot(), "close-button"));
        // Exactly ten energy is enough; the start takes all of it, leaving 0.
        driver.progress.energyProgress.energy = 10;
        driver.render(1);
        tapPlate(1);
        GameScreen game = driver.renderUntil(GameScreen.class);
        assertEquals(1, game.level.progress.index);
        assertEquals(0, EnergyManager.getInstance().getEnergy(), 0);
    }

    @Test
    public void theThirdSeasonOpensForTenThousandCoins() {
        driver = new GameDriver(36);
        driver.progress.isShowQuickGameOpened = true;
        openMap();
        tapPlate(37);
        // "btn-rate" is the confirm button on the season offer; the player has too few coins, so a
        // coin offer opens and the season stays locked.
        MenuStage.tap(map.stage, MenuStage.find(map.stage.getRoot(), "btn-rate"));
        driver.render(1);
        assertEquals(1, shown(BuyCoinsTable.class));
        assertFalse(driver.progress.isUnlock3ndSeasson);

        MenuStage.tap(map.stage, MenuStage.find(map.stage.getRoot(), "close-button"));
        driver.render(1);
        // 10500 coins less the 10000 price leaves the 500 asserted below.
        driver.progress.coins = 10500;
        tapPlate(37);
        MenuStage.tap(map.stage, MenuStage.find(map.stage.getRoot(), "btn-rate"));
        assertTrue(driver.progress.isUnlock3ndSeasson);
        assertEquals(500, driver.progress.coins);
        driver.render(1);
        tapPlate(37);
        assertEquals(37, driver.renderUntil(GameScreen.class).level.progress.index);
    }

    @Test
    public void theCarStartsAQuickGameWithADrawnLoadout() {
        driver = new GameDriver(3);
        driver.progress.isShowQuickGameOpened = true;
        // what the first and the third level give
        driver.progress.specWeapons.get(StuffType.DYNAMITE.name()).isUnlocked = true;
        driver.progress.specWeapons.get(StuffType.MOLOTOV.name()).isUnlocked = true;
        openMap();
        MenuStage.tap(map.stage, GameDriver.all(map.stage.getRoot(), MapTable.QuickGameCar.class).get(0));
        GameScreen game = driver.renderUntil(GameScreen.class);
        // Index -1 marks the quick game's level, which has no map plate.
        assertEquals(-1, game.level.progress.index);
        assertEquals(130, game.level.getReward(), 0);
        assertTrue(driver.progress.isQuickGame);
        assertEquals(3, driver.progress.quickGameWeapons.size() + driver.progress.quickGameSpecWeapons.size());
        assertEquals(1, GameDriver.all(game.stage.getRoot(), SlotMachineTable.class).size());
        assertEquals(50, EnergyManager.getInstance().getEnergy(), 0);
    }
}
