/*
 * Each test builds a GameDriver, starts a level with play, then advances it with render, taps
 * through MenuStage or the driver, or adds entities straight to world.engine. Results are read
 * from driver.progress, the tables on the stage, component values and the static World fields.
 * target chooses where the win test taps, so the loop there clears a level without scripted
 * positions.
 */
package com.stfalcon.crimeawar.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.stfalcon.crimeawar.GameDriver;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.MenuStage;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.AntiAircraftComponent;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.FallingDownComponent;
import com.stfalcon.crimeawar.components.NapalmParticleComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.desktop.DesktopPlatform;
import com.stfalcon.crimeawar.entities.ExplosionEntity;
import com.stfalcon.crimeawar.entities.enemy.DroneEntity;
import com.stfalcon.crimeawar.entities.specWeapons.NapalmWeaponEntity;
import com.stfalcon.crimeawar.level.Level;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.BalanceRewardValues;
import com.stfalcon.crimeawar.progress.LevelProgress;
import com.stfalcon.crimeawar.progress.SpecialWeapon;
import com.stfalcon.crimeawar.screens.Tables.PauseTable;
import com.stfalcon.crimeawar.screens.Tables.WinningTable;
import com.stfalcon.crimeawar.systems.EnemySystem;
import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.StuffType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Levels played through the game screen: the enemies come from the level file, taps shoot them
 * and open the supply crates, and the end of the level pays out.
 */
public class GameScreenTest {

    /**
     * Both fields are set anew by each test.
     */
    private GameDriver driver;
    private GameScreen game;

    @Test
    public void shootingEveryEnemyWinsTheRewardAndOpensTheNextLevel() {
        driver = new GameDriver(2);
        game = driver.play(3);
        int coins = driver.progress.coins;
        // Game time of 300 bounds the loop if the level never ends; each pass either taps the
        // centre of a target or, with none, renders one frame.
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
        // Earned money is multiplied and cut to whole coins before the level reward is added, and
        // the sum is cut again: with 101 earned and a multiplier of 1.5 the first part is 151.
        assertEquals(coins + (int) ((int) (World.earnedMoney * reward.creditsMultiplierForFinishedLevel)
                + level.getReward() * reward.levelFinishedRewardMultiplier), driver.progress.coins);
        // play(3) is the level at index 2; winning completes it and opens index 3.
        assertEquals(LevelProgress.COMPLETED, driver.progress.levels.get(2).status);
        assertEquals(LevelProgress.UNLOCKED, driver.progress.levels.get(3).status);
        // the two crates the level drops: the molotov and three bottles of it
        SpecialWeapon molotov = driver.progress.specWeapons.get(StuffType.MOLOTOV.name());
        assertTrue(molotov.isUnlocked);
        assertEquals(3, molotov.count);
    }

    @Test
    public void anUndefendedOutpostLosesTheLevel() {
        // No taps at all, so the enemies reach the outpost and the level is lost.
        driver = new GameDriver(1);
        game = driver.play(2);
        while (!game.isGameEnded && game.world.gameTime < 300) {
            driver.render(GameDriver.FRAME);
        }
        // the offer to go on for a potion runs out after five seconds
        driver.render(6);
        // The same winning table closes a lost level.
        assertEquals(1, GameDriver.all(game.stage.getRoot(), WinningTable.class).size());
        // a loss pays what was earned, here nothing, and no level reward
        assertEquals(300, driver.progress.coins);
        // The potion offer lapsed unanswered, so the three bottles are untouched and the next
        // level stays locked.
        assertEquals(3, driver.progress.bottleCount);
        assertEquals(LevelProgress.UNLOCKED, driver.progress.levels.get(1).status);
        assertEquals(LevelProgress.LOCKED, driver.progress.levels.get(2).status);
    }

    @Test
    public void aWatchedVideoDoublesTheRewardOnce() {
        driver = new GameDriver(1);
        game = driver.play(2);
        // Replaces the ads platform with one whose rewarded video reports success at once.
        driver.game.ads = new DesktopPlatform() {
            @Override
            public void showV4VC(ResultCallback callback) {
                callback.onResult(true);
            }
        };
        int coins = driver.progress.coins;
        World.earnedMoney = 100;
        game.showWinningScene(true);
        // The reward is measured as the coins the winning scene credited, so the check does not
        // depend on the multipliers.
        int reward = driver.progress.coins - coins;
        driver.render(8);
        MenuStage.tap(game.stage, MenuStage.find(game.stage.getRoot(), "button-x2"));
        // One tap pays the same reward again.
        assertEquals(coins + 2 * reward, driver.progress.coins);
    }

    @Test
    public void aLostLevelWithDoubleCoinsTotalsWhatItCredits() {
        driver = new GameDriver(1);
        game = driver.play(2);
        driver.progress.isHaveDoubleCoins = true;
        int coins = driver.progress.coins;
        World.earnedMoney = 100;
        game.showWinningScene(false);
        // What the lost level credited with double coins on must appear among the labels.
        int credited = driver.progress.coins - coins;
        driver.render(10);
        List<String> texts = new ArrayList<String>();
        for (Label label : GameDriver.all(game.stage.getRoot(), Label.class)) {
            texts.add(label.getText().toString());
        }
        // the total strip, after the earned strip and the strip that doubles it
        assertTrue(texts.toString(), texts.contains(String.valueOf(credited)));
    }

    @Test
    public void aPotionPlaysTheLostLevelOnAndThePauseMenuStillOpens() {
        driver = new GameDriver(1);
        game = driver.play(2);
        while (!game.isGameEnded && game.world.gameTime < 300) {
            driver.render(GameDriver.FRAME);
        }
        // Accepting the potion after the loss spends one of the three bottles and resumes the
        // level.
        MenuStage.tap(game.stage, MenuStage.find(game.stage.getRoot(), "btn-yes"));
        driver.render(1);
        assertEquals(2, driver.progress.bottleCount);
        assertFalse(game.isGameEnded);
        // the app is sent to the background
        game.pause();
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        assertEquals(1, GameDriver.all(game.stage.getRoot(), PauseTable.class).size());
    }

    @Test
    public void theAntiAircraftGunFiresAtTheFirstLivingAirEnemy() {
        driver = new GameDriver(3);
        driver.progress.isShowQuickGameOpened = true;
        // One anti-aircraft gun is given so the level places it.
        driver.progress.getDefenceByType(StuffType.ANTI_AIRCRAFT).count = 1;
        game = driver.play(4);
        PooledEngine engine = game.world.engine;
        Entity dying = DroneEntity.createDroneEntity(engine, 900, 500);
        Entity living = DroneEntity.createDroneEntity(engine, 900, 600);
        engine.addEntity(dying);
        engine.addEntity(living);
        AntiAircraftComponent gun = Mappers.antiAircraft.get(engine.getEntitiesFor(Family.all(AntiAircraftComponent.class).get()).first());
        // Setting time to fireRate makes the gun ready on the next frame; the first drone is hit
        // for 10000 beforehand, so only the second is still alive, and a drop in its health shows
        // the gun skipped the dying one.
        gun.time = gun.fireRate;
        engine.getSystem(EnemySystem.class).hit(10000, dying);
        float health = Mappers.alive.get(living).health;
        driver.render(GameDriver.FRAME);
        assertTrue(Mappers.alive.get(living).health < health);
    }

    @Test
    public void theMultikillTextShowsTheBonusTheReplayedLevelPays() {
        driver = new GameDriver(4);
        driver.progress.isShowQuickGameOpened = true;
        game = driver.play(4);
        PooledEngine engine = game.world.engine;
        // Two drones at the same point and one explosion over them make two kills in a single
        // frame.
        engine.addEntity(DroneEntity.createDroneEntity(engine, 900, 500));
        engine.addEntity(DroneEntity.createDroneEntity(engine, 900, 500));
        Entity explosion = ExplosionEntity.setUpExp(10000, 2000, false, 0, 0, ExplosionComponent.WHOM_TO_EXPLODE.ENEMIES_ONLY,
                ExplosionEntity.createExplosionEntity(engine));
        engine.addEntity(ExplosionEntity.appear(900, 500, explosion));
        driver.render(GameDriver.FRAME);
        List<String> texts = new ArrayList<String>();
        for (Entity text : engine.getEntitiesFor(Family.all(TextToRenderComponent.class).get())) {
            texts.add(Mappers.textToRender.get(text).text);
        }
        // two kills on a replayed level: 3 coins each
        assertTrue(texts.toString(), texts.contains("6"));
        assertFalse(texts.toString(), texts.contains("10"));
    }

    @Test
    public void aNapalmDropOnTwoEnemiesExplodesOnce() {
        driver = new GameDriver(3);
        driver.progress.isShowQuickGameOpened = true;
        game = driver.play(4);
        PooledEngine engine = game.world.engine;
        Entity first = DroneEntity.createDroneEntity(engine, 900, 500);
        engine.addEntity(first);
        engine.addEntity(DroneEntity.createDroneEntity(engine, 900, 500));
        engine.addEntity(NapalmWeaponEntity.createNapalmWeaponEntity(engine));
        // Renders until the napalm drop has produced a particle.
        while (engine.getEntitiesFor(Family.all(NapalmParticleComponent.class).get()).size() == 0) {
            driver.render(GameDriver.FRAME);
        }
        Rectangle drone = Mappers.bounds.get(first).bounds;
        // The first particle is moved to the first drone's centre, which the second drone at the
        // same point overlaps too; one explosion must follow.
        Mappers.transform.get(engine.getEntitiesFor(Family.all(NapalmParticleComponent.class).get()).first())
                .pos.set(drone.x + drone.width / 2, drone.y + drone.height / 2, 0);
        driver.render(GameDriver.FRAME);
        assertEquals(1, engine.getEntitiesFor(Family.all(ExplosionComponent.class).get()).size());
    }

    /** A supply crate still closed, else the living enemy nearest the outpost, or null. */
    private Rectangle target() {
        // Crates come first, so a dropped supply is opened before more enemies are shot; a state
        // other than 2 counts as not yet opened.
        for (Entity crate : game.world.engine.getEntitiesFor(Family.all(FallingDownComponent.class).get())) {
            if (Mappers.state.get(crate).get() != 2) {
                return Mappers.bounds.get(crate).bounds;
            }
        }
        Rectangle nearest = null;
        for (Entity enemy : game.world.engine.getEntitiesFor(Family.all(EnemyComponent.class).get())) {
            Rectangle bounds = Mappers.bounds.get(enemy).bounds;
            // Only living enemies inside the shootable area count, and the smallest x wins, ties
            // keeping the one found first.
            if (Mappers.alive.get(enemy).isAlive && World.shootableArea.overlaps(bounds)
                    && (nearest == null || bounds.x < nearest.x)) {
                nearest = bounds;
            }
        }
        return nearest;
    }
}
