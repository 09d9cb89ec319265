/*
 * Checks the daily reward, rate and finish-campaign tables on a bare stage rather than through
 * screens. A RecordingPlatform starts a new game for the progress, and each test shows a table
 * through CrimeaWarGame's static methods or builds one directly. The tests tap actors found by
 * name, then read PlayerProgress and the calls the platform recorded. Saved rewards are proved by
 * reloading the progress and finding the same coins.
 */
package com.stfalcon.crimeawar.screens.Tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.GameDriver;
import com.stfalcon.crimeawar.MenuStage;
import com.stfalcon.crimeawar.RecordingPlatform;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.PlayerProgress;
import com.stfalcon.crimeawar.utils.ResultCallback;

import org.junit.Before;
import org.junit.Test;

/** The daily reward table's boxes, the rate table's stars and the finish-campaign table, tapped. */
public class RewardTablesTest {

    private Stage stage;
    private RecordingPlatform platform;

    /**
     * A new stage and platform for each test; newGame makes every test start as a new player.
     */
    @Before
    public void setUp() {
        stage = MenuStage.create();
        platform = new RecordingPlatform();
        platform.newGame();
    }

    /**
     * Fetched anew on each call, so reads after loadGameProgress see whatever object that leaves
     * in place.
     */
    private static PlayerProgress progress() {
        return ProgressManager.getInstance().playerProgress;
    }

    @Test
    public void oneSmallBoxPaysAndIsSavedAndAFiveDayStreakPaysOnlyInTheBigBox() {
        // a new player: no weapon unlocked beside the shotgun, so a small box pays in coins
        int coins = progress().coins;
        CrimeaWarGame.showDailyReward(stage.getRoot());
        MenuStage.tap(stage, MenuStage.find(stage.getRoot(), "box-close"));
        int reward = progress().coins - coins;
        // The small box pays between 400 and 1000 coins; the message shows the amount when it
        // falls outside.
        assertTrue(String.valueOf(reward), reward >= 400 && reward <= 1000);
        // the other boxes are shut now: a tap on one only closes the table
        MenuStage.tap(stage, MenuStage.find(stage.getRoot(), "box-close"));
        assertEquals(coins + reward, progress().coins);
        // Reloading the saved progress and finding the same coins shows the reward was written
        // out, not only held in memory.
        ProgressManager.getInstance().loadGameProgress();
        assertEquals(coins + reward, progress().coins);
        // Acting five seconds lets the closing table finish and leave the stage.
        MenuStage.act(stage, 5);
        assertEquals(0, GameDriver.all(stage.getRoot(), DailyRewardTable.class).size());

        coins = progress().coins;
        // 30 × 3,600,000 ms puts the last reward 30 hours back, more than a day ago.
        progress().lastDailyReward = System.currentTimeMillis() - 30 * 3600000L;
        // Four days in a row before now makes this the fifth.
        progress().dailyRewardTogether = 4;
        CrimeaWarGame.showDailyReward(stage.getRoot());
        // the fifth day in a row: the small boxes are shut, the big one is open
        MenuStage.tap(stage, MenuStage.find(stage.getRoot(), "box-close"));
        assertEquals(coins, progress().coins);
        MenuStage.tap(stage, MenuStage.find(stage.getRoot(), "big-box-close"));
        reward = progress().coins - coins;
        // The big box pays between 2000 and 3000 coins, and the streak is back to 0 after
        // reloading.
        assertTrue(String.valueOf(reward), reward >= 2000 && reward <= 3000);
        ProgressManager.getInstance().loadGameProgress();
        assertEquals(coins + reward, progress().coins);
        assertEquals(0, progress().dailyRewardTogether);
    }

    @Test
    public void fiveStarsOpenTheStoreAndEveryRatingIsSent() {
        // Set before each showing of the rate table.
        progress().playedGames = 6;
        CrimeaWarGame.tryToShowRateTable(stage.getRoot());
        // The fifth star, index 4, gives a rating of 5.
        MenuStage.tap(stage, MenuStage.findAll(stage.getRoot(), "star").get(4));
        MenuStage.tap(stage, MenuStage.find(stage.getRoot(), "btn-rate"));
        assertTrue(platform.calls.contains("openMarketPage"));
        assertTrue(platform.calls.contains("sendRate 5"));
        assertTrue(progress().isRatedFive);
        // One second of acting lets the table close before it is shown again.
        MenuStage.act(stage, 1);

        platform.calls.clear();
        progress().playedGames = 6;
        CrimeaWarGame.tryToShowRateTable(stage.getRoot());
        MenuStage.tap(stage, MenuStage.findAll(stage.getRoot(), "star").get(2));
        // A tap on the third star fills the three stars up to it.
        assertEquals(3, MenuStage.findAll(stage.getRoot(), "star-full").size());
        MenuStage.tap(stage, MenuStage.find(stage.getRoot(), "btn-rate"));
        assertTrue(platform.calls.contains("sendRate 3"));
        assertFalse(platform.calls.contains("openMarketPage"));
    }

    @Test
    public void finishCampaignTableReportsOnCloseOrHandsItsCallbackToTheCoinOffer() {
        // A one-element array lets the anonymous callback count its calls.
        final int[] results = {0};
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(boolean success) {
                results[0]++;
            }
        };
        FinishCampaignTable table = finishTable(callback);
        MenuStage.tap(stage, MenuStage.find(table, "close-button"));
        MenuStage.act(stage, 1);
        assertEquals(1, results[0]);
        assertFalse(table.hasParent());

        table = finishTable(callback);
        // "btn-yes" does not call the callback itself; the coin offer it opens calls it when
        // closed, bringing the count to 2.
        MenuStage.tap(stage, MenuStage.find(table, "btn-yes"));
        MenuStage.act(stage, 1);
        assertEquals(1, results[0]);
        assertEquals(1, GameDriver.all(stage.getRoot(), BuyCoinsTable.class).size());
        MenuStage.tap(stage, MenuStage.find(stage.getRoot(), "close-button"));
        MenuStage.act(stage, 1);
        assertEquals(2, results[0]);
    }

    private FinishCampaignTable finishTable(ResultCallback callback) {
        // The test adds the table to the stage and gives it the callback before create(), in that
        // order.
        FinishCampaignTable table = new FinishCampaignTable();
        stage.addActor(table);
        table.setCallback(callback);
        table.create();
        return table;
    }
}
