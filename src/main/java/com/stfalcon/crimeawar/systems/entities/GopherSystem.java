/*
 * Runs a short life cycle for gopher entities through their state number: after the animation at
 * index 0 finishes the gopher waits in state 1, once state time passes five seconds it switches to
 * state 2, and when the animation at index 2 finishes it is tagged with a RemovalComponent.
 */
package com.stfalcon.crimeawar.systems.entities;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.GopherComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.StateComponent;

public class GopherSystem extends IteratingSystem {

    PooledEngine engine;

    public GopherSystem() {
        super(Family.all(GopherComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {

        StateComponent state = Mappers.state.get(entity);
        AnimationComponent animation = Mappers.animation.get(entity);

        // Any state other than 0, 1 or 2 matches no case and is left unchanged.
        switch (state.get()) {
            case 0:
                // hide animation done: wait for action
                if (animation.animations.get(0).isAnimationFinished(state.time)) {
                    state.set(1);
                }
                break;
            case 1:
                // waited too long: run away
                if (state.time > 5f) {
                    state.set(2);
                }
                break;
            case 2:
                if (animation.animations.get(2).isAnimationFinished(state.time)) {
                    // Removal is requested by adding a pooled component instead of removing the
                    // entity here.
                    entity.add(engine.createComponent(RemovalComponent.class));
                }
                break;
        }
    }

    /**
     * The cast requires a PooledEngine, whose createComponent is used to build the removal tag.
     */
    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }

}
