/*
 * Removes one-shot animation entities: once animation 0 has played through by the entity's state
 * time, the entity gets a RemovalComponent.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.SingleAnimationComponent;
import com.stfalcon.crimeawar.components.StateComponent;

public class SingleAnimationSystem extends IteratingSystem {

    public PooledEngine engine;

    public SingleAnimationSystem(){
        super(Family.all(SingleAnimationComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        StateComponent stateComponent = Mappers.state.get(entity);
        AnimationComponent animationComponent = Mappers.animation.get(entity);
        // Only animation key 0 is checked, whatever the current state. State time stops while the
        // entity is frozen, which delays removal.
        if (animationComponent.animations.get(0).isAnimationFinished(stateComponent.time)){
            // This runs each frame until the entity is actually removed; Ashley keeps one
            // component per class, so each new one replaces the old.
            entity.add(engine.createComponent(RemovalComponent.class));
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine)engine;
    }
}
