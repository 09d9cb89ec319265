/*
 * Builds an unshielded walking enemy as an Ashley entity. It reuses the Omon1 unshielded run,
 * attack and death animations and the Omon1 walk and hit sounds, and takes its stats from the
 * OMON_NO_SHIELD balance record. The positional factory fills pooled components, attaches them,
 * and links a life bar to the entity. The one-argument factory picks a spawn point past the right
 * edge of the viewport and delegates.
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
 * {@link WalkingEnemyComponent}, {@link EnemyComponent}, {@link BoundsComponent}, {@link AnimationComponent}, {@link TransformComponent}, {@link TextureComponent}, {@link StateComponent}, {@link MovementComponent}
 */
public class OmonNoShieldEntity {

    /**
     * Spawns 50 units past viewportWidth, off screen to the right, with y drawn with nextInt(100).
     */
    public static Entity createOmonNoShieldEntity(PooledEngine engine) {
        return createOmonNoShieldEntity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(100));
    }

    /**
     * Assembles the base walking-enemy set without a ShieldEnemyComponent, and returns the entity
     * without calling addEntity.
     */
    public static Entity createOmonNoShieldEntity(PooledEngine engine, float x, float y) {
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

        // The sounds reuse the "omon1" move and hit keys, but death uses "alive-die" instead of
        // the shared "omon-die". Only the moving sound is optimized.
        soundComponent.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("omon1-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        soundComponent.movingSound.setOptimized(true);
        soundComponent.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("omon1-hit"), AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        soundComponent.deathSound = new SomeSound(Assets.getInstance().getEnemySound("alive-die"), AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);
        // Only the walk timing is assigned; hit timing stays at the pooled component's value.
        soundComponent.deltaWalkPlayTime = 0.42f;

        transformComponent.pos.x = x;
        transformComponent.pos.y = y;

        // state keys: 0 - run, 1 - attack, 2 - death
        animationComponent.animations.put(0, Assets.getInstance().animations.get("omon-1-run"));
        // These are the same animations Omon1Entity keeps as its unshielded set, placed here
        // directly as the active table, with no shield-break entry at key 20.
        animationComponent.animations.put(1, Assets.getInstance().animations.get("omon-1-attack"));
        animationComponent.animations.put(2, Assets.getInstance().animations.get("omon-1-death"));

        // The bounds come from the first frame of "omon-1-run"; for example, a 60x100 region gives
        // bounds of 60 by 100.
        boundsComponent.bounds.setSize(animationComponent.animations.get(0).getKeyFrame(0).getRegionWidth(),
                animationComponent.animations.get(0).getKeyFrame(0).getRegionHeight());

        // Depth copies the spawn y, so y 30 gives z 30.
        transformComponent.pos.z = y;

        // The entity starts in state 0, running.
        stateComponent.set(0);

        //Enemy params:

        enemyComponent.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.OMON_NO_SHIELD);
        // Health starts at the OMON_NO_SHIELD maximum.
        aliveComponent.maxHealth = enemyComponent.balanceEnemyValue.maxHp;
        aliveComponent.health = aliveComponent.maxHealth;

        //reward for killing
        enemyComponent.reward = enemyComponent.balanceEnemyValue.reward;

        // Armor, damage, speed, fire rate and difficulty come from the OMON_NO_SHIELD record, so
        // this enemy can be tuned apart from Omon1 even though it shares Omon1's assets.
        enemyComponent.armorCoef = enemyComponent.balanceEnemyValue.armor;
        enemyComponent.damage = enemyComponent.balanceEnemyValue.damage;

        //speed
        movementComponent.speedCoef = enemyComponent.balanceEnemyValue.speedCoef;

        enemyComponent.fireRate = enemyComponent.balanceEnemyValue.fireRate;

        enemyComponent.difficulty = enemyComponent.balanceEnemyValue.difficultyCoef;

        // A unit x velocity of -1 carries the enemy left from its right-edge spawn.
        movementComponent.velocity.x = -1;

        // The components are attached only after they are configured. Leaving out
        // ShieldEnemyComponent keeps any shield handling off this entity.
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

        // The life bar is created last from the balance values hbX, hbY and hbW, and is stored on
        // the enemy component.
        enemyComponent.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity, enemyComponent.balanceEnemyValue.hbX, enemyComponent.balanceEnemyValue.hbY, enemyComponent.balanceEnemyValue.hbW);
        return entity;
    }
}
