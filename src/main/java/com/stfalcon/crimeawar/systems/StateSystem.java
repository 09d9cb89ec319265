/*
 * Advances each entity's state timer by the frame time, skipping entities with a FreezeComponent.
 * Animation progress and fire-rate checks that read this time therefore pause while an entity is
 * frozen.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.FreezeComponent;
import com.stfalcon.crimeawar.components.StateComponent;

public class StateSystem extends IteratingSystem {

    public StateSystem() {
        super(Family.all(StateComponent.class).exclude(FreezeComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        Mappers.state.get(entity).time += deltaTime;
    }
}
