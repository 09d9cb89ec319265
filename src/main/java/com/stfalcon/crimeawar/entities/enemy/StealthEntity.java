/*
 * Builds the stealth enemy as a pooled Ashley entity. Each component comes from the engine's pool
 * and is filled with sounds, animations, bounds and combat stats, and the stats come from the
 * STEALTH balance entry. The components are attached only after every field is set, and a life bar
 * linked to the entity is created last. The short overload chooses a spawn point just past the
 * right edge of the viewport. The StealthComponent gets a fade sound and a 1.5 second
 * invisible-time cap.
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
import com.stfalcon.crimeawar.components.StealthComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.WalkingEnemyComponent;
import com.stfalcon.crimeawar.entities.LifeBarEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;

public class StealthEntity {
    public static final int ATTACK = 221;

    public static Entity createStealthEntity(PooledEngine engine) {
        // The enemy spawns 50 units beyond the viewport width, and nextInt(140) - 40 yields a y
        // from -40 to 99. For example, a roll of 10 gives y = -30.
        return createStealthEntity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(140) - 40);
    }

    public static Entity createStealthEntity(PooledEngine engine, float x, float y) {
        Entity entity = engine.createEntity();
        TransformComponent position = engine.createComponent(TransformComponent.class);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        OutpostComponent outpost = engine.createComponent(OutpostComponent.class);
        BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        AnimationComponent animation = engine.createComponent(AnimationComponent.class);
        StateComponent state = engine.createComponent(StateComponent.class);
        MovementComponent movement = engine.createComponent(MovementComponent.class);
        CollisionComponent collision = engine.createComponent(CollisionComponent.class);
        AliveComponent alive = engine.createComponent(AliveComponent.class);
        EnemyComponent enemy = engine.createComponent(EnemyComponent.class);
        WalkingEnemyComponent walkingEnemy = engine.createComponent(WalkingEnemyComponent.class);
        SoundComponent sound = engine.createComponent(SoundComponent.class);
        StealthComponent stealth = engine.createComponent(StealthComponent.class);

        // Moving and hit sounds are read straight from the enemySounds map, while the death and
        // fade sounds below go through getEnemySound.
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("stealth-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("stealth-hit"), AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        sound.hitSound.setOptimized(true);

        sound.deathSound = new SomeSound(Assets.getInstance().getEnemySound("stealth-die"), AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);
        stealth.fadeSound = Assets.getInstance().getEnemySound("stealth-fade");

        position.pos.x = x;
        position.pos.y = y;
        sound.deltaHitPlayTime = 99;

        // Keys 0, 1 and 2 hold the run, attack and death clips, and the state set below starts at
        // 0.
        animation.animations.put(0, Assets.getInstance().animations.get("stealth-run"));
        animation.animations.put(1, Assets.getInstance().animations.get("stealth-attack"));
        animation.animations.put(2, Assets.getInstance().animations.get("stealth-death"));

        // The bounds take the pixel size of the first run frame, so the run clip must already be
        // loaded in Assets. The -30 offset then shifts the box horizontally.
        bounds.bounds.setSize(animation.animations.get(0).getKeyFrame(0).getRegionWidth(), animation.animations.get(0).getKeyFrame(0).getRegionHeight());
        bounds.boundsOffsetX = -30f;
        // z is given the starting y instead of being left at its default.
        position.pos.z = y;
        state.set(0);

        // Every stat below is read from this single balance entry, so tuning happens in
        // BalanceManager rather than here.
        enemy.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.STEALTH);

        alive.maxHealth = enemy.balanceEnemyValue.maxHp;
        // The enemy starts at full health.
        alive.health = alive.maxHealth;
        enemy.reward = enemy.balanceEnemyValue.reward;
        enemy.armorCoef = enemy.balanceEnemyValue.armor;
        enemy.damage = enemy.balanceEnemyValue.damage;
        movement.speedCoef = enemy.balanceEnemyValue.speedCoef;
        enemy.fireRate = enemy.balanceEnemyValue.fireRate;
        enemy.difficulty = enemy.balanceEnemyValue.difficultyCoef;
        enemy.rewardTitleOffset = 145;
        // The velocity only sets a leftward direction, and speedCoef from balance is stored beside
        // it in the same component.
        movement.velocity.x = -1;
        stealth.maxInvisibleTime = 1.5f;

        // This method never calls engine.addEntity for the enemy itself, and it returns the entity
        // with all thirteen components attached.
        entity.add(position);
        entity.add(texture);
        entity.add(outpost);
        entity.add(bounds);
        entity.add(animation);
        entity.add(state);
        entity.add(movement);
        entity.add(collision);
        entity.add(enemy);
        entity.add(alive);
        entity.add(walkingEnemy);
        entity.add(sound);
        entity.add(stealth);

        // The life bar is made after the components are added and takes its offsets and width from
        // the balance entry.
        enemy.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity, enemy.balanceEnemyValue.hbX, enemy.balanceEnemyValue.hbY, enemy.balanceEnemyValue.hbW);

        return entity;
    }

}
