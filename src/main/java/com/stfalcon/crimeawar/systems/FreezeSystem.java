/*
 * Counts down each frozen entity's freeze time and strips the FreezeComponent once the time runs
 * out.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.FreezeComponent;

public class FreezeSystem extends IteratingSystem {
    PooledEngine engine;

    public FreezeSystem() {
        super(Family.all(FreezeComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        FreezeComponent freeze = Mappers.freeze.get(entity);
        // Time falls by one per second of frame time. Example: 0.5 left with 0.3-second frames
        // becomes 0.2, then -0.1, and the component is removed on that second frame.
        freeze.time = freeze.time - (1 * deltaTime);

        if (freeze.time <= 0) {
            entity.remove(FreezeComponent.class);
        }

    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
