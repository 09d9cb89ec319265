/*
 * Creates a gopher entity that the player can catch by touch. The animation map holds the get-out,
 * idle and get-in clips under keys 0, 1 and 2, taken from one of two sets chosen by isGopher23,
 * and the state starts at 0. The click listener captures the state, transform and bounds
 * components and catches the gopher only while the state is 1. A catch switches it to state 2 and
 * drops either a medkit or coins at the centre of its bounds.
 */
package com.stfalcon.crimeawar.entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ClickableComponent;
import com.stfalcon.crimeawar.components.GopherComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.SupplyComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.utils.AbstractClickListener;
import com.stfalcon.crimeawar.utils.StuffFactory;
import com.stfalcon.crimeawar.utils.StuffType;

public class GopherEntity {
    /**
     * Create gopher entity
     */
    public static Entity createGopherEntity(final PooledEngine engine, float x, float y, boolean isGopher23) {
        Entity gopherEntity = engine.createEntity();
        AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
        if (isGopher23) {
            animationComponent.animations.put(0, Assets.getInstance().animations.get("gopher23-get-out"));
            animationComponent.animations.put(1, Assets.getInstance().animations.get("gopher23-idle"));
            animationComponent.animations.put(2, Assets.getInstance().animations.get("gopher23-get-in"));
        } else {
            animationComponent.animations.put(0, Assets.getInstance().animations.get("gopher-get-out"));
            animationComponent.animations.put(1, Assets.getInstance().animations.get("gopher-idle"));
            animationComponent.animations.put(2, Assets.getInstance().animations.get("gopher-get-in"));
        }

        // Declared final so the anonymous listener below can read it; the bounds and transform are
        // final for the same reason.
        final StateComponent stateComponent = engine.createComponent(StateComponent.class);
        SupplyComponent supplyComponent = engine.createComponent(SupplyComponent.class);
        supplyComponent.stuffTypeInside = StuffFactory.getRandomStuffType();
        final BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        boundsComponent.boundsScaleX = 0.75f;
        final TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        // The appear sound plays as soon as the entity is built, before the caller adds it to any
        // engine.
        AudioManager.playSound(Assets.getInstance().sounds.get("gopher-appear"));

        ClickableComponent clickableComponent = engine.createComponent(ClickableComponent.class);
        clickableComponent.abstractClickListener = new AbstractClickListener() {
            @Override
            public boolean onTouchDown() {
                // Returning true marks the touch as handled; in any other state the touch does
                // nothing and returns false.
                if (stateComponent.get() == 1) {
                    onCaught();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onStartDraging() {
                // Dragging also catches the gopher in state 1, but it always returns false.
                if (stateComponent.get() == 1) {
                    onCaught();
                }
                return false;
            }

            @Override
            public boolean onTouchedWhileBonusesModeOnly() {
                // In bonuses-only mode, the gopher must also have spent more than 1 unit of state
                // time in state 1.
                if (stateComponent.get() == 1 && stateComponent.time > 1) {
                    onCaught();
                }
                return false;
            }

            @Override
            public boolean onTouchReleased() {
                return super.onTouchReleased();
            }

            public void onCaught() {
                // The state switches to 2 first, so the checks above, which all require state 1,
                // ignore further touches, and the gopher pays out once unless its state returns to
                // 1.
                stateComponent.set(2);

                AudioManager.playSound(Assets.getInstance().sounds.get("gopher-hide"));

                // gets stuff
                if (CrimeaWarGame.random.nextFloat() < 0.10f) {
                    // About one catch in ten gives a medkit (nextFloat below 0.10); the rest give
                    // coins worth the level's gopherGiftPoints, cast to int.
                    StuffFactory.createStuff(StuffType.MEDKIT,
                            transformComponent.pos.x + boundsComponent.bounds.width / 2,
                            transformComponent.pos.y + boundsComponent.bounds.height / 2,
                            1, false);
                } else {
                    StuffFactory.createStuff(StuffType.COIN,
                            transformComponent.pos.x + boundsComponent.bounds.width / 2,
                            transformComponent.pos.y + boundsComponent.bounds.height / 2,
                            (int) BalanceManager.getLevelReward(World.levelManager.levelStatus).gopherGiftPoints,
                            false);
                }
            }
        };


        gopherEntity.add(clickableComponent);
        gopherEntity.add(boundsComponent);
        gopherEntity.add(transformComponent);
        gopherEntity.add(animationComponent);
        gopherEntity.add(supplyComponent);
        gopherEntity.add(stateComponent);
        gopherEntity.add(engine.createComponent(TextureComponent.class));
        gopherEntity.add(engine.createComponent(GopherComponent.class));

        // init state
        transformComponent.pos.set(x, y, 0);
        // z is overwritten with y + 30, so a gopher at y 100 gets z 130, and depth follows
        // vertical position.
        transformComponent.pos.z = y + 30;

        // init animation
        stateComponent.set(0);

        return gopherEntity;
    }
}
