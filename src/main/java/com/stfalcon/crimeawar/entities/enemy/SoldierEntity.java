/*
 * Builds the basic shooting foot soldier from pooled Ashley components, filled from the soldier
 * animations, the soldier sounds and the SOLDIER balance entry. The short overload picks a spawn
 * point 50 units past viewportWidth at a random y from 0 to 99. The long overload configures
 * sounds, a bullet offset, four animations, bounds, the starting state and stats, then attaches
 * the components. It then creates a life bar and hands the entity to SoldierEnemyComponentSystem
 * through newTarget. The steps match Soldier2Entity except for the animation names and the balance
 * type.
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
import com.stfalcon.crimeawar.components.enemies.ShootingEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.SoldierEnemyComponent;
import com.stfalcon.crimeawar.entities.LifeBarEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;
import com.stfalcon.crimeawar.systems.SoldierEnemyComponentSystem;

public class SoldierEntity {

    public static Entity createSoldierEntity(PooledEngine engine) {
        // nextInt(100) yields 0 to 99, and no height offset is added later, unlike the
        // quadrocopter's extra 200.
        return createSoldierEntity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(100));
    }


    public static Entity createSoldierEntity(PooledEngine engine, float x, float y) {
        Entity entity = engine.createEntity();

        TransformComponent position = engine.createComponent(TransformComponent.class);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        OutpostComponent outpostComponent = engine.createComponent(OutpostComponent.class);
        BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        AnimationComponent anim = engine.createComponent(AnimationComponent.class);
        StateComponent stateComponent = engine.createComponent(StateComponent.class);
        MovementComponent move = engine.createComponent(MovementComponent.class);
        CollisionComponent collisionCom = engine.createComponent(CollisionComponent.class);
        AliveComponent aliveC = engine.createComponent(AliveComponent.class);
        EnemyComponent enemyC = engine.createComponent(EnemyComponent.class);
        SoldierEnemyComponent soldierEnemyC = engine.createComponent(SoldierEnemyComponent.class);

        ShootingEnemyComponent shootingEnemyC = engine.createComponent(ShootingEnemyComponent.class);

        SoundComponent sound = engine.createComponent(SoundComponent.class);
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("soldier-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        // Only the moving sound is optimized. The death sound comes through getEnemySound instead
        // of the map.
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("soldier-hit"), AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().getEnemySound("soldier-die"), AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);
        // With a walk interval of 0.4 and a hit interval of 99, the values match Soldier2Entity.
        sound.deltaWalkPlayTime = 0.4f;
        sound.deltaHitPlayTime = 99;


        // The bullet start offset is -2 on x and 70 on y, read later by the shooting logic through
        // ShootingEnemyComponent.
        shootingEnemyC.bulletX = -2;
        shootingEnemyC.bulletY = 70;

        position.pos.x = x;
        position.pos.y = y;
        // z is set from the final y, so it equals the spawn y.
        position.pos.z = position.pos.y;

        // Keys 0, 1 and 2 are the run, attack and death clips, and key 112 is the back clip. The
        // bounds and the state-0 setting below depend on key 0.
        anim.animations.put(0, Assets.getInstance().animations.get("soldier-run"));
        anim.animations.put(1, Assets.getInstance().animations.get("soldier-attack"));
        anim.animations.put(2, Assets.getInstance().animations.get("soldier-death"));
        anim.animations.put(112, Assets.getInstance().animations.get("soldier-back"));


        // The width and height are the pixel size of the first frame of the run clip.
        bounds.bounds.setSize(
                anim.animations.get(0).getKeyFrame(0).getRegionWidth(),
                anim.animations.get(0).getKeyFrame(0).getRegionHeight());
        stateComponent.set(0);


        // The SOLDIER balance entry supplies every stat here, and current health starts equal to
        // maxHp.
        enemyC.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.SOLDIER);
        aliveC.maxHealth = enemyC.balanceEnemyValue.maxHp;
        aliveC.health = aliveC.maxHealth;
        enemyC.reward = enemyC.balanceEnemyValue.reward;
        enemyC.armorCoef = enemyC.balanceEnemyValue.armor;
        enemyC.damage = enemyC.balanceEnemyValue.damage;
        move.speedCoef = enemyC.balanceEnemyValue.speedCoef;
        enemyC.fireRate = enemyC.balanceEnemyValue.fireRate;
        enemyC.difficulty = enemyC.balanceEnemyValue.difficultyCoef;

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
        entity.add(soldierEnemyC);
        entity.add(shootingEnemyC);
        entity.add(sound);

        // The life bar is created after every component is attached, using the hb offsets and
        // width from the balance entry.
        enemyC.lifeBar = LifeBarEntity.createLifeBarEntity(engine
                , entity
                , enemyC.balanceEnemyValue.hbX
                , enemyC.balanceEnemyValue.hbY
                , enemyC.balanceEnemyValue.hbW
        );

        // SoldierEnemyComponentSystem must already be in the engine, because getSystem returns
        // null otherwise and the newTarget call throws.
        engine.getSystem(SoldierEnemyComponentSystem.class).newTarget(entity);

        return entity;
    }
}
