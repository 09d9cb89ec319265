/*
 * Parses the enemy balance and every level file as the game does, on the headless libGDX backend,
 * and asserts on the results. A wrapping application logger records each message logged under the
 * "Error" tag into a static list. The list is cleared before each test, so a test sees only the
 * lines it caused to be skipped. Setup runs once per class: it clears the "game" preferences,
 * loads the balance, then loads progress. The progress singleton is shared by all tests in the
 * class, so level statuses set by one test remain for the others.
 */
package com.stfalcon.crimeawar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.HeadlessGdx;
import com.stfalcon.crimeawar.level.CustomObjectEvent;
import com.stfalcon.crimeawar.level.CustomObjectStuffEvent;
import com.stfalcon.crimeawar.level.FogEvent;
import com.stfalcon.crimeawar.level.GiftAmmo;
import com.stfalcon.crimeawar.level.GiftUnlock;
import com.stfalcon.crimeawar.level.Helicopter;
import com.stfalcon.crimeawar.level.Level;
import com.stfalcon.crimeawar.level.LevelEvent;
import com.stfalcon.crimeawar.level.LevelManager;
import com.stfalcon.crimeawar.level.Pause;
import com.stfalcon.crimeawar.level.RocketEvent;
import com.stfalcon.crimeawar.level.Spawn;
import com.stfalcon.crimeawar.level.TutorialActionEvent;
import com.stfalcon.crimeawar.level.TutorialEvent;
import com.stfalcon.crimeawar.level.Wait;
import com.stfalcon.crimeawar.level.WaitObjects;
import com.stfalcon.crimeawar.managers.BalanceEnemyValues;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.BalanceManager.ENEMIES_TYPE;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.LevelProgress;
import com.stfalcon.crimeawar.screens.Tables.Shop.ShopCenterTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reads data/enemy.txt and the level files the way the game does, on libGDX's headless backend.
 */
public class LevelParserTest {

    /** Messages LevelParser logs under the "Error" tag when it skips a line. */
    private static final List<String> errors = new ArrayList<>();
    /**
     * The logger in place before the class runs; the wrapper forwards to it and restoreLogger puts
     * it back.
     */
    private static ApplicationLogger logger;

    @BeforeClass
    public static void startGame() {
        // Clearing the saved preferences first means loadGameProgress below starts from nothing
        // saved.
        HeadlessGdx.clearPreferences("game");
        logger = Gdx.app.getApplicationLogger();
        Gdx.app.setApplicationLogger(new ApplicationLogger() {
            public void log(String tag, String message) {
                // Only log calls under "Error" are recorded, and they are still forwarded.
                // Messages sent through error() are forwarded without being recorded.
                if (tag.equals("Error")) errors.add(message);
                logger.log(tag, message);
            }
            public void log(String tag, String message, Throwable exception) {
                // This overload forwards through the two-argument log, so its messages are
                // recorded the same way and the throwable is not passed on.
                log(tag, message);
            }
            public void error(String tag, String message) {
                logger.error(tag, message);
            }
            public void error(String tag, String message, Throwable exception) {
                logger.error(tag, message, exception);
            }
            public void debug(String tag, String message) {
                logger.debug(tag, message);
            }
            public void debug(String tag, String message, Throwable exception) {
                logger.debug(tag, message, exception);
            }
        });
        // getBalance is called only for its effect, before any test reads BalanceManager.
        new CrimeaWarGame().getBalance();
        // a new player's progress holds the levels the map lists
        ProgressManager.getInstance().loadGameProgress();
    }

    @AfterClass
    public static void restoreLogger() {
        Gdx.app.setApplicationLogger(logger);
    }

    @Before
    public void clearErrors() {
        errors.clear();
    }

    @Test
    public void everyEnemyHasABalanceAndTheQuickGameSpawnsFromIt() {
        // Loops over every enemy type, so a type added to the enum with no balance entry fails
        // with its name as the message.
        for (ENEMIES_TYPE type : ENEMIES_TYPE.values()) {
            BalanceEnemyValues values = BalanceManager.getBalanceEnemyFromType(type);
            assertNotNull(type.name(), values);
            assertTrue(type.name(), values.maxHp > 0 && values.speedCoef > 0 && values.difficultyCoef > 0);
        }

        // the map offers the quick game once three levels are completed
        List<LevelProgress> levels = ProgressManager.getInstance().playerProgress.levels;
        // Status 0 is what this test uses to mark the first three levels as completed. The change
        // persists in the singleton's progress for the rest of the class.
        for (int i = 0; i < 3; i++) levels.get(i).status = 0;
        Level quick = LevelManager.generateQuickGame(ProgressManager.getInstance().getLevelCompletedCount());
        assertTrue(quick.totalEnemiesCount > 0);
        for (LevelEvent e : quick.levelEvents) {
            // Every spawn in the generated quick game must use an enemy the player has unlocked.
            if (e instanceof Spawn) assertTrue(ProgressManager.getInstance().isEnemyUnlocked(((Spawn) e).enemies_type));
        }
        // Array.peek returns the last element, so the generated level must end with a Wait.
        assertTrue(quick.levelEvents.peek() instanceof Wait);
    }

    @Test
    public void everyMapLevelParsesSpawnsAndEndsWaiting() {
        List<LevelProgress> levels = ProgressManager.getInstance().playerProgress.levels;
        // The map is expected to list exactly 54 levels.
        assertEquals(54, levels.size());
        Set<ENEMIES_TYPE> enemies = EnumSet.noneOf(ENEMIES_TYPE.class);
        Set<Class<?>> events = new HashSet<>();
        Set<StuffType> unlocks = EnumSet.noneOf(StuffType.class);
        Level level = null;
        for (LevelProgress progress : levels) {
            // the same path MapTable opens
            level = LevelParser.parseLevel((progress.season + 1) + "/" + progress.name);
            // The error list is not cleared inside the loop. The first level that logs an error
            // fails here, with its name as the message.
            assertEquals(level.name, 0, errors.size());
            assertTrue(level.name, level.reward > 0 && level.totalEnemiesCount > 0);
            assertTrue(level.name, level.levelEvents.peek() instanceof Wait);
            for (LevelEvent e : level.levelEvents) {
                events.add(e.getClass());
                if (e instanceof Spawn) {
                    Spawn spawn = (Spawn) e;
                    enemies.add(spawn.enemies_type);
                    // A SURPRISE spawn also counts the type it holds, so types that appear only
                    // inside surprises are still covered.
                    if (spawn.enemies_type == ENEMIES_TYPE.SURPRISE) enemies.add(spawn.surprise_type);
                }
                if (e instanceof GiftUnlock) {
                    // the shop tells the player which level unlocks each item
                    StuffType stuff = ((GiftUnlock) e).stuff;
                    // The level's index must match the unlock level the shop reports for the item.
                    assertEquals(stuff.name(), ShopCenterTable.getUnlockLevel(stuff), progress.index);
                    unlocks.add(stuff);
                }
            }
        }
        // the map places a gift's icon between its level and the next one
        assertNull(level.getUnlockEvent());

        // Across all levels, every enemy type must be spawned at least once.
        assertEquals(EnumSet.allOf(ENEMIES_TYPE.class), enemies);
        // Each listed event class must occur somewhere; other event classes may occur as well.
        assertTrue(events.containsAll(Arrays.asList(Spawn.class, Pause.class, Wait.class, WaitObjects.class,
                GiftUnlock.class, GiftAmmo.class, TutorialEvent.class, TutorialActionEvent.class,
                CustomObjectEvent.class, CustomObjectStuffEvent.class, FogEvent.class, RocketEvent.class,
                Helicopter.class)));
        Set<StuffType> unlockable = EnumSet.noneOf(StuffType.class);
        unlockable.addAll(Arrays.asList(StuffType.getMainWeapons()));
        unlockable.addAll(Arrays.asList(StuffType.getSpecialWeapons()));
        unlockable.addAll(Arrays.asList(StuffType.getDefenceStuff()));
        // Because the sets are compared for equality, SHOTGUN must never be unlocked by a level.
        // Every other main, special and defence item must be unlocked by at least one level.
        unlockable.remove(StuffType.SHOTGUN);
        assertEquals(unlockable, unlocks);
    }

    @Test
    public void aMalformedLineIsLoggedAndSkipped() {
        Level level = LevelParser.parseLevel("test/malformed");

        // Exactly one line of the file is logged as an error.
        assertEquals(1, errors.size());
        // The two remaining events keep their file order: a Spawn and then a Wait.
        assertEquals(2, level.levelEvents.size);
        assertTrue(level.levelEvents.get(0) instanceof Spawn);
        assertTrue(level.levelEvents.get(1) instanceof Wait);
        assertEquals(2, level.totalEnemiesCount);
    }
}
