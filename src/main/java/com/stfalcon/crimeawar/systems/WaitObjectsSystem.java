/*
 * Reports whether any entity with a WaitObjectsComponent exists; processEntity does nothing, so
 * the system serves only to track that family for isObjectsToWaitExist.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.components.WaitObjectsComponent;

public class WaitObjectsSystem extends IteratingSystem {

    public WaitObjectsSystem() {
        super(Family.all(WaitObjectsComponent.class).get());
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {

    }

    public boolean isObjectsToWaitExist() {
        return this.getEntities().size() > 0;
    }
}
