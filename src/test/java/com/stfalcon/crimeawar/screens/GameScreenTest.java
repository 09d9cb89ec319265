package com.stfalcon.crimeawar.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.Rectangle;
import com.stfalcon.crimeawar.GameDriver;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.FallingDownComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.level.Level;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.BalanceRewardValues;
import com.stfalcon.crimeawar.progress.LevelProgress;
import com.stfalcon.crimeawar.progress.SpecialWeapon;
import com.stfalcon.crimeawar.screens.Tables.WinningTable;
import com.stfalcon.crimeawar.utils.StuffType;

import org.junit.Test;

/**
 * Levels played through the game screen: the enemies come from the level file, taps shoot them
 * and open the supply crates, and the end of the level pays out.
 */
public class GameScreenTest {

    private GameDriver driver;
    private GameScreen game;

    @Test
    public void shootingEveryEnemyWinsTheRewardAndOpensTheNextLevel() {
        driver = new GameDriver(2);
        game = driver.play(3);
        int coins = driver.progress.coins;
        while (!game.isGameEnded && game.world.gameTime < 300) {
            Rectangle target = target();
            if (target != null) {
                driver.tap(target.x + target.width / 2, target.y + target.height / 2);
            } else {
                driver.render(GameDriver.FRAME);
            }
        }
        driver.render(1);
        Level level = World.levelManager.level;
        // four kamikazes and three riot policemen
        assertEquals(7, level.totalEnemiesCount);
        assertEquals(7, level.spawnedEnemiesCount);
        assertEquals(1, GameDriver.all(game.stage.getRoot(), WinningTable.class).size());
        BalanceRewardValues reward = BalanceManager.getLevelReward(LevelProgress.UNLOCKED);
        assertEquals(coins + (int) ((int) (World.earnedMoney * reward.creditsMultiplierForFinishedLevel)
                + level.getReward() * reward.levelFinishedRewardMultiplier), driver.progress.coins);
        assertEquals(LevelProgress.COMPLETED, driver.progress.levels.get(2).status);
        assertEquals(LevelProgress.UNLOCKED, driver.progress.levels.get(3).status);
        // the two crates the level drops: the molotov and three bottles of it
        SpecialWeapon molotov = driver.progress.specWeapons.get(StuffType.MOLOTOV.name());
        assertTrue(molotov.isUnlocked);
        assertEquals(3, molotov.count);
    }

    @Test
    public void anUndefendedOutpostLosesTheLevel() {
        driver = new GameDriver(1);
        game = driver.play(2);
        while (!game.isGameEnded && game.world.gameTime < 300) {
            driver.render(GameDriver.FRAME);
        }
        // the offer to go on for a potion runs out after five seconds
        driver.render(6);
        assertEquals(1, GameDriver.all(game.stage.getRoot(), WinningTable.class).size());
        // a loss pays what was earned, here nothing, and no level reward
        assertEquals(300, driver.progress.coins);
        assertEquals(3, driver.progress.bottleCount);
        assertEquals(LevelProgress.UNLOCKED, driver.progress.levels.get(1).status);
        assertEquals(LevelProgress.LOCKED, driver.progress.levels.get(2).status);
    }

    /** A supply crate still closed, else the living enemy nearest the outpost, or null. */
    private Rectangle target() {
        for (Entity crate : game.world.engine.getEntitiesFor(Family.all(FallingDownComponent.class).get())) {
            if (Mappers.state.get(crate).get() != 2) {
                return Mappers.bounds.get(crate).bounds;
            }
        }
        Rectangle nearest = null;
        for (Entity enemy : game.world.engine.getEntitiesFor(Family.all(EnemyComponent.class).get())) {
            Rectangle bounds = Mappers.bounds.get(enemy).bounds;
            if (Mappers.alive.get(enemy).isAlive && World.shootableArea.overlaps(bounds)
                    && (nearest == null || bounds.x < nearest.x)) {
                nearest = bounds;
            }
        }
        return nearest;
    }
}
