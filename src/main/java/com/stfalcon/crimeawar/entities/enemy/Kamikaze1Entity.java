/*
 * Builds a first-type kamikaze enemy as an Ashley entity. Each component is taken from the
 * PooledEngine, filled from Assets and from the KAMIKAZE1 balance record, and then attached, with
 * a life bar entity created last. The one-argument overload only chooses a spawn point and
 * delegates to the full builder. Animation keys 0, 1 and 2 hold run, attack and death, and the
 * state starts at 0.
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

public class Kamikaze1Entity {

    /**
     * Spawns 50 units beyond viewportWidth on x, with y drawn by random.nextInt(100), so from 0 to
     * 99. For example, a viewportWidth of 800 gives x = 850.
     */
    public static Entity createKamikaze1Entity(PooledEngine engine) {
        return createKamikaze1Entity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(100));
    }

    /**
     * Returns the entity with thirteen components attached and its life bar already created.
     */
    public static Entity createKamikaze1Entity(PooledEngine engine, float x, float y) {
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
        // The explosion comes from the general sounds map, while the move and hit voices below
        // come from enemySounds.
        explosiveEnemy.sound = Assets.getInstance().sounds.get("explosion");
        WalkingEnemyComponent walkingEnemy = engine.createComponent(WalkingEnemyComponent.class);
        SoundComponent sound = engine.createComponent(SoundComponent.class);
        // Only the moving sound is marked optimized; the hit and death sounds are left as
        // constructed. The death sound goes through getEnemySound instead of a direct map get.
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("kamikaze-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("kamikaze-hit"), AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().getEnemySound("kamikaze-die"), AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);
        sound.deltaWalkPlayTime = 0.28f;


        position.pos.x = x;
        position.pos.y = y;
        // z copies y, so a spawn at y = 42 also has z = 42.
        position.pos.z = y;

        ani.animations.put(0, Assets.getInstance().animations.get("kamikaze-1-run"));
        ani.animations.put(1, Assets.getInstance().animations.get("kamikaze-1-attack"));
        ani.animations.put(2, Assets.getInstance().animations.get("kamikaze-1-death"));
        // The box takes its size from frame 0 of the run animation, so it must follow the put on
        // key 0.
        boundigBox.bounds.setSize(ani.animations.get(0).getKeyFrame(0).getRegionWidth(), ani.animations.get(0).getKeyFrame(0).getRegionHeight());
        stateCom.set(0);

        enemyComponent.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.KAMIKAZE1);
        // maxHealth is set first because health is copied from it on the next line.
        alive.maxHealth = enemyComponent.balanceEnemyValue.maxHp;
        alive.health = alive.maxHealth;
        enemyComponent.reward = enemyComponent.balanceEnemyValue.reward;
        enemyComponent.armorCoef = enemyComponent.balanceEnemyValue.armor;
        enemyComponent.damage = enemyComponent.balanceEnemyValue.damage;
        move.speedCoef = enemyComponent.balanceEnemyValue.speedCoef;
        enemyComponent.fireRate = enemyComponent.balanceEnemyValue.fireRate;
        enemyComponent.difficulty = enemyComponent.balanceEnemyValue.difficultyCoef;

        // The x velocity of -1 points toward smaller x. The balance speed stays separate in
        // speedCoef.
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

        // The life bar is created only after every component is attached, so it receives the fully
        // built entity along with hbX, hbY and hbW from the same balance record.
        enemyComponent.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity,
                enemyComponent.balanceEnemyValue.hbX, enemyComponent.balanceEnemyValue.hbY, enemyComponent.balanceEnemyValue.hbW);

        return entity;
    }
}
