/*
 * Creates a third-type kamikaze enemy as an Ashley entity. It draws components from the
 * PooledEngine, fills them from Assets and the KAMIKAZE3 balance record, attaches them, and then
 * builds a life bar for it. Its wiring matches the other kamikaze builders except for the sound
 * keys, the animation keys, the balance type and a walk sound value of 1. The one-argument
 * overload picks a random low spawn just past the right of the viewport and delegates.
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

public class Kamikaze3VDVEntity {

    /**
     * Spawns at x = viewportWidth + 50, with y chosen by random.nextInt(100), so from 0 to 99
     * inclusive.
     */
    public static Entity createKamikaze3Entity(PooledEngine engine) {
        return createKamikaze3Entity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(100));
    }

    /**
     * Although the class is named Kamikaze3VDVEntity, the builder method is named
     * createKamikaze3Entity.
     */
    public static Entity createKamikaze3Entity(PooledEngine engine, float x, float y) {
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
        explosiveEnemy.sound = Assets.getInstance().sounds.get("explosion");
        WalkingEnemyComponent walkingEnemy = engine.createComponent(WalkingEnemyComponent.class);
        SoundComponent sound = engine.createComponent(SoundComponent.class);
        // The sound keys here are written kamikaze3- with no hyphen before the 3, unlike the
        // kamikaze-3- animation keys below. Both spellings are looked up exactly as written.
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("kamikaze3-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("kamikaze3-hit"), AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().getEnemySound("kamikaze3-die"), AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);
        // The value is 1 here, compared with 0.28 for the first two kamikaze types.
        sound.deltaWalkPlayTime = 1f;


        position.pos.x = x;
        position.pos.y = y;
        // z takes the y value. For example, a random y of 57 gives a position of (x, 57, 57).
        position.pos.z = y;

        // Keys 0, 1 and 2 map to run, attack and death. The state is set to 0 below, which is the
        // run key.
        ani.animations.put(0, Assets.getInstance().animations.get("kamikaze-3-run"));
        ani.animations.put(1, Assets.getInstance().animations.get("kamikaze-3-attack"));
        ani.animations.put(2, Assets.getInstance().animations.get("kamikaze-3-death"));
        // The bounding box is sized from the first frame of the run animation, so the animation
        // puts must come before it.
        boundigBox.bounds.setSize(ani.animations.get(0).getKeyFrame(0).getRegionWidth(), ani.animations.get(0).getKeyFrame(0).getRegionHeight());
        stateCom.set(0);

        enemyComponent.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.KAMIKAZE3);
        // maxHealth has to be set before health copies it, or health would not take the balance
        // value.
        alive.maxHealth = enemyComponent.balanceEnemyValue.maxHp;
        alive.health = alive.maxHealth;
        enemyComponent.reward = enemyComponent.balanceEnemyValue.reward;
        enemyComponent.armorCoef = enemyComponent.balanceEnemyValue.armor;
        enemyComponent.damage = enemyComponent.balanceEnemyValue.damage;
        move.speedCoef = enemyComponent.balanceEnemyValue.speedCoef;
        enemyComponent.fireRate = enemyComponent.balanceEnemyValue.fireRate;
        enemyComponent.difficulty = enemyComponent.balanceEnemyValue.difficultyCoef;

        // The movement direction is -1 on x, and the speed coefficient comes separately from the
        // balance record.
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

        // The life bar is made after all thirteen components are attached. It is positioned and
        // sized using hbX, hbY and hbW from the KAMIKAZE3 balance record.
        enemyComponent.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity, enemyComponent.balanceEnemyValue.hbX, enemyComponent.balanceEnemyValue.hbY, enemyComponent.balanceEnemyValue.hbW);

        return entity;
    }
}
