/*
 * Builds a launcher enemy as an Ashley entity from pooled components, Assets animations and
 * sounds, and the LAUNCHER balance record. Unlike the kamikaze builders, it attaches a
 * LauncherEnemyComponent and no explode or walking component, registers a fourth animation under
 * key 16, and sets an EnemyListener whose onDie plays the death sound. The one-argument overload
 * spawns at a fixed low y. After the twelve components are attached, a life bar entity is created
 * and stored on the EnemyComponent.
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
import com.stfalcon.crimeawar.components.enemies.LauncherEnemyComponent;
import com.stfalcon.crimeawar.entities.LifeBarEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;

public class LauncherEntity {

    /**
     * The spawn y is fixed at 10 rather than random, and x is viewportWidth + 50.
     */
    public static Entity createLauncherEntity(PooledEngine engine) {
        return createLauncherEntity(engine, CrimeaWarGame.viewportWidth + 50, 10);
    }

    /**
     * The returned entity holds twelve components, and its life bar is already created.
     */
    public static Entity createLauncherEntity(PooledEngine engine, float x, float y) {
        Entity entity = engine.createEntity();

        TransformComponent position = engine.createComponent(TransformComponent.class);
        TextureComponent tx = engine.createComponent(TextureComponent.class);
        OutpostComponent out = engine.createComponent(OutpostComponent.class);
        BoundsComponent boundingBox = engine.createComponent(BoundsComponent.class);
        AnimationComponent ani = engine.createComponent(AnimationComponent.class);
        StateComponent stateCom = engine.createComponent(StateComponent.class);
        MovementComponent move = engine.createComponent(MovementComponent.class);
        CollisionComponent collision = engine.createComponent(CollisionComponent.class);
        AliveComponent alive = engine.createComponent(AliveComponent.class);
        EnemyComponent enemyComponent = engine.createComponent(EnemyComponent.class);
        LauncherEnemyComponent launcherEnemyComponent = engine.createComponent(LauncherEnemyComponent.class);


        position.pos.x = x;
        position.pos.y = y;
        // z is y plus 150, so the default spawn at y = 10 gets z = 160.
        position.pos.z = y + 150;

        ani.animations.put(0, Assets.getInstance().animations.get("launcher-move"));
        ani.animations.put(1, Assets.getInstance().animations.get("launcher-attack"));
        // Key 16 holds the ready animation alongside run, attack and death on keys 0, 1 and 2. The
        // state starts at 0.
        ani.animations.put(16, Assets.getInstance().animations.get("launcher-ready"));
        ani.animations.put(2, Assets.getInstance().animations.get("launcher-death"));
        SoundComponent sound = engine.createComponent(SoundComponent.class);
        // These sounds use MOVING.RIDING where the kamikaze builders use WALKING.
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("launcher-move"), AudioManager.MOVING.RIDING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("launcher-hit"), AudioManager.MOVING.RIDING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().enemySounds.get("launcher-die"), AudioManager.MOVING.RIDING, AudioManager.LIVING.DYING);
        // The moving sound is marked optimized while the death sound is explicitly not. The death
        // sound is also played from the listener below.
        sound.deathSound.setOptimized(false);
        // The value is 2 here, the largest of the four enemy builders.
        sound.deltaWalkPlayTime = 2f;


        // The box is sized from frame 0 of the move animation on key 0, which is stored above.
        boundingBox.bounds.setSize(ani.animations.get(0).getKeyFrame(0).getRegionWidth(),
                ani.animations.get(0).getKeyFrame(0).getRegionHeight());
        stateCom.set(0);

        enemyComponent.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.LAUNCHER);
        // health takes the balance maxHp just after maxHealth is set, so the launcher starts at
        // full health.
        alive.maxHealth = enemyComponent.balanceEnemyValue.maxHp;
        alive.health = alive.maxHealth;
        enemyComponent.reward = enemyComponent.balanceEnemyValue.reward;
        enemyComponent.armorCoef = enemyComponent.balanceEnemyValue.armor;
        enemyComponent.damage = enemyComponent.balanceEnemyValue.damage;
        move.speedCoef = enemyComponent.balanceEnemyValue.speedCoef;
        enemyComponent.fireRate = enemyComponent.balanceEnemyValue.fireRate;
        enemyComponent.difficulty = enemyComponent.balanceEnemyValue.difficultyCoef;

        move.velocity.x = -1f;
        // The anonymous listener captures the local sound component, so onDie plays the same
        // deathSound instance that was attached to this entity.
        enemyComponent.listener = new EnemyComponent.EnemyListener() {
            @Override
            public void onDie() {
                // The death sound is handed to AudioManager's playSomeEnemySound each time onDie
                // is called.
                AudioManager.getInstance().playSomeEnemySound(sound.deathSound);
            }

            @Override
            public void onAttack() {

            }

            @Override
            public void showSpecAnimation(Entity entity) {

            }
        };

        // All components are filled before being attached, including the listener set just above.
        entity.add(position);
        entity.add(tx);
        entity.add(out);
        entity.add(boundingBox);
        entity.add(ani);
        entity.add(stateCom);
        entity.add(move);
        entity.add(collision);
        entity.add(enemyComponent);
        entity.add(alive);
        entity.add(launcherEnemyComponent);
        entity.add(sound);


        // The life bar is created last from the entity and the hbX, hbY and hbW values of the
        // LAUNCHER balance record, and it is kept on enemyComponent.lifeBar.
        enemyComponent.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity, enemyComponent.balanceEnemyValue.hbX, enemyComponent.balanceEnemyValue.hbY, enemyComponent.balanceEnemyValue.hbW);

        return entity;
    }


}
