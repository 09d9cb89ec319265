/*
 * Moves dropped items through a state sequence: state 0 bounces the item with its own gravity
 * step, state 2 holds it for two seconds, state 1 flies it to a target point with a 0.4-second
 * tween, and state 3 reports the catch and tags the item for removal. The step from 1 to 3 happens
 * in the tween callback; every other change happens inside processEntity.
 */
package com.stfalcon.crimeawar.systems.entities;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StuffComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

public class StuffComponentSystem extends IteratingSystem {

    PooledEngine engine;

    public StuffComponentSystem() {
        super(Family.all(StuffComponent.class).get());
    }

    @Override
    public void processEntity(final Entity entity, float deltaTime) {

        final StuffComponent stuff = Mappers.stuff.get(entity);
        MovementComponent move = Mappers.move.get(entity);
        TransformComponent transform = Mappers.transform.get(entity);
        final StateComponent state = Mappers.state.get(entity);

        switch (state.get()) {
            case 0:

                if (stuff.isMoving) {

                    // jump
                    move.velocity.y += stuff.dY;

                    // A bounce only happens while falling and below jumpingTargetY.
                    if (move.velocity.y < 0 && transform.pos.y < stuff.jumpingTargetY) {

                        // With jumpCompleted at 0 and jumpsMax 2, bounces happen at counts 0, 1
                        // and 2, so the fourth landing stops the item.
                        if (stuff.jumpCompleted <= stuff.jumpsMax) {
                            stuff.jumpCompleted++;

                            // bounce
                            move.velocity.y *= -0.5f;
                            // z takes the landing y value.
                            transform.pos.z = transform.pos.y;
                        } else {
                            state.set(2);
                            move.velocity.set(0f, 0f);
                        }
                    }
                }
                break;
            case 2:
                // After more than two seconds of state time the item moves on to the flying step
                // in state 1.
                if (Mappers.state.get(entity).time > 2f) Mappers.state.get(entity).set(1);
                break;
            case 1:
                // Checking the tween manager means one tween is started, not a new one every frame
                // while the flight runs.
                if (!CrimeaWarGame.tweenManager.containsTarget(entity)) {
                    // Velocity left from the bounce is cleared before the tween takes over.
                    move.velocity.x = 0f;
                    move.velocity.y = 0f;

                    Tween.to(entity, 1, 0.4f).target(stuff.targetX, stuff.targetY).ease(Linear.INOUT).setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            state.set(3);
                        }
                    }).start(CrimeaWarGame.tweenManager);
                }

                break;
            case 3:
                move.velocity.x = 0f;

                // listener must be set; onCatch runs before the removal tag is added.
                stuff.listener.onCatch();

                entity.add(engine.createComponent(RemovalComponent.class));
                break;
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
