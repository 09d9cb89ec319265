/*
 * Drives CrimeaWarGame's static menu helpers on a fresh menu stage and checks what they add under
 * the stage root and what they change in the player's progress. setUp builds the stage first,
 * because MenuStage.create clears the saved preferences and reloads progress; only then is the
 * game built over a RecordingPlatform, so the tests can read the platform calls it records and set
 * its version answer. Each test then edits the same PlayerProgress the helpers read. Tables are
 * counted with GameDriver.all, which searches the whole actor tree.
 */
package com.stfalcon.crimeawar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.PlayerProgress;
import com.stfalcon.crimeawar.screens.Tables.DailyRewardTable;
import com.stfalcon.crimeawar.screens.Tables.RateTable;
import com.stfalcon.crimeawar.screens.Tables.UpdateVersionTable;

import org.junit.Before;
import org.junit.Test;

/** What the menus show on the way in: the daily reward, the update table and the rate prompt. */
public class CrimeaWarGameTest {

    /**
     * One hour in milliseconds (60 * 60 * 1000), the unit of System.currentTimeMillis and of
     * lastDailyReward.
     */
    private static final long HOUR = 3600000;
    private Stage stage;
    private RecordingPlatform platform;
    private PlayerProgress progress;

    @Before
    public void setUp() {
        stage = MenuStage.create();
        platform = new RecordingPlatform();
        platform.newGame();
        progress = ProgressManager.getInstance().playerProgress;
    }

    @Test
    public void dailyRewardShowsOnceADayAndKeepsTheStreakForADayMore() {
        // 30 hours ago is more than a day but less than two, so the streak of 2 goes on to 3. The
        // reminder is matched as RecordingPlatform records it: the method name, a space, then the
        // argument.
        progress.lastDailyReward = System.currentTimeMillis() - 30 * HOUR;
        progress.dailyRewardTogether = 2;
        CrimeaWarGame.showDailyReward(stage.getRoot());
        assertEquals(1, GameDriver.all(stage.getRoot(), DailyRewardTable.class).size());
        assertEquals(3, progress.dailyRewardTogether);
        assertTrue(platform.calls.contains("setReminder " + CrimeaWarGame.ONE_DAY_REMINDER));

        // Only 23 hours: no second table is added and the streak stays at 3.
        progress.lastDailyReward = System.currentTimeMillis() - 23 * HOUR;
        CrimeaWarGame.showDailyReward(stage.getRoot());
        assertEquals(1, GameDriver.all(stage.getRoot(), DailyRewardTable.class).size());
        assertEquals(3, progress.dailyRewardTogether);

        // 50 hours is more than two days, so a new table is added beside the first one and the
        // streak restarts at 1.
        progress.lastDailyReward = System.currentTimeMillis() - 50 * HOUR;
        CrimeaWarGame.showDailyReward(stage.getRoot());
        assertEquals(2, GameDriver.all(stage.getRoot(), DailyRewardTable.class).size());
        assertEquals(1, progress.dailyRewardTogether);
    }

    @Test
    public void updateTableOnlyWhenANewerVersionIsReportedAndItsButtonOpensTheStore() {
        // updateReported starts false, so checkVersion answers no and no table is added.
        CrimeaWarGame.showUpdateScreen(stage.getRoot());
        assertEquals(0, GameDriver.all(stage.getRoot(), UpdateVersionTable.class).size());

        platform.updateReported = true;
        CrimeaWarGame.showUpdateScreen(stage.getRoot());
        assertEquals(1, GameDriver.all(stage.getRoot(), UpdateVersionTable.class).size());
        // Runs the stage for one second, in ten steps of 0.1 s, before the button is hit-tested.
        MenuStage.act(stage, 1);
        // Finds the first image showing the "btn-download" atlas region and taps its middle
        // through the stage's own hit test.
        MenuStage.tap(stage, MenuStage.find(stage.getRoot(), "btn-download"));
        assertTrue(platform.calls.contains("openMarketPage"));
    }

    @Test
    public void ratePromptOnTheSixthGameAndTheCountStartsOver() {
        // Five played games are not enough for the prompt.
        progress.playedGames = 5;
        CrimeaWarGame.tryToShowRateTable(stage.getRoot());
        assertEquals(0, GameDriver.all(stage.getRoot(), RateTable.class).size());

        // On the sixth game the prompt shows and the count goes back to 0.
        progress.playedGames = 6;
        CrimeaWarGame.tryToShowRateTable(stage.getRoot());
        assertEquals(1, GameDriver.all(stage.getRoot(), RateTable.class).size());
        assertEquals(0, progress.playedGames);
    }
}
