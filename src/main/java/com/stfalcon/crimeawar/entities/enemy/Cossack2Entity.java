/*
 * Builds a COSSACK2 walking enemy as an Ashley entity. Components come from the PooledEngine's
 * pools and are filled with sounds, animations, a position and stats from the balance entry for
 * the type. They are then attached to a new entity, and a life bar entity is created for it. The
 * short overload only picks a default spawn point and delegates to the full factory, so both paths
 * yield the same component set.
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
import com.stfalcon.crimeawar.components.enemies.WalkingEnemyComponent;
import com.stfalcon.crimeawar.entities.LifeBarEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;

public class Cossack2Entity {

    /**
     * Default spawn: x is 50 past viewportWidth and y is a random int from 0 to 99, since
     * nextInt(100) excludes 100. With a width of 800 the cossack starts at (850, 0..99).
     */
    public static Entity createCossack2Entity(PooledEngine engine) {
        return createCossack2Entity(engine, CrimeaWarGame.viewportWidth + 50f, CrimeaWarGame.random.nextInt(100));
    }

    /**
     * X and Y are stored in the transform unchanged; unlike the drone factory, no centring by the
     * bounds size is applied.
     */
    public static Entity createCossack2Entity(PooledEngine engine, float X, float Y) {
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
        WalkingEnemyComponent walking = engine.createComponent(WalkingEnemyComponent.class);
        SoundComponent sound = engine.createComponent(SoundComponent.class);
        // Each sound pairs an asset from the enemy sound table with a movement kind and a living
        // phase. Only the moving sound is marked optimized.
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("cosack-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("cosack-hit"), AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().getEnemySound("cosack-die"),
                AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);
        sound.deltaWalkPlayTime = .42f;
        sound.deltaHitPlayTime = .7f;

        position.pos.x = X;
        position.pos.y = Y;

        // Keys 0, 1 and 2 hold run, attack and death clips, the same integer keys the drone and
        // helicopter boss factories use for those roles.
        animation.animations.put(0, Assets.getInstance().animations.get("cossack-2-run"));
        animation.animations.put(1, Assets.getInstance().animations.get("cossack-2-attack"));
        animation.animations.put(2, Assets.getInstance().animations.get("cossack-2-death"));

        // Collision bounds take the pixel size of frame 0 of the run clip, so this line must come
        // after the put for key 0.
        bounds.bounds.setSize(animation.animations.get(0).getKeyFrame(0).getRegionWidth(), animation.animations.get(0).getKeyFrame(0).getRegionHeight());
        // z copies the spawn Y, so cossacks spawned at y 10 and y 90 get z 10 and z 90.
        position.pos.z = Y;
        state.set(0);

        // Every combat stat is copied from the COSSACK2 balance entry. Health starts full at
        // maxHp, and speedCoef is stored on the movement component rather than the enemy
        // component.
        enemy.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.COSSACK2);
        alive.maxHealth = enemy.balanceEnemyValue.maxHp;
        alive.health = alive.maxHealth;
        enemy.reward = enemy.balanceEnemyValue.reward;
        enemy.armorCoef = enemy.balanceEnemyValue.armor;
        enemy.damage = enemy.balanceEnemyValue.damage;
        move.speedCoef = enemy.balanceEnemyValue.speedCoef;
        enemy.fireRate = enemy.balanceEnemyValue.fireRate;
        enemy.difficulty = enemy.balanceEnemyValue.difficultyCoef;
        // Only the sign and unit length are set here: -1 points toward smaller x, from the
        // right-hand spawn into the view, and speedCoef is kept separately.
        move.velocity.x = -1f;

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
        entity.add(walking);
        entity.add(sound);

        // The life bar is made last, once the entity holds all its components, and is placed using
        // hbX, hbY and hbW from the same balance entry. Its entity is kept in enemy.lifeBar.
        enemy.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity, enemy.balanceEnemyValue.hbX, enemy.balanceEnemyValue.hbY, enemy.balanceEnemyValue.hbW);

        return entity;
    }
}
