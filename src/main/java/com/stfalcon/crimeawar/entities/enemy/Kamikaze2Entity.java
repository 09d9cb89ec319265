/*
 * Assembles a second-type kamikaze enemy as an Ashley entity, with pooled components filled from
 * Assets and the KAMIKAZE2 balance record. It matches the first kamikaze builder step for step and
 * differs only in its animation keys and its balance type; it even reuses the same kamikaze-move,
 * -hit and -die sounds. The short overload supplies a spawn point off the right side, and the full
 * overload does all the wiring. A life bar entity is created for the enemy and stored on its
 * EnemyComponent.
 */
package com.stfalcon.crimeawar.entities.enemy;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.CollisionComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ExplodeEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.WalkingEnemyComponent;
import com.stfalcon.crimeawar.entities.LifeBarEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;

public class Kamikaze2Entity {
    /**
     * x is viewportWidth + 50, and y is random.nextInt(100), which gives a value from 0 to 99.
     */
    public static Entity createKamikaze2Entity(PooledEngine engine) {
        return createKamikaze2Entity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(100));
    }

    /**
     * The x and y arguments become the transform position, and z is given the y value too.
     */
    public static Entity createKamikaze2Entity(PooledEngine engine, float x, float y) {
        Entity entity = engine.createEntity();

        TransformComponent position = engine.createComponent(TransformComponent.class);
        TextureComponent tx = engine.createComponent(TextureComponent.class);
        OutpostComponent out = engine.createComponent(OutpostComponent.class);
        BoundsComponent boundigBox = engine.createComponent(BoundsComponent.class);
        AnimationComponent ani = engine.createComponent(AnimationComponent.class);
        StateComponent stateCom = engine.createComponent(StateComponent.class);
        MovementComponent move = engine.createComponent(MovementComponent.class);
        CollisionComponent collision = engine.createComponent(CollisionComponent.class);
        AliveComponent alive = engine.createComponent(AliveComponent.class);
        EnemyComponent enemyComponent = engine.createComponent(EnemyComponent.class);
        ExplodeEnemyComponent explosiveEnemy = engine.createComponent(ExplodeEnemyComponent.class);
        // The explosion sound is looked up under "explosion" in the shared sounds map.
        explosiveEnemy.sound = Assets.getInstance().sounds.get("explosion");
        WalkingEnemyComponent walkingEnemy = engine.createComponent(WalkingEnemyComponent.class);
        SoundComponent sound = engine.createComponent(SoundComponent.class);
        // These sound keys are the same ones the first kamikaze uses. Only the moving sound is set
        // optimized.
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("kamikaze-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("kamikaze-hit"), AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().getEnemySound("kamikaze-die"), AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);
        // The value is 0.28 here, as for the first kamikaze, compared with 1 for the third
        // kamikaze and 2 for the launcher.
        sound.deltaWalkPlayTime = 0.28f;


        position.pos.x = x;
        position.pos.y = y;
        position.pos.z = y;

        ani.animations.put(0, Assets.getInstance().animations.get("kamikaze-2-run"));
        ani.animations.put(1, Assets.getInstance().animations.get("kamikaze-2-attack"));
        ani.animations.put(2, Assets.getInstance().animations.get("kamikaze-2-death"));
        // The bounds come from the first key frame of the run animation stored on key 0 just
        // above, so that put has to come first.
        boundigBox.bounds.setSize(ani.animations.get(0).getKeyFrame(0).getRegionWidth(), ani.animations.get(0).getKeyFrame(0).getRegionHeight());
        stateCom.set(0);

        // Every enemy stat below is copied from this one balance record, which must be fetched
        // before any of them are read.
        enemyComponent.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.KAMIKAZE2);
        alive.maxHealth = enemyComponent.balanceEnemyValue.maxHp;
        // A new enemy starts at full health. For example, a maxHp of 30 gives health 30.
        alive.health = alive.maxHealth;
        enemyComponent.reward = enemyComponent.balanceEnemyValue.reward;
        enemyComponent.armorCoef = enemyComponent.balanceEnemyValue.armor;
        enemyComponent.damage = enemyComponent.balanceEnemyValue.damage;
        move.speedCoef = enemyComponent.balanceEnemyValue.speedCoef;
        enemyComponent.fireRate = enemyComponent.balanceEnemyValue.fireRate;
        enemyComponent.difficulty = enemyComponent.balanceEnemyValue.difficultyCoef;

        // The velocity points toward smaller x, the opposite direction from where the default
        // overload spawns the enemy.
        move.velocity.x = -1f;

        entity.add(position);
        entity.add(tx);
        entity.add(out);
        entity.add(boundigBox);
        entity.add(ani);
        entity.add(stateCom);
        entity.add(move);
        entity.add(collision);
        entity.add(enemyComponent);
        entity.add(alive);
        entity.add(explosiveEnemy);
        entity.add(walkingEnemy);
        entity.add(sound);

        // This runs after the components are added, and the resulting life bar entity is kept on
        // enemyComponent.lifeBar.
        enemyComponent.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity,
                enemyComponent.balanceEnemyValue.hbX, enemyComponent.balanceEnemyValue.hbY, enemyComponent.balanceEnemyValue.hbW);

        return entity;
    }
}
