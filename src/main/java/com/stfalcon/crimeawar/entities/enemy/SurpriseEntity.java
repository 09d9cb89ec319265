/*
 * Builds the surprise enemy, a walker that spawns another enemy where it dies. It follows the same
 * pooled pattern as the stealth enemy: it draws components from the engine, fills them from the
 * SURPRISE balance entry, attaches them and creates a life bar. There is no stealth component and
 * no attack clip. An anonymous EnemyListener carries the special behaviour. onDie passes the
 * caller-chosen enemy type and the current position to EnemyFactory.addEnemy, onAttack hands the
 * enemy's own health to EnemySystem.hit, and showSpecAnimation does nothing.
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
import com.stfalcon.crimeawar.level.EnemyFactory;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;
import com.stfalcon.crimeawar.systems.EnemySystem;

public class SurpriseEntity {

    public static Entity createSurpriseEntity(final PooledEngine engine, BalanceManager.ENEMIES_TYPE enemyType) {
        // The spawn point sits 50 units past the right edge, with y from nextInt(100), which is 0
        // to 99.
        return createSurpriseEntity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(100), enemyType);
    }

    /**
     * surpriseEnemy and engine are final because the listener below captures them. surpriseEnemy
     * picks only what spawns on death, not this enemy's stats.
     */
    public static Entity createSurpriseEntity(final PooledEngine engine, float x, float y, final BalanceManager.ENEMIES_TYPE surpriseEnemy) {
        final Entity entity = engine.createEntity();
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

        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("surprise-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);

        sound.deathSound = new SomeSound(Assets.getInstance().getEnemySound("surprise-die"), AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);
        // Both the walk and hit play times are set here, unlike the stealth enemy, which sets only
        // the hit value.
        sound.deltaWalkPlayTime = 0.6f;
        sound.deltaHitPlayTime = 1.0f;

        position.pos.x = x;
        position.pos.y = y;

        // Only keys 0 (run) and 2 (death) are registered, so no clip exists under key 1.
        animation.animations.put(0, Assets.getInstance().animations.get("surprise-run"));
        animation.animations.put(2, Assets.getInstance().animations.get("surprise-death"));

        // No boundsOffsetX is set, so the bounds keep whatever value the pooled component already
        // holds.
        bounds.bounds.setSize(animation.animations.get(0).getKeyFrame(0).getRegionWidth(), animation.animations.get(0).getKeyFrame(0).getRegionHeight());
        position.pos.z = y;
        state.set(0);

        // The stats always come from SURPRISE, whatever surpriseEnemy is.
        enemy.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.SURPRISE);

        alive.maxHealth = enemy.balanceEnemyValue.maxHp;
        alive.health = alive.maxHealth;
        enemy.reward = enemy.balanceEnemyValue.reward;
        enemy.armorCoef = enemy.balanceEnemyValue.armor;
        enemy.damage = enemy.balanceEnemyValue.damage;
        movement.speedCoef = enemy.balanceEnemyValue.speedCoef;
        enemy.fireRate = enemy.balanceEnemyValue.fireRate;
        enemy.difficulty = enemy.balanceEnemyValue.difficultyCoef;
        movement.velocity.x = -1;

        // The listener keeps references to position, alive, entity and engine, so it reads their
        // values when it is called rather than at creation.
        enemy.listener = new EnemyComponent.EnemyListener() {

            @Override
            public void onDie() {
                // Because position.pos is read when the enemy dies, the new enemy appears where
                // this one fell, not where it spawned.
                EnemyFactory.addEnemy(surpriseEnemy, position.pos.x, position.pos.y, engine);
            }

            @Override
            public void showSpecAnimation(Entity e) {
            }

            @Override
            public void onAttack() {
                // The health passed is the value at attack time. For example, an enemy worn down
                // to 40 of 100 hp hands 40 to hit, along with itself.
                engine.getSystem(EnemySystem.class).hit(alive.health, entity);
            }
        };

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

        // The life bar is attached last, once the entity holds all twelve components.
        enemy.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity, enemy.balanceEnemyValue.hbX, enemy.balanceEnemyValue.hbY, enemy.balanceEnemyValue.hbW);

        return entity;
    }
}
