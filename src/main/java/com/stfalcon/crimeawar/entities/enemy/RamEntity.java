/*
 * Builds a ground enemy that walks toward lower x, using pooled Ashley components filled from
 * shared assets and the RAM balance entry. The short overload picks a spawn point past the right
 * edge of the viewport and delegates to the long one. The long overload sets up sounds, position,
 * three animations and stats, attaches the components together with a WalkingEnemyComponent, and
 * finally creates a life bar tied to the entity. Unlike the other enemies here, it has no shooting
 * component, no death listener and no call to a system to pick a target.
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

public class RamEntity {

    public static Entity createRamEntity(PooledEngine engine) {
        // nextInt(100) gives a y from 0 to 99, which is used unchanged. x is 50 units past
        // viewportWidth.
        return createRamEntity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(100));
    }



    public static Entity createRamEntity(PooledEngine engine, float x, float y) {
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
        WalkingEnemyComponent soldierEnemyC = engine.createComponent(WalkingEnemyComponent.class);

        SoundComponent sound = engine.createComponent(SoundComponent.class);
        // The move and hit sounds are read straight from the enemySounds map, while the death
        // sound goes through getEnemySound.
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("ram-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("ram-hit"), AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().getEnemySound("ram-die"), AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);

        // A hit sound interval of 0.96 is much shorter than the 99 used by the soldiers and the
        // quadrocopter. deltaWalkPlayTime keeps its default.
        sound.deltaHitPlayTime = 0.96f;

        position.pos.x = x;
        position.pos.y = y;

        // Keys 0, 1 and 2 are the run, attack and death clips. This factory does not call
        // stateComponent.set.
        anim.animations.put(0, Assets.getInstance().animations.get("ram-run"));
        anim.animations.put(1, Assets.getInstance().animations.get("ram-attack"));
        anim.animations.put(2, Assets.getInstance().animations.get("ram-death"));

        // The bounds match the first frame of the run clip, so key 0 must already be present.
        bounds.bounds.setSize(
                anim.animations.get(0).getKeyFrame(0).getRegionWidth(),
                anim.animations.get(0).getKeyFrame(0).getRegionHeight());

        // z mirrors y with no offset, so a ram spawned at y = 40 has z = 40.
        position.pos.z = position.pos.y;

        // Stats are copied from the RAM balance entry, and health starts equal to maxHp.
        enemyC.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.RAM);
        aliveC.maxHealth = enemyC.balanceEnemyValue.maxHp;
        aliveC.health = aliveC.maxHealth;
        enemyC.reward = enemyC.balanceEnemyValue.reward;
        enemyC.armorCoef = enemyC.balanceEnemyValue.armor;
        enemyC.damage = enemyC.balanceEnemyValue.damage;
        move.speedCoef = enemyC.balanceEnemyValue.speedCoef;
        enemyC.fireRate = enemyC.balanceEnemyValue.fireRate;
        enemyC.difficulty = enemyC.balanceEnemyValue.difficultyCoef;

        // x velocity -1 points the ram toward lower x. speedCoef carries the balance speed factor.
        move.velocity.x = -1;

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
        entity.add(sound);

        // The life bar is built after all components are attached, using the hb offsets and width
        // from the balance entry.
        enemyC.lifeBar = LifeBarEntity.createLifeBarEntity(engine
                , entity
                , enemyC.balanceEnemyValue.hbX
                , enemyC.balanceEnemyValue.hbY
                , enemyC.balanceEnemyValue.hbW
        );

        return entity;
    }
}
