/*
 * Runs a Level's events one at a time. Each update polls the current event, and nextEvent starts
 * the next one or shows the winning scene after the last. generateQuickGame builds a random Level
 * of two enemy waves, scaled by the level number.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectMap;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.BalanceManager.ENEMIES_TYPE;
import com.stfalcon.crimeawar.utils.StuffType;

public class LevelManager {

    public Level level;
    public ObjectMap<StuffType, Integer> stolenStuff = new ObjectMap<>();
    private World world;
    public int levelStatus;
    /**
     * Starts paused; update does nothing until this is cleared.
     */
    public boolean isPause = true;
    public static int startQuickGameReward = 120;

    public static float diffPerLevel = 3f;

    /**
     * -1 means no event has started, so nextEvent must run once before update is unpaused.
     */
    private int currentEventIndex = -1;

    public LevelManager(World world, Level level) {
        this.world = world;
        this.level = level;

        // Both inserts go to the front, so the final order is title text, then a 3-second pause,
        // then the level's own events. A level with no name, such as a generated quick game, gets
        // neither.
        if(level.getName() != null) {
            this.level.addEventOnStart(new Pause(3.0f));
            this.level.addEventOnStart(new ShowTextEvent(this.level.getName()));
        }
    }

    public void update(float time) {
        // Advances at most one event per call, and only once the current event reports it is done.
        if (!isPause && level.getLevelEvents().size > currentEventIndex && level.levelEvents.get(currentEventIndex).event(time)) {
            nextEvent(time);
        }
    }

    public void nextEvent(float time) {
        currentEventIndex++;
        if (level.getLevelEvents().size > currentEventIndex) {
            level.levelEvents.get(currentEventIndex).onStart(time, world.engine);
        } else {
            // Runs once the index passes the last event.
            world.gameScreen.showWinningScene(true);
        }
    }

    /**
     * Difficulty grows by 3 per level, plus 1 more per level past 16. For example, level 10 gives
     * 30, and level 20 gives 3*20+4 = 64.
     */
    public static Level generateQuickGame(int levelNumber){
        float levelDiff;
        if(levelNumber<16){
            levelDiff=diffPerLevel*levelNumber;
        }else if(levelNumber>=16&&levelNumber<=32){
            levelDiff=diffPerLevel*levelNumber+(levelNumber-16);
        }else {
            levelDiff=diffPerLevel*levelNumber+(levelNumber-32-16)*3+((levelNumber-32)/2);
        }

        Level newLevel = new Level();
        newLevel.addEvent(new Wait(100,true));
        Gdx.app.log("Level Manager","Diff = "+levelDiff);

        // Builds two waves, each with a budget of levelDiff/2.
        for (int i = 0; i < 2; i++) {
            float waveDiff = levelDiff;
            Gdx.app.log("Level Manager","NEW WAVE");
            Gdx.app.log("Level Manager","Diff = "+waveDiff/2);
            float currentDiff = 0;
            do {
                ENEMIES_TYPE enemy = BalanceManager.getRandomUnlockedEnemy();

                Gdx.app.log("Level Manager","Enemy type = "+enemy.name());

                float currentEnemyDiff=BalanceManager.getBalanceEnemyFromType(enemy).difficultyCoef;
                // Tells how many of this enemy still fit the budget: budget 15 with coefficient 2
                // gives 7.
                int rand = (int) ((waveDiff/2 - currentDiff) / currentEnemyDiff);
                if(rand < 1) break;

                Gdx.app.log("Level Manager","rand "+rand);

                int max = 8;
                // nextInt(7) yields 0..6, which the clamp turns into 1..6; count then falls in
                // 1..maxEnemy.
                int maxEnemy = CrimeaWarGame.random.nextInt(rand);
                maxEnemy = MathUtils.clamp(maxEnemy,1,max);
                Gdx.app.log("Level Manager","Enemy max count = "+maxEnemy);

                int count = CrimeaWarGame.random.nextInt(maxEnemy) + 1;//1-8
                Gdx.app.log("Level Manager","Enemy count = "+count);
                currentDiff+=count*currentEnemyDiff;
                Gdx.app.log("Level Manager","Current Difficulty "+currentDiff);

                if (currentDiff>waveDiff/2) {
                    break;
                }

                // nextFloat*2 lies in [0,2), then it is clamped to [0.25,1] seconds between
                // spawns.
                float delay = MathUtils.clamp(CrimeaWarGame.random.nextFloat() * 2.f, 0.25f,1);
                newLevel.addEvent(new Spawn(enemy, count, delay));

            } while (true);

            Gdx.app.log("Level Manager","-------------------------------");
            // Wait(100,true) ends only when enemy health reaches zero, so each wave must be
            // cleared first.
            newLevel.addEvent(new Wait(100,true));
        }

        // Level 10 pays 100+100 = 200 coins.
        int giftCoins = 100+10*levelNumber;

        newLevel.setReward(giftCoins);

        return newLevel;
    }

}
