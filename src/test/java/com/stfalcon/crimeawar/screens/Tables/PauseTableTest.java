/*
 * Starts the second level for a player with one level won and plays it for five seconds before
 * each test. Each test then pauses through the HUD's pause button entity and taps the pause
 * table's buttons, found by name. The tests check four things. Pausing freezes world.gameTime. The
 * shop and map buttons add World.earnedMoney to the coins. BACK in settings returns to the same
 * paused GameScreen. Restart builds a new GameScreen for the same level, or shows
 * ChargeBatteryTable when energy is short.
 */
package com.stfalcon.crimeawar.screens.Tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.stfalcon.crimeawar.GameDriver;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.MenuStage;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.ClickableComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.screens.MapScreen;
import com.stfalcon.crimeawar.screens.SettingsScreen;
import com.stfalcon.crimeawar.screens.ShopScreen;

import org.junit.Before;
import org.junit.Test;

/** The pause button's table over a running level: resume, restart, back to the map, settings and shop. */
public class PauseTableTest {

    /**
     * Both fields are set afresh before each test; the restart test points game at the new screen
     * it opens.
     */
    private GameDriver driver;
    private GameScreen game;

    @Before
    public void playTheSecondLevelForFiveSeconds() {
        driver = new GameDriver(1);
        // The level index is 2, as the restart test later asserts.
        game = driver.play(2);
        driver.render(5);
    }

    private void pause() {
        // The pause button is an engine entity rather than a stage actor, so it is found by its
        // atlas region name among clickable, textured entities and tapped at the centre of its
        // bounds; regions that are not AtlasRegion have no name and are skipped.
        for (Entity button : game.world.engine.getEntitiesFor(Family.all(ClickableComponent.class, TextureComponent.class).get())) {
            TextureRegion region = Mappers.texture.get(button).region;
            if (region instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) region).name.equals("pause-button")) {
                Rectangle bounds = Mappers.bounds.get(button).bounds;
                driver.tap(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
            }
        }
        // One frame lets the pause table open before the caller asserts.
        driver.render(1);
    }

    private void tap(String button) {
        // Finds the stage actor by name, taps it and renders one frame so the tap takes effect.
        MenuStage.tap(game.stage, MenuStage.find(game.stage.getRoot(), button));
        driver.render(1);
    }

    @Test
    public void pauseStopsTheLevelUntilItResumes() {
        pause();
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        assertEquals(1, GameDriver.all(game.stage.getRoot(), PauseTable.class).size());
        // The delta of 0 requires two paused frames to leave gameTime exactly as it was.
        float time = game.world.gameTime;
        driver.render(2);
        assertEquals(time, game.world.gameTime, 0);

        // a tap on the dimmed backdrop closes the table and plays on
        MenuStage.tap(game.stage, 10, 10);
        driver.render(1);
        assertEquals(GameScreen.GAME_RUNNING, game.state);
        // After resuming, gameTime grows again.
        assertTrue(game.world.gameTime > time);
    }

    @Test
    public void shopBanksTheCoinsAndOpensTheShop() {
        pause();
        int coins = driver.progress.coins;
        // earnedMoney is a static field, set directly so the banked amount is known: coins + 40.
        World.earnedMoney = 40;
        tap("btn-shop");
        driver.renderUntil(ShopScreen.class);
        assertEquals(coins + 40, driver.progress.coins);
    }

    @Test
    public void backKeyInSettingsOpenedFromPauseReturnsToThePausedLevel() {
        pause();
        tap("btn-settings");
        // The screen must switch back to the very same GameScreen instance as soon as BACK is
        // handled, with no frame rendered in between.
        driver.renderUntil(SettingsScreen.class).stage.keyUp(Input.Keys.BACK);
        assertSame(game, driver.game.getScreen());
        driver.render(1);
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        assertEquals(1, GameDriver.all(game.stage.getRoot(), PauseTable.class).size());
    }

    @Test
    public void restartPlaysTheLevelAgainForEnergyAndTheMapButtonBanksTheCoins() {
        pause();
        tap("btn-restart");
        GameScreen again = driver.renderUntil(GameScreen.class);
        assertNotSame(game, again);
        assertEquals(2, again.level.progress.index);
        // The test expects 40 energy left after the restart.
        assertEquals(40, EnergyManager.getInstance().getEnergy(), 0);

        game = again;
        // Nine is below the ten energy a level takes in MapTableTest, so restart stays on this
        // screen and shows the battery table.
        driver.progress.energyProgress.energy = 9;
        pause();
        tap("btn-restart");
        assertSame(game, driver.game.getScreen());
        assertEquals(1, GameDriver.all(game.stage.getRoot(), ChargeBatteryTable.class).size());

        // Closing the battery table leaves the pause table, so its map button can still be tapped.
        tap("close-button");
        int coins = driver.progress.coins;
        World.earnedMoney = 40;
        tap("btn-map");
        driver.renderUntil(MapScreen.class);
        assertEquals(coins + 40, driver.progress.coins);
    }
}
