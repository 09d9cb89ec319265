/*
 * Builds a shielded walking enemy as an Ashley entity. The positional factory fills pooled
 * components with sounds, position, animations, bounds and balance stats, then attaches them and
 * ties a life bar to the result. Shielded run and attack animations go into the
 * AnimationComponent. The unshielded versions sit in ShieldEnemyComponent under the same keys, and
 * a shield-break animation sits at key 20. The one-argument factory only picks an off-screen spawn
 * point and delegates.
 */
package com.stfalcon.crimeawar.entities.enemy;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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

public class Omon1Entity {

    /**
     * Spawns 50 units past viewportWidth, off screen on the right, at a y drawn with nextInt(100).
     */
    public static Entity createOmon1Entity(PooledEngine engine) {
        return createOmon1Entity(engine, CrimeaWarGame.viewportWidth + 50, CrimeaWarGame.random.nextInt(100));
    }

    /**
     * Assembles the same base set as the other walking enemies plus a ShieldEnemyComponent, and
     * returns the entity without calling addEntity.
     */
    public static Entity createOmon1Entity(PooledEngine engine, float x, float y) {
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

        // Only the moving sound is marked optimized here. The death sound key "omon-die" is the
        // one Omon2Entity also uses.
        soundComponent.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("omon1-move"), AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        soundComponent.movingSound.setOptimized(true);
        soundComponent.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("omon1-hit"), AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        soundComponent.deathSound = new SomeSound(Assets.getInstance().getEnemySound("omon-die"), AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);
        // Only the walk timing is assigned. deltaHitPlayTime is not set here, so it keeps whatever
        // value the pooled component holds.
        soundComponent.deltaWalkPlayTime = 0.39f;

        transformComponent.pos.x = x;
        transformComponent.pos.y = y;

        // Depth mirrors the spawn y; a spawn at y 42 gives z 42.
        transformComponent.pos.z = y;

        // state keys: 0 - run, 1 - attack, 20 - shield break, 2 - death
        //without shield
        shieldEnemyComponent.animationWithoutShield.put(0, Assets.getInstance().animations.get("omon-1-run"));
        // The unshielded run and attack reuse keys 0 and 1, so each can stand in for its shielded
        // counterpart under the same state value.
        shieldEnemyComponent.animationWithoutShield.put(1, Assets.getInstance().animations.get("omon-1-attack"));
        //with shield
        animationComponent.animations.put(0, Assets.getInstance().animations.get("omon-1-run-shield"));
        // At spawn, the shielded run and attack are the active entries in the AnimationComponent.
        animationComponent.animations.put(1, Assets.getInstance().animations.get("omon-1-attack-shield"));

        // The break animation at key 20 exists only in the AnimationComponent table; it has no
        // unshielded counterpart.
        animationComponent.animations.put(20, Assets.getInstance().animations.get("omon-1-break"));
        //dying
        animationComponent.animations.put(2, Assets.getInstance().animations.get("omon-1-death"));

        // The texture is seeded with the first frame of the animation keyed by the state
        // component's current value. The cast requires that frame to be an AtlasRegion, and a key
        // with no animation would throw at this line.
        TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) animationComponent.animations.get(stateComponent.get()).getKeyFrame(0);
        textureComponent.region = region;

        // The bounds are sized from the first frame of the shielded run animation, the one stored
        // under key 0.
        boundsComponent.bounds.setSize(animationComponent.animations.get(0).getKeyFrame(0).getRegionWidth(),
                animationComponent.animations.get(0).getKeyFrame(0).getRegionHeight());

        // The entity starts in state 0, running with the shield.
        stateComponent.set(0);

        //Enemy params:

        enemyComponent.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.OMON1);
        // Health starts full at the OMON1 balance maximum.
        aliveComponent.maxHealth = enemyComponent.balanceEnemyValue.maxHp;
        aliveComponent.health = aliveComponent.maxHealth;

        //reward for killing
        enemyComponent.reward = enemyComponent.balanceEnemyValue.reward;

        // Armor, damage, speed, fire rate and difficulty are copied from the OMON1 balance record.
        enemyComponent.armorCoef = enemyComponent.balanceEnemyValue.armor;
        enemyComponent.damage = enemyComponent.balanceEnemyValue.damage;

        //speed
        movementComponent.speedCoef = enemyComponent.balanceEnemyValue.speedCoef;

        enemyComponent.fireRate = enemyComponent.balanceEnemyValue.fireRate;

        enemyComponent.difficulty = enemyComponent.balanceEnemyValue.difficultyCoef;

        // An x velocity of -1 heads left from the right-edge spawn; speedCoef is kept apart from
        // this direction.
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
        // The ShieldEnemyComponent attached here is what separates this entity from
        // OmonNoShieldEntity, which builds the same walker without it.
        entity.add(shieldEnemyComponent);
        entity.add(walkingEnemy);
        entity.add(soundComponent);

        // The life bar is made after every component is attached. It gets this entity and the hbX,
        // hbY and hbW values from the balance record, and the enemy component keeps the reference.
        enemyComponent.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity, enemyComponent.balanceEnemyValue.hbX, enemyComponent.balanceEnemyValue.hbY, enemyComponent.balanceEnemyValue.hbW);
        return entity;
    }
}
