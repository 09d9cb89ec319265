/*
 * Builds a DRONE air enemy that can shoot, as an Ashley entity assembled from pooled components.
 * The factory sets sounds, animations and stats from the DRONE balance entry, and a listener that
 * halts the drone and shifts it left when it dies. Once every component is attached and a life bar
 * exists, the entity is handed to AirEnemySystem.newTarget. That makes the engine's AirEnemySystem
 * a precondition: Ashley's getSystem returns null when the system was never added, and the call
 * would then throw.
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
import com.stfalcon.crimeawar.components.enemies.AirEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ShootingEnemyComponent;
import com.stfalcon.crimeawar.entities.LifeBarEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;
import com.stfalcon.crimeawar.systems.AirEnemySystem;

public class DroneEntity {

    public static Entity createDroneEntity(PooledEngine engine) {
        // Default spawn: x is 50 past viewportWidth and y is nextInt(200) + 50, a value from 50 to
        // 249. Y here is the drone's centre, not its corner.
        return createDroneEntity(engine, CrimeaWarGame.viewportWidth + 50f, CrimeaWarGame.random.nextInt(200) + 50);
    }

    public static Entity createDroneEntity(PooledEngine engine, float X, float Y) {
        Entity entity = engine.createEntity();

        TransformComponent position = engine.createComponent(TransformComponent.class);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        OutpostComponent outpost = engine.createComponent(OutpostComponent.class);
        BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        AnimationComponent animation = engine.createComponent(AnimationComponent.class);
        StateComponent state = engine.createComponent(StateComponent.class);
        MovementComponent move = engine.createComponent(MovementComponent.class);
        CollisionComponent col = engine.createComponent(CollisionComponent.class);
        AliveComponent alive = engine.createComponent(AliveComponent.class);
        EnemyComponent enemy = engine.createComponent(EnemyComponent.class);
        AirEnemyComponent droner = engine.createComponent(AirEnemyComponent.class);
        ShootingEnemyComponent shooting = engine.createComponent(ShootingEnemyComponent.class);

        // Key 2 holds a shared air explosion clip rather than a drone-specific death clip; keys 0
        // and 1 are run and attack.
        animation.animations.put(0, Assets.getInstance().animations.get("drone-run"));
        animation.animations.put(1, Assets.getInstance().animations.get("drone-attack"));
        animation.animations.put(2, Assets.getInstance().animations.get("explosion-air"));
        SoundComponent sound = engine.createComponent(SoundComponent.class);
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("drone-move"), AudioManager.MOVING.FLYING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("drone-hit"), AudioManager.MOVING.FLYING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().enemySounds.get("drone-die"),
                AudioManager.MOVING.FLYING, AudioManager.LIVING.DYING);
        // Timing values differ from the walking cossack (walk 1 instead of 0.42, hit 99 instead of
        // 0.7), and silentSpendTime is set only for flying enemies in these factories.
        sound.deltaWalkPlayTime = 1f;
        sound.deltaHitPlayTime = 99f;
        sound.silentSpendTime = 2;

        // The bounds must be sized before the position below, because the centring reads the
        // scaled bounds size.
        bounds.bounds.setSize(animation.animations.get(0).getKeyFrame(0).getRegionWidth(),
                animation.animations.get(0).getKeyFrame(0).getRegionHeight());

        // The position is shifted by half the scaled bounds so that (X, Y) becomes the centre.
        // With X = 850 and a scaled width of 100, pos.x becomes 800.
        position.pos.x = X - bounds.getBoundScaledWidth() / 2;
        position.pos.y = Y - bounds.getBoundScaledHeight() / 2;
        // z takes the unshifted Y, so depth follows the requested centre and not the shifted
        // pos.y.
        position.pos.z = Y;

        state.set(0);

        // Stats are copied from the DRONE balance entry exactly as for the cossack; health starts
        // at maxHp.
        enemy.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.DRONE);
        alive.maxHealth = enemy.balanceEnemyValue.maxHp;
        alive.health = alive.maxHealth;
        enemy.reward = enemy.balanceEnemyValue.reward;
        enemy.armorCoef = enemy.balanceEnemyValue.armor;
        enemy.damage = enemy.balanceEnemyValue.damage;
        move.speedCoef = enemy.balanceEnemyValue.speedCoef;
        enemy.fireRate = enemy.balanceEnemyValue.fireRate;
        enemy.difficulty = enemy.balanceEnemyValue.difficultyCoef;
        move.velocity.x = -1f;
        // The anonymous listener captures the local move and position components. It therefore
        // acts on this entity's own instances after creation, as long as the pool has not reused
        // them.
        enemy.listener = new EnemyComponent.EnemyListener() {

            @Override
            public void onDie() {
                // On death all motion stops and the drone jumps 100 units to the left. The death
                // clip then plays at that spot, for example at x 700 if the drone died at x 800.
                move.velocity.set(0, 0);
                position.pos.x = position.pos.x - 100f;
            }

            // Attacking and the special animation hook need no extra behaviour for a drone, so
            // both are left empty.
            @Override
            public void onAttack() {

            }

            @Override
            public void showSpecAnimation(Entity enemyEntity) {

            }
        };

        entity.add(position);
        entity.add(texture);
        entity.add(outpost);
        entity.add(bounds);
        entity.add(animation);
        entity.add(state);
        entity.add(move);
        entity.add(col);
        entity.add(enemy);
        entity.add(alive);
        entity.add(droner);
        entity.add(shooting);
        entity.add(sound);

        // The life bar is created once the entity carries every component, using hbX, hbY and hbW
        // from the balance entry.
        enemy.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity, enemy.balanceEnemyValue.hbX, enemy.balanceEnemyValue.hbY, enemy.balanceEnemyValue.hbW);

        // Registration comes last so AirEnemySystem receives a fully built entity with its
        // transform and air component in place.
        engine.getSystem(AirEnemySystem.class).newTarget(entity);
        return entity;
    }
}
