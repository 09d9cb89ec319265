/*
 * Builds a walking enemy as an Ashley entity from pooled components. The positional factory takes
 * each component from the engine and fills in sounds, position, a three-state animation table,
 * collision bounds and the combat stats copied from the balance record. It then attaches
 * everything and ties a life bar to the finished entity. The one-argument factory only chooses a
 * spawn point past the right edge of the viewport and delegates.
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

/**
 * Creates Lumberer Entity object
 */
public class LumbererEntity {
    public static final int ATTACK = 221;

    /**
     * Spawns 50 units beyond viewportWidth, so the enemy starts off screen on the right, at a y
     * drawn with nextInt(100).
     */
    public static Entity createLumbererEntity(PooledEngine engine) {
        return createLumbererEntity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(100));
    }

    /**
     * The entity is returned to the caller, and no addEntity call is made here. The "lumberer-run"
     * animation must exist, because its first frame is read below to size the bounds.
     */
    public static Entity createLumbererEntity(PooledEngine engine, float x, float y) {

        // PooledEngine hands out recycled instances, so the fields this factory depends on are
        // assigned explicitly rather than trusted to defaults.
        Entity entity = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        OutpostComponent outpostComponent = engine.createComponent(OutpostComponent.class);
        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
        StateComponent stateComponent = engine.createComponent(StateComponent.class);
        MovementComponent movementComponent = engine.createComponent(MovementComponent.class);
        CollisionComponent collisionComponent = engine.createComponent(CollisionComponent.class);
        AliveComponent aliveComponent = engine.createComponent(AliveComponent.class);
        EnemyComponent enemyComponent = engine.createComponent(EnemyComponent.class);
        WalkingEnemyComponent playerComponent = engine.createComponent(WalkingEnemyComponent.class);
        SoundComponent soundComponent = engine.createComponent(SoundComponent.class);

        // The moving and hit sounds are marked optimized. The death sound is fetched through
        // getEnemySound and keeps its default setting.
        soundComponent.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("lumberer-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        soundComponent.movingSound.setOptimized(true);
        soundComponent.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("lumberer-hit"), AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        soundComponent.hitSound.setOptimized(true);
        soundComponent.deathSound = new SomeSound(Assets.getInstance().getEnemySound("lumberer-die"), AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);
        // These are per-type timing values for the walk and hit sounds, stored on the component
        // next to the sounds they pace.
        soundComponent.deltaWalkPlayTime = 0.42f;
        soundComponent.deltaHitPlayTime = 1f;

        transformComponent.pos.x = x;
        transformComponent.pos.y = y;

        // state keys: 0 - run, 1 - attack, 2 - death
        animationComponent.animations.put(0, Assets.getInstance().animations.get("lumberer-run"));
        // The keys are the state values, so the set(0) call below selects the run animation placed
        // under key 0.
        animationComponent.animations.put(1, Assets.getInstance().animations.get("lumberer-attack"));
        animationComponent.animations.put(2, Assets.getInstance().animations.get("lumberer-death"));

        // The collision bounds take the pixel size of the first run frame; a 64x96 region gives
        // bounds of 64 by 96, and the attack and death frames are not measured.
        boundsComponent.bounds.setSize(animationComponent.animations.get(0).getKeyFrame(0).getRegionWidth(),
                animationComponent.animations.get(0).getKeyFrame(0).getRegionHeight());

        // Depth copies the spawn y, so enemies spawned at y 10 and y 80 get z values of 10 and 80.
        transformComponent.pos.z = y;

        // Every Lumberer starts in state 0, running.
        stateComponent.set(0);

        //Enemy params:

        enemyComponent.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.LUMBERER);
        // Health starts full at the balance maximum.
        aliveComponent.maxHealth = enemyComponent.balanceEnemyValue.maxHp;
        aliveComponent.health = aliveComponent.maxHealth;

        //reward for killing
        enemyComponent.reward = enemyComponent.balanceEnemyValue.reward;

        // Armor, damage, speed, fire rate and difficulty come straight from the LUMBERER balance
        // record, so tuning belongs in BalanceManager rather than here.
        enemyComponent.armorCoef = enemyComponent.balanceEnemyValue.armor;
        enemyComponent.damage = enemyComponent.balanceEnemyValue.damage;

        //speed
        movementComponent.speedCoef = enemyComponent.balanceEnemyValue.speedCoef;

        enemyComponent.fireRate = enemyComponent.balanceEnemyValue.fireRate;

        enemyComponent.difficulty = enemyComponent.balanceEnemyValue.difficultyCoef;

        // An x velocity of -1 points left, away from the spawn point past the right edge;
        // speedCoef is stored separately from this direction.
        movementComponent.velocity.x = -1;

        // Components are attached only after they are configured, and the set attached decides
        // which Ashley families, and so which systems, pick the entity up.
        entity.add(transformComponent);
        entity.add(textureComponent);
        entity.add(outpostComponent);
        entity.add(boundsComponent);
        entity.add(animationComponent);
        entity.add(stateComponent);
        entity.add(movementComponent);
        entity.add(collisionComponent);
        entity.add(enemyComponent);
        entity.add(aliveComponent);
        entity.add(playerComponent);
        entity.add(soundComponent);

        // The life bar is created last, once the entity holds all its components. It receives this
        // entity plus the offsets hbX and hbY and the width hbW from the balance record, and its
        // reference is kept on the enemy component.
        enemyComponent.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity, enemyComponent.balanceEnemyValue.hbX, enemyComponent.balanceEnemyValue.hbY, enemyComponent.balanceEnemyValue.hbW);

        return entity;
    }
}
