/*
 * Builds a pooled entity for the COSSACK1 walking enemy. It has run, attack and death animations
 * under states 0 to 2, plus a spec animation under state 128, and walking sounds with their own
 * timings. Stats come from the COSSACK1 balance entry, and the enemy moves left from its spawn.
 * The listener's onDie and onAttack do nothing. showSpecAnimation switches an entity to state 128
 * only while state 0 is at its first key frame. The caller must add the returned entity to the
 * engine.
 */
package com.stfalcon.crimeawar.entities.enemy;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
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

public class Cossack1Entity {

    public static Entity createCossack1Entity(PooledEngine engine) {
        // The default spawn is 50 units past the right edge, at a random y from 0 to 99. Unlike
        // the catchers, the point is used as the corner with no centring.
        return createCossack1Entity(engine,
                CrimeaWarGame.viewportWidth + 50,
                CrimeaWarGame.random.nextInt(100));

    }


    public static Entity createCossack1Entity(PooledEngine engine, final float x, final float y) {
        Entity entity = engine.createEntity();

        final TransformComponent position = engine.createComponent(TransformComponent.class);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        final OutpostComponent outpost = engine.createComponent(OutpostComponent.class);
        final BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        final AnimationComponent animation = engine.createComponent(AnimationComponent.class);
        final StateComponent state = engine.createComponent(StateComponent.class);
        final MovementComponent move = engine.createComponent(MovementComponent.class);
        final CollisionComponent collision = engine.createComponent(CollisionComponent.class);
        final AliveComponent alive = engine.createComponent(AliveComponent.class);
        final EnemyComponent enemy = engine.createComponent(EnemyComponent.class);
        final WalkingEnemyComponent we = engine.createComponent(WalkingEnemyComponent.class);

        final SoundComponent sound = engine.createComponent(SoundComponent.class);

        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("cosack-move"),
                AudioManager.MOVING.WALKING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);

        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("cosack-hit"),
                AudioManager.MOVING.WALKING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().getEnemySound("cosack-die"),
                AudioManager.MOVING.WALKING, AudioManager.LIVING.DYING);

        // The walk sound interval is shorter than the hit interval, 0.42 against 0.7.
        sound.deltaWalkPlayTime = 0.42f;
        sound.deltaHitPlayTime = 0.7f;

        position.pos.x = x;
        position.pos.y = y;

        // states: 0 walk, 1 attack, 2 die, 128 spec
        animation.animations.put(0, Assets.getInstance().animations.get("cossack-1-run"));
        animation.animations.put(1, Assets.getInstance().animations.get("cossack-1-attack"));
        animation.animations.put(2, Assets.getInstance().animations.get("cossack-1-death"));

        // Key 128 lies outside 0 to 2. In this file it is reached only through showSpecAnimation.
        animation.animations.put(128, Assets.getInstance().animations.get("cossack-1-spec"));

        // The bounds come from the first run frame, so "cossack-1-run" must be loaded.
        bounds.bounds.setSize(animation.animations.get(0).getKeyFrame(0).getRegionWidth(),
                animation.animations.get(0).getKeyFrame(0).getRegionHeight());
        position.pos.z = y;
        state.set(0);
        // All stats below are copied from the COSSACK1 entry once, when the entity is built.
        enemy.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.
                ENEMIES_TYPE.COSSACK1);

        alive.maxHealth = enemy.balanceEnemyValue.maxHp;
        alive.health = alive.maxHealth;
        enemy.reward = enemy.balanceEnemyValue.reward;
        enemy.armorCoef = enemy.balanceEnemyValue.armor;
        enemy.damage = enemy.balanceEnemyValue.damage;
        move.speedCoef = enemy.balanceEnemyValue.speedCoef;
        enemy.fireRate = enemy.balanceEnemyValue.fireRate;
        enemy.difficulty = enemy.balanceEnemyValue.difficultyCoef;

        enemy.listener = new EnemyComponent.EnemyListener() {
            @Override
            public void showSpecAnimation(Entity entity) {
                // The animation and the target state are looked up on the entity passed in. The
                // condition, however, reads the state captured from this factory call, and the two
                // coincide when the caller passes this same entity.
                AnimationComponent animation = Mappers.animation.get(entity);
                StateComponent entityState = Mappers.state.get(entity);
                try {
                    // The switch happens only while walking (state 0).
                    if (state.get() == 0) {
                        // It also happens only while the run animation is on frame 0 at the
                        // current state time. For example, with four frames at 0.1 each in a loop,
                        // times near 0.0 or 0.4 qualify and 0.25 does not.
                        if (animation.animations.get(state.get()).getKeyFrameIndex(state.time)
                                == 0) {
                            entityState.set(128);
                        }
                    }
                } catch (NullPointerException e) {

                }
            }

            @Override
            public void onAttack() {

            }

            @Override
            public void onDie() {
            }
        };
        // Gives a leftward direction only. It is set after the listener, but that order has no
        // effect on either one.
        move.velocity.x = -1f;


        entity.add(position);
        entity.add(texture);
        entity.add(outpost);
        entity.add(bounds);
        entity.add(animation);
        entity.add(state);
        entity.add(move);
        entity.add(collision);
        entity.add(enemy);
        entity.add(alive);
        entity.add(we);
        entity.add(sound);

        // The life bar is linked last, once every component is attached, using the COSSACK1
        // offsets and width.
        enemy.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity,
                enemy.balanceEnemyValue.hbX,
                enemy.balanceEnemyValue.hbY,
                enemy.balanceEnemyValue.hbW);
        return entity;
    }


}
