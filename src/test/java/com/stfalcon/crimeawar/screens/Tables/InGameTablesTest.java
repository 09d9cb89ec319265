/*
 * Drives the game through GameDriver from the map into a level and checks two tables shown over
 * GameScreen. The quick-game test taps the map's car and expects the level to stay paused, with no
 * weapon button entities, until the slot machine is tapped and its rolls finish. After that the
 * level runs with three buttons. The tutorial test starts the first level, waits for the cossack
 * tip to be listed as unread, and taps the HUD tutorial icon. It then checks that the tip pauses
 * the level and is marked read, and that adding a read tip again keeps it read.
 */
package com.stfalcon.crimeawar.screens.Tables;

import static org.junit.Assert.assertEquals;

import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.GameDriver;
import com.stfalcon.crimeawar.MenuStage;
import com.stfalcon.crimeawar.components.HUD.SpecialWeaponHUDComponent;
import com.stfalcon.crimeawar.components.fake.MainWeapon1HUDComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.TutorialsManager;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.screens.MapScreen;
import com.stfalcon.crimeawar.screens.Tables.Shop.MapTable;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The tables a level shows over the game: the quick game's slot machine and the tutorials. */
public class InGameTablesTest {

    @Test
    public void quickGameWaitsBehindTheSlotMachineUntilItsRollsHandOutTheWeapons() {
        // three levels won, with the special weapons that the first and third level unlock
        GameDriver driver = new GameDriver(3);
        driver.progress.isShowQuickGameOpened = true;
        driver.progress.specWeapons.get("DYNAMITE").isUnlocked = true;
        driver.progress.specWeapons.get("MOLOTOV").isUnlocked = true;
        // "suv-body" is the name of the car's image on the map; a tap on it starts the quick game.
        MapScreen map = driver.renderUntil(MapScreen.class);
        MenuStage.tap(map.stage, MenuStage.find(map.stage.getRoot(), "suv-body"));
        GameScreen game = driver.renderUntil(GameScreen.class);
        // Family.one matches entities with either component, so main and special weapon buttons
        // are counted together.
        Family weaponButtons = Family.one(MainWeapon1HUDComponent.class, SpecialWeaponHUDComponent.class).get();
        // One frame after the switch the slot machine is up, the level is paused and no weapon
        // button exists yet.
        driver.render(1);
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        assertEquals(0, game.world.engine.getEntitiesFor(weaponButtons).size());

        MenuStage.tap(game.stage, GameDriver.all(game.stage.getRoot(), SlotMachineTable.class).get(0));
        // Three frames are not enough for the rolls to finish; after four more the level runs with
        // three buttons, one for each weapon drawn for the quick game.
        driver.render(3);
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        driver.render(4);
        assertEquals(GameScreen.GAME_RUNNING, game.state);
        assertEquals(3, game.world.engine.getEntitiesFor(weaponButtons).size());
    }

    @Test
    public void tutorialButtonShowsTheUnreadTipsOnceAndAReadTipStaysRead() {
        GameDriver driver = new GameDriver(0);
        MapScreen map = driver.renderUntil(MapScreen.class);
        // The first LevelPlate is the first level, the only one open for a player with no levels
        // won.
        MenuStage.tap(map.stage, GameDriver.all(map.stage.getRoot(), MapTable.LevelPlate.class).get(0));
        GameScreen game = driver.renderUntil(GameScreen.class);
        TutorialsManager tutorials = ProgressManager.getInstance().tutorialsManager;
        // the level's title and a pause come before its first event, the cossack's tutorial
        driver.render(4);
        assertEquals(Arrays.asList("cossack1"), tutorials.getUnreadTutorials());

        // The tap point follows the icon's region width: for a 60-pixel icon it is (40, 80).
        float button = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("tutorial-icon").getRegionWidth();
        driver.tap(70 - button / 2, 50 + button / 2);
        driver.render(1);
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        assertEquals(1, GameDriver.all(game.stage.getRoot(), TutorialTable.class).size());
        // Opening the tip is what marks it read.
        assertEquals(Collections.emptyList(), tutorials.getUnreadTutorials());

        // the dimmed backdrop around the tip closes it
        MenuStage.tap(game.stage, 10, 10);
        driver.render(1);
        assertEquals(GameScreen.GAME_RUNNING, game.state);
        // Adding a tutorial that was already read leaves the unread list empty.
        tutorials.addTutorial("cossack1");
        assertEquals(Collections.emptyList(), tutorials.getUnreadTutorials());
        driver.render(1);
        // With nothing unread, the same tap leaves the level running.
        driver.tap(70 - button / 2, 50 + button / 2);
        assertEquals(GameScreen.GAME_RUNNING, game.state);
    }
}
