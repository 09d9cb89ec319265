/*
 * Builds falling supply crates that release their contents when touched. createSupplyEntity drops
 * stuff of a given type and count through StuffFactory, while createUnlockSupplyEntity spawns an
 * entity from UnlockFactory. Both use the same layout: animations keyed 0, 1 and 2 to supply-fall,
 * supply-ground and supply-picked, a StateComponent starting at 0, and a click listener. The
 * listener catches the crate once, sets state 2, and runs a short tween before marking the crate
 * for removal. appear places a built crate above viewportHeight, sets its vertical velocity and
 * adds it to the engine.
 */
package com.stfalcon.crimeawar.entities.stuff;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ClickableComponent;
import com.stfalcon.crimeawar.components.FallingDownComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.SupplyComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.WaitObjectsComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.utils.AbstractClickListener;
import com.stfalcon.crimeawar.utils.StuffFactory;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.unlocking.UnlockFactory;

/**
 * Skeleton for supply
 *
 */
public class SupplyEntity {

    /**
     * Create skeleton for supply
     *
     * @param stuffTypeInside - stuff inside
     * @param count           - count of stuf inside
     * @param isWait          - wait component
     */
    public static Entity createSupplyEntity(final PooledEngine engine, StuffType stuffTypeInside, final int count, boolean isWait) {
        // The entity and its components are final so the listener can reach them; the contents are
        // created only in onCaught.
        final Entity entity = engine.createEntity();

        final AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);

        // State 0 is set here and in appear, and state 2 is set in onCaught; each state shows the
        // animation under the same key.
        animationComponent.animations.put(1, Assets.getInstance().animations.get("supply-ground"));
        animationComponent.animations.put(0, Assets.getInstance().animations.get("supply-fall"));
        animationComponent.animations.put(2, Assets.getInstance().animations.get("supply-picked"));

        final StateComponent stateComponent = engine.createComponent(StateComponent.class);
        stateComponent.set(0);

        final SupplyComponent supplyComponent = engine.createComponent(SupplyComponent.class);
        supplyComponent.stuffTypeInside = stuffTypeInside;
        supplyComponent.count = count;
        final FallingDownComponent fallingDownComponent = engine.createComponent(FallingDownComponent.class);
        final MovementComponent move = engine.createComponent(MovementComponent.class);
        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        final TransformComponent transformComponent = engine.createComponent(TransformComponent.class);

        // isWait puts a WaitObjectsComponent on the crate now, and on the released stuff later in
        // onCaught.
        if (isWait) {
            entity.add(engine.createComponent(WaitObjectsComponent.class));
        }

        ClickableComponent clickableComponent = engine.createComponent(ClickableComponent.class);
        clickableComponent.abstractClickListener = new AbstractClickListener() {
            @Override
            public boolean onTouchDown() {
                // State 2 marks the crate as already caught, so repeat touches do nothing.
                // onTouchDown returns true on a catch, while the other two handlers return false
                // even when they catch.
                if (stateComponent.get() != 2) {
                    onCaught();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onStartDraging() {
                if (stateComponent.get() != 2) {
                    onCaught();
                }
                return false;
            }

            @Override
            public boolean onTouchedWhileBonusesModeOnly() {
                if (stateComponent.get() != 2) {
                    onCaught();
                }
                return false;
            }

            @Override
            public boolean onTouchReleased() {
                return super.onTouchReleased();
            }

            // Stops the crate, then runs a two-step tween of type 2 on it: to (1.5, 1.5), then to
            // (0, 0), 0.1 s each.
            public void onCaught() {
                try {
                    move.velocity.set(0f, 0f);

                    Timeline animation = Timeline.createSequence()
                            .push(Tween.to(entity, 2, 0.1f).target(1.5f, 1.5f))
                            .push(Tween.to(entity, 2, 0.1f).target(0f, 0f))
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {

                                    // When the sequence ends, the tweens still on the crate are
                                    // killed and a RemovalComponent is added to it.
                                    CrimeaWarGame.tweenManager.killTarget(entity);
                                    entity.add(engine.createComponent(RemovalComponent.class));

                                }
                            });
                    animation.start(CrimeaWarGame.tweenManager);

                    // State 2 is set before the contents are spawned, so later touches are
                    // rejected even if spawning throws.
                    stateComponent.set(2);
                    // The contents start at the crate's position and use the falling target y,
                    // which appear sets to 200.
                    Entity fallenEntity = StuffFactory.createFallenStuff(supplyComponent.stuffTypeInside,
                            transformComponent.pos.x, transformComponent.pos.y, fallingDownComponent.targetY, count);
                    if (isWait) {
                        fallenEntity.add(engine.createComponent(WaitObjectsComponent.class));
                    }
                    AudioManager.playSound(Assets.getInstance().sounds.get("supply-caught"));
                } catch (Exception e) {
                    // Any exception is printed and swallowed, so a failed catch leaves the crate
                    // in whatever state it had reached.
                    e.printStackTrace();
                }
            }
        };
        entity.add(clickableComponent);


        // The components are added after the listener is built; the listener holds direct
        // references, so this order does not affect it.
        entity.add(boundsComponent);
        entity.add(transformComponent);
        entity.add(animationComponent);
        entity.add(supplyComponent);
        entity.add(stateComponent);
        entity.add(engine.createComponent(TextureComponent.class));
        entity.add(move);
        entity.add(fallingDownComponent);

        return entity;
    }


    /**
     * Same crate as createSupplyEntity, but it carries no SupplyComponent and plays no catch
     * sound. Its catch spawns UnlockFactory's entity for componentType.
     */
    public static Entity createUnlockSupplyEntity(final PooledEngine engine, final StuffType componentType, boolean isWait) {
        final Entity entity = engine.createEntity();

        AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);

        animationComponent.animations.put(1, Assets.getInstance().animations.get("supply-ground"));
        animationComponent.animations.put(0, Assets.getInstance().animations.get("supply-fall"));
        animationComponent.animations.put(2, Assets.getInstance().animations.get("supply-picked"));

        final StateComponent stateComponent = engine.createComponent(StateComponent.class);
        stateComponent.set(0);


        final FallingDownComponent fallingDownComponent = engine.createComponent(FallingDownComponent.class);
        final MovementComponent move = engine.createComponent(MovementComponent.class);
        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        final TransformComponent transformComponent = engine.createComponent(TransformComponent.class);

        if (isWait) {
            entity.add(engine.createComponent(WaitObjectsComponent.class));
        }

        ClickableComponent clickableComponent = engine.createComponent(ClickableComponent.class);
        clickableComponent.abstractClickListener = new AbstractClickListener() {
            @Override
            public boolean onTouchDown() {
                if (stateComponent.get() != 2) {
                    onCaught();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onStartDraging() {
                // Unlike createSupplyEntity, all three touch handlers here return true when they
                // catch.
                if (stateComponent.get() != 2) {
                    onCaught();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onTouchedWhileBonusesModeOnly() {
                if (stateComponent.get() != 2) {
                    onCaught();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onTouchReleased() {
                return super.onTouchReleased();
            }

            public void onCaught() {
                try {
                    move.velocity.set(0f, 0f);

                    Timeline animation = Timeline.createSequence()
                            .push(Tween.to(entity, 2, 0.1f).target(1.5f, 1.5f))
                            .push(Tween.to(entity, 2, 0.1f).target(0f, 0f))
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {

                                    CrimeaWarGame.tweenManager.killTarget(entity);
                                    entity.add(engine.createComponent(RemovalComponent.class));

                                }
                            });
                    animation.start(CrimeaWarGame.tweenManager);


                    stateComponent.set(2);
                    // The unlock entity appears at the crate's position and receives a
                    // WaitObjectsComponent when isWait is set.
                    Entity unlockEntity = UnlockFactory.createUnlockEntity(engine, componentType, transformComponent.pos.x, transformComponent.pos.y);
                    if (isWait) {
                        unlockEntity.add(engine.createComponent(WaitObjectsComponent.class));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        entity.add(clickableComponent);


        entity.add(boundsComponent);
        entity.add(transformComponent);
        entity.add(animationComponent);

        entity.add(stateComponent);
        entity.add(engine.createComponent(TextureComponent.class));
        entity.add(move);
        entity.add(fallingDownComponent);

        return entity;
    }

    /**
     * The crate starts at the given x, one bounds height above viewportHeight, at z 500.
     */
    public static void appear(Engine engine, final Entity entity, float x) {
        TransformComponent transformComponent = Mappers.transform.get(entity);
        BoundsComponent boundsComponent = Mappers.bounds.get(entity);
        transformComponent.pos.set(x, CrimeaWarGame.viewportHeight + boundsComponent.bounds.getHeight(), 500);

        final FallingDownComponent fallingDownComponent = Mappers.fallingDown.get(entity);
        MovementComponent movementComponent =  Mappers.move.get(entity);

        // Vertical speed is accelY plus nextFloat() from the shared random, so speeds vary
        // slightly between crates.
        movementComponent.velocity.set(0f, fallingDownComponent.accelY + CrimeaWarGame.random.nextFloat());
        // 200 becomes the targetY that onCaught later passes to the released stuff.
        fallingDownComponent.targetY = 200;
        fallingDownComponent.isMoving = true;
        Mappers.state.get(entity).set(0);
        // The crate joins the engine only here, after its state is reset to 0.
        engine.addEntity(entity);
    }
}
