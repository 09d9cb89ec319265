/*
 * Builds an airborne enemy as an Ashley entity whose components all come from the PooledEngine's
 * pools. The components are created and filled from shared assets and the QUADROCOPTER balance
 * entry, then attached to the entity. After that, a life bar entity is created for it and
 * AirEnemySystem is asked to pick a target for it. The short overload chooses a spawn point and
 * then delegates to the long one. An anonymous EnemyListener closes over the position and movement
 * components, so death handling edits them in place.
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

public class QuadrocopterEntity {

    public static Entity createQuadrocopterEntity(PooledEngine engine) {
        // The spawn x is 50 units past viewportWidth. nextInt(200) gives a y from 0 to 199, and
        // the other overload then adds 200, so the final height is 200 to 399.
        return createQuadrocopterEntity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(200));
    }

    public static Entity createQuadrocopterEntity(PooledEngine engine, float x, float y) {
        // position and move are final because the death listener below captures them.
        final Entity entity = engine.createEntity();

        final TransformComponent position = engine.createComponent(TransformComponent.class);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        OutpostComponent outpostComponent = engine.createComponent(OutpostComponent.class);
        BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        AnimationComponent anim = engine.createComponent(AnimationComponent.class);
        StateComponent stateComponent = engine.createComponent(StateComponent.class);
        final MovementComponent move = engine.createComponent(MovementComponent.class);
        CollisionComponent collisionCom = engine.createComponent(CollisionComponent.class);
        final AliveComponent aliveC = engine.createComponent(AliveComponent.class);
        final EnemyComponent enemyC = engine.createComponent(EnemyComponent.class);
        AirEnemyComponent airEnemyC = engine.createComponent(AirEnemyComponent.class);
        ShootingEnemyComponent shootingEnemyC = engine.createComponent(ShootingEnemyComponent.class);

        position.pos.x = x;
        // The raw y is lifted by 200, so a caller passing y = 120 gets pos.y = 320. z copies the
        // lifted value, so it must be assigned after this offset.
        position.pos.y = y + 200;
        position.pos.z = position.pos.y;

        // Keys 0, 1 and 2 hold the run, attack and air-explosion clips. Key 0 is also the clip the
        // bounds and the initial state use.
        anim.animations.put(0, Assets.getInstance().animations.get("quadrocopter-run"));
        anim.animations.put(1, Assets.getInstance().animations.get("quadrocopter-attack"));
        anim.animations.put(2, Assets.getInstance().animations.get("explosion-air"));

        SoundComponent sound = engine.createComponent(SoundComponent.class);
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("quadrocopter-move"), AudioManager.MOVING.FLYING, AudioManager.LIVING.MOVING);
        // Only the moving sound is marked optimized. The hit and death sounds are not.
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("quadrocopter-hit"), AudioManager.MOVING.FLYING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().enemySounds.get("quadrocopter-die"), AudioManager.MOVING.FLYING, AudioManager.LIVING.DYING);
        // These timing values differ from the ground enemies. deltaHitPlayTime is 99 here and for
        // the soldiers but 0.96 for the ram, and silentSpendTime is set only for this enemy.
        sound.deltaWalkPlayTime = 1;
        sound.deltaHitPlayTime = 99;
        sound.silentSpendTime = 2f;

        // The hit box takes the pixel size of the first frame of clip 0, so that clip must be put
        // in the map before this line runs.
        bounds.bounds.setSize(
                anim.animations.get(0).getKeyFrame(0).getRegionWidth(),
                anim.animations.get(0).getKeyFrame(0).getRegionHeight());
        stateComponent.set(0);

        // Every stat below is copied once from the balance entry. The health starts full at maxHp.
        enemyC.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.QUADROCOPTER);
        aliveC.maxHealth = enemyC.balanceEnemyValue.maxHp;
        aliveC.health = aliveC.maxHealth;
        enemyC.reward = enemyC.balanceEnemyValue.reward;
        enemyC.armorCoef = enemyC.balanceEnemyValue.armor;
        enemyC.damage = enemyC.balanceEnemyValue.damage;
        move.speedCoef = enemyC.balanceEnemyValue.speedCoef;
        enemyC.fireRate = enemyC.balanceEnemyValue.fireRate;
        enemyC.difficulty = enemyC.balanceEnemyValue.difficultyCoef;

        // Only x is set, to -1, which points the entity toward lower x. How fast it moves depends
        // on how the moving system uses speedCoef.
        move.velocity.x = -1;

        // onDie stops all motion and moves the entity 100 units left, for example from x = 500 to
        // x = 400. onAttack and showSpecAnimation do nothing.
        enemyC.listener = new EnemyComponent.EnemyListener() {
            @Override
            public void onDie() {
                move.velocity.set(0, 0);
                position.pos.x -= 100;
            }

            @Override
            public void onAttack() {

            }

            @Override
            public void showSpecAnimation(Entity entity) {
            }
        };

        entity.add(position);
        entity.add(texture);
        entity.add(outpostComponent);
        entity.add(bounds);
        entity.add(anim);
        entity.add(stateComponent);
        entity.add(move);
        entity.add(collisionCom);
        entity.add(enemyC);
        entity.add(aliveC);
        entity.add(airEnemyC);
        entity.add(shootingEnemyC);
        entity.add(sound);

        // The life bar is created after the components are attached and takes its offsets and
        // width from the hb fields of the balance entry.
        enemyC.lifeBar = LifeBarEntity.createLifeBarEntity(engine
                , entity
                , enemyC.balanceEnemyValue.hbX
                , enemyC.balanceEnemyValue.hbY
                , enemyC.balanceEnemyValue.hbW
        );

        // Ashley's getSystem returns null when AirEnemySystem is not registered, so the engine
        // must already hold that system or this call throws.
        engine.getSystem(AirEnemySystem.class).newTarget(entity);


        return entity;
    }
}
