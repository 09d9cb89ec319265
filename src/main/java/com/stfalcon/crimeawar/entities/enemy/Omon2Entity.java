/*
 * Builds a second shielded walking enemy as an Ashley entity, with its own assets, sound timing
 * and OMON2 balance stats. The positional factory fills pooled components, keeps the shielded run
 * and attack in the AnimationComponent, and stores the unshielded pair in ShieldEnemyComponent
 * under the same keys. It then attaches everything and links a life bar to the entity. The
 * one-argument factory supplies an off-screen spawn point on the right and delegates.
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
import com.stfalcon.crimeawar.components.enemies.ShieldEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.WalkingEnemyComponent;
import com.stfalcon.crimeawar.entities.LifeBarEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;

/*
  Omon Entity
 */

public class Omon2Entity {

    /**
     * Spawns 50 units beyond viewportWidth, with y drawn with nextInt(100).
     */
    public static Entity createOmon2Entity(PooledEngine engine) {
        return createOmon2Entity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(100));
    }

    /**
     * Returns the assembled entity; no addEntity call is made here. The "omon-2-run-shield"
     * animation is required, since its first frame sizes the bounds.
     */
    public static Entity createOmon2Entity(PooledEngine engine, float x, float y) {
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
        ShieldEnemyComponent shieldEnemyComponent = engine.createComponent(ShieldEnemyComponent.class);
        WalkingEnemyComponent walkingEnemy = engine.createComponent(WalkingEnemyComponent.class);
        SoundComponent soundComponent = engine.createComponent(SoundComponent.class);

        // Only the moving sound is optimized. The hit sound comes through getEnemySound, and the
        // shared death sound comes straight from the enemySounds map.
        soundComponent.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("omon2-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        soundComponent.movingSound.setOptimized(true);
        soundComponent.hitSound = new SomeSound(Assets.getInstance().getEnemySound("omon2-hit"), AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        soundComponent.deathSound = new SomeSound(Assets.getInstance().enemySounds.get("omon-die"), AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);
        // Only the walk timing is assigned here; the hit timing is left as the pooled component
        // holds it.
        soundComponent.deltaWalkPlayTime = 0.37f;

        transformComponent.pos.x = x;
        transformComponent.pos.y = y;

        // Depth equals the spawn y, so a spawn at y 15 draws with z 15.
        transformComponent.pos.z = y;

        // state keys: 0 - run, 1 - attack, 20 - shield break, 2 - death
        //without shield
        shieldEnemyComponent.animationWithoutShield.put(0, Assets.getInstance().animations.get("omon-2-run"));
        // The unshielded pair reuses keys 0 and 1, so it can replace the shielded entries without
        // changing the state value.
        shieldEnemyComponent.animationWithoutShield.put(1, Assets.getInstance().animations.get("omon-2-attack"));
        //with shield
        animationComponent.animations.put(0, Assets.getInstance().animations.get("omon-2-run-shield"));
        // The shielded run and attack are the animations in use when the enemy first appears.
        animationComponent.animations.put(1, Assets.getInstance().animations.get("omon-2-attack-shield"));

        // Key 20 holds the shield-break animation, present only in the main animation table.
        animationComponent.animations.put(20, Assets.getInstance().animations.get("omon-2-break"));
        //dying
        animationComponent.animations.put(2, Assets.getInstance().animations.get("omon-2-death"));

        // The bounds take the width and height of the first shielded run frame, so a 70x110 region
        // gives bounds of 70 by 110.
        boundsComponent.bounds.setSize(animationComponent.animations.get(0).getKeyFrame(0).getRegionWidth(),
                animationComponent.animations.get(0).getKeyFrame(0).getRegionHeight());

        // The entity starts in the run state, key 0.
        stateComponent.set(0);

        //Enemy params:

        enemyComponent.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.OMON2);
        // Health starts at the OMON2 maximum.
        aliveComponent.maxHealth = enemyComponent.balanceEnemyValue.maxHp;
        aliveComponent.health = aliveComponent.maxHealth;

        //reward for killing
        enemyComponent.reward = enemyComponent.balanceEnemyValue.reward;

        // Armor, damage, speed, fire rate and difficulty are read from the OMON2 balance record,
        // the only place these stats come from.
        enemyComponent.armorCoef = enemyComponent.balanceEnemyValue.armor;
        enemyComponent.damage = enemyComponent.balanceEnemyValue.damage;

        //speed
        movementComponent.speedCoef = enemyComponent.balanceEnemyValue.speedCoef;

        enemyComponent.fireRate = enemyComponent.balanceEnemyValue.fireRate;

        enemyComponent.difficulty = enemyComponent.balanceEnemyValue.difficultyCoef;

        // The leftward unit direction moves the enemy in from its right-edge spawn.
        movementComponent.velocity.x = -1;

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
        // The shield component is attached alongside the walking marker; the plain Omon variant
        // leaves it out.
        entity.add(shieldEnemyComponent);
        entity.add(walkingEnemy);
        entity.add(soundComponent);

        // The life bar is created once the entity is fully assembled, positioned by hbX and hbY,
        // sized by hbW, and stored on the enemy component.
        enemyComponent.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity, enemyComponent.balanceEnemyValue.hbX, enemyComponent.balanceEnemyValue.hbY, enemyComponent.balanceEnemyValue.hbW);
        return entity;
    }
}
