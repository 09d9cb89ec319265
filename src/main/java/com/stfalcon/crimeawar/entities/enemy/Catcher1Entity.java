/*
 * Builds a pooled entity for the CATCHER1 flying enemy. It uses catcher-1 idle and catch
 * animations, the shared air explosion for state 2, and the flying catcher sounds. The given point
 * is treated as the centre: bounds are sized first, then the position is shifted by half the
 * scaled size. Stats come from the balance entry. On death the enemy stops and jumps 100 units
 * left. Once fully assembled, the entity is handed to ThrowableCatcherSystem.newTarget. The caller
 * must add the returned entity to the engine.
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
import com.stfalcon.crimeawar.components.enemies.ThrowableCatcherComponent;
import com.stfalcon.crimeawar.entities.LifeBarEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;
import com.stfalcon.crimeawar.systems.ThrowableCatcherSystem;

public class Catcher1Entity {


    public static Entity createCatcher1Entity(PooledEngine engine) {

        // The default spawn is 50 units past the right edge, at a random height from 50 to 249.
        return createCatcher1Entity(engine,
                CrimeaWarGame.viewportWidth + 50,
                CrimeaWarGame.random.nextInt(200) + 50);
    }

    public static Entity createCatcher1Entity(PooledEngine engine, final float x, final float y) {
        Entity entity = engine.createEntity();

        TransformComponent position = engine.createComponent(TransformComponent.class);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        final OutpostComponent outpost = engine.createComponent(OutpostComponent.class);
        final BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        final AnimationComponent animation = engine.createComponent(AnimationComponent.class);
        final StateComponent state = engine.createComponent(StateComponent.class);
        final MovementComponent move = engine.createComponent(MovementComponent.class);
        final CollisionComponent collision = engine.createComponent(CollisionComponent.class);
        final AliveComponent alive = engine.createComponent(AliveComponent.class);
        final EnemyComponent enemy = engine.createComponent(EnemyComponent.class);
        final ThrowableCatcherComponent catcher = engine.createComponent(ThrowableCatcherComponent.class);

        animation.animations.put(0, Assets.getInstance().animations.get("catcher-1-idle"));
        animation.animations.put(1, Assets.getInstance().animations.get("catcher-1-catch"));
        // State 2 plays the shared "explosion-air" animation instead of a catcher-specific death
        // animation.
        animation.animations.put(2, Assets.getInstance().animations.get("explosion-air"));


        final SoundComponent sound = engine.createComponent(SoundComponent.class);

        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("catcher-move"),
                AudioManager.MOVING.FLYING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);

        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("catcher-hit"),
                AudioManager.MOVING.FLYING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().enemySounds.get("catcher-die"),
                AudioManager.MOVING.FLYING, AudioManager.LIVING.DYING);
        // Unlike the APC, the catcher sets hit and silence timings as well as the walk interval.
        sound.deltaWalkPlayTime = (float)1;
        sound.deltaHitPlayTime = 99f;
        sound.silentSpendTime = 2f;

        // The bounds must be set before the position, because the centring below reads the scaled
        // bound size.
        bounds.bounds.setSize(animation.animations.get(0).getKeyFrame(0).getRegionWidth(),
                animation.animations.get(0).getKeyFrame(0).getRegionHeight());
        // The given point is converted from centre to corner. With a scaled size of 100 by 60, a
        // call at (400, 150) stores (350, 120).
        position.pos.x = x - (bounds.getBoundScaledWidth() / 2);
        position.pos.y = y - (bounds.getBoundScaledHeight() / 2);
        // z keeps the uncentred y value that was passed in.
        position.pos.z = y;

        state.set(0);
        enemy.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.
                ENEMIES_TYPE.CATCHER1);
        alive.maxHealth = enemy.balanceEnemyValue.maxHp;
        alive.health = alive.maxHealth;
        enemy.reward = enemy.balanceEnemyValue.reward;
        enemy.armorCoef = enemy.balanceEnemyValue.armor;
        enemy.damage = enemy.balanceEnemyValue.damage;
        move.speedCoef = enemy.balanceEnemyValue.speedCoef;
        enemy.fireRate = enemy.balanceEnemyValue.fireRate;
        enemy.difficulty = enemy.balanceEnemyValue.difficultyCoef;
        // Gives a leftward direction only, toward smaller x.
        move.velocity.x = -1f;

        enemy.listener = new EnemyComponent.EnemyListener() {
            @Override
            public void onDie() {
                // Zeroing the velocity keeps the dying catcher from drifting, and the position
                // then moves 100 units left. For example, x 350 becomes 250.
                move.velocity.set(0, 0);
                position.pos.x -= 100;

            }

            @Override
            public void showSpecAnimation(Entity entity) {
            }

            @Override
            public void onAttack() {

            }
        };


        entity.add(position);
        entity.add(texture);
        entity.add(outpost);
        entity.add(bounds);
        entity.add(animation);
        entity.add(state);
        entity.add(move);
        entity.add(collision);
        entity.add(enemy);
        entity.add(alive);
        entity.add(sound);
        entity.add(catcher);

        // The life bar is built after all components are attached, using the CATCHER1 offsets and
        // width.
        enemy.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity,
                enemy.balanceEnemyValue.hbX,
                enemy.balanceEnemyValue.hbY,
                enemy.balanceEnemyValue.hbW);
        // Runs last so the system sees the finished entity. Ashley's getSystem returns null when
        // no ThrowableCatcherSystem is registered, which would make this call throw.
        engine.getSystem(ThrowableCatcherSystem.class).newTarget(entity);
        return entity;
    }

}
