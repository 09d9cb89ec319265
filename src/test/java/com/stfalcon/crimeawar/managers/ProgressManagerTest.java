/*
 * Round-trips PlayerProgress through the game preferences via ProgressManager.getInstance and
 * loadGameProgress. writeSave forges a save with an explicit version so the load path is exercised
 * on older data: a version 8 save is migrated to three seasons and version 9, while version 5 is
 * replaced by new progress. setUp clears the preferences so every test starts without a save.
 */
package com.stfalcon.crimeawar.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.stfalcon.crimeawar.HeadlessGdx;
import com.stfalcon.crimeawar.progress.Defence;
import com.stfalcon.crimeawar.progress.LevelProgress;
import com.stfalcon.crimeawar.progress.PlayerProgress;
import com.stfalcon.crimeawar.utils.StuffType;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

public class ProgressManagerTest {

    @Before
    public void setUp() {
        HeadlessGdx.clearPreferences("game");
    }

    /** A save as an older version of the game wrote it. */
    private static void writeSave(PlayerProgress progress, int version) {
        // Both the progress and a tutorials state go under their keys, so the load finds a
        // complete save; the version number picks the upgrade path, and flush writes it out.
        Json json = new Json(JsonWriter.OutputType.json);
        Preferences preferences = Gdx.app.getPreferences("game");
        preferences.putString(PlayerProgress.PROGRESS_KEY, json.toJson(progress));
        preferences.putString(TutorialsManager.PROGRESS_KEY, json.toJson(new TutorialsManager()));
        preferences.putInteger("version", version);
        preferences.flush();
    }

    @Test
    public void newPlayerProgressIsSavedAndRestored() {
        // the game loads its progress through the singleton, on every launch
        ProgressManager first = ProgressManager.getInstance();
        first.loadGameProgress();
        // A new player: 54 levels over three seasons, only the first open, 300 coins and a full 60
        // energy.
        assertEquals(54, first.playerProgress.levels.size());
        assertEquals(LevelProgress.UNLOCKED, first.playerProgress.levels.get(0).status);
        assertEquals(LevelProgress.LOCKED, first.playerProgress.levels.get(1).status);
        assertEquals(300, first.playerProgress.coins);
        assertEquals(60, first.playerProgress.energyProgress.energy);

        first.playerProgress.coins = 1234;
        first.playerProgress.levels.get(0).status = LevelProgress.COMPLETED;
        first.playerProgress.levels.get(1).status = LevelProgress.UNLOCKED;
        first.playerProgress.energyProgress.energy = 40;
        first.saveGameProgress();

        // Dropping the in-memory progress makes the checks below depend on what loadGameProgress
        // reads back from the save.
        first.playerProgress = null;
        ProgressManager second = ProgressManager.getInstance();
        second.loadGameProgress();
        assertEquals(1234, second.playerProgress.coins);
        assertEquals(LevelProgress.COMPLETED, second.playerProgress.levels.get(0).status);
        assertEquals(LevelProgress.UNLOCKED, second.playerProgress.levels.get(1).status);
        // With level 0 completed and level 1 open, the index reported is 1.
        assertEquals(1, second.getLastCompletedLevelIndex());
        assertEquals(40, second.playerProgress.energyProgress.energy);
        assertNotNull(second.tutorialsManager);
    }

    @Test
    public void olderSaveIsUpgradedToThreeSeasons() {
        PlayerProgress old = new PlayerProgress();
        old.levels = new ArrayList<LevelProgress>();
        // Thirty levels of an older layout, the first 18 completed and the rest locked.
        for (int i = 1; i <= 30; i++) {
            old.levels.add(new LevelProgress("level" + i, i <= 18 ? LevelProgress.COMPLETED
                    : LevelProgress.LOCKED, i, i <= 18 ? 0 : 1));
        }
        // A wire defence at level 3; the upgrade is expected to carry that level to the FENCES
        // entry.
        Defence wire = new Defence(true, 3, 2);
        old.defences.put(StuffType.WIRE.name(), wire);
        old.coins = 777;
        old.isRatedFour = true;
        writeSave(old, 8);

        ProgressManager manager = ProgressManager.getInstance();
        manager.loadGameProgress();
        PlayerProgress upgraded = manager.playerProgress;
        assertEquals(777, upgraded.coins);
        // 30 levels grow to 54: index 17 keeps its completion, index 18 opens, and later ones such
        // as index 40 stay locked.
        assertEquals(54, upgraded.levels.size());
        assertEquals(LevelProgress.COMPLETED, upgraded.levels.get(17).status);
        // the first level of season two opens because season one is complete
        assertEquals(LevelProgress.UNLOCKED, upgraded.levels.get(18).status);
        assertEquals(LevelProgress.LOCKED, upgraded.levels.get(40).status);
        assertNotNull(upgraded.weapons.get(StuffType.FLAMER.name()));
        assertNotNull(upgraded.specWeapons.get(StuffType.NAPALM.name()));
        assertEquals(3, upgraded.defences.get(StuffType.FENCES.name()).level);
        // The upgrade clears isRatedFour and stores version 9.
        assertFalse(upgraded.isRatedFour);
        assertEquals(9, Gdx.app.getPreferences("game").getInteger("version"));
    }

    @Test
    public void saveOlderThanVersionSevenStartsAfresh() {
        PlayerProgress old = new PlayerProgress();
        old.coins = 999;
        old.levels = new ArrayList<LevelProgress>();
        old.levels.add(new LevelProgress("level1", LevelProgress.COMPLETED, 1, 0));
        writeSave(old, 5);

        ProgressManager manager = ProgressManager.getInstance();
        manager.loadGameProgress();
        // Version 5 is below 7, so the 999 coins are dropped for the new-player 300.
        assertEquals(300, manager.playerProgress.coins);
        assertEquals(54, manager.playerProgress.levels.size());
        assertEquals(LevelProgress.UNLOCKED, manager.playerProgress.levels.get(0).status);
        assertEquals(60, manager.playerProgress.energyProgress.energy);
    }
}
