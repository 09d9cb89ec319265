/*
 * Applies periodic damage to entities carrying a PeriodicDamageComponent by calling
 * EnemySystem.hit on the entity itself. The per-component timer fires roughly once per second.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.PeriodicDamageComponent;

public class PeriodicDamageSystem extends IteratingSystem {

    PooledEngine engine;

    public PeriodicDamageSystem() {
        super(Family.all(PeriodicDamageComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        PeriodicDamageComponent periodicDamageComponent = Mappers.periodicDamage.get(entity);
        periodicDamageComponent.time += deltaTime;
        // The timer must exceed one second and is then reset to 0, so the overshoot is lost. At 60
        // frames per second a hit lands on about frame 61, slightly later than every second.
        if (periodicDamageComponent.time > 1f) {
            // EnemySystem must be registered in the same engine, because getSystem returns null
            // otherwise.
            engine.getSystem(EnemySystem.class).hit(periodicDamageComponent.damage, entity);
            periodicDamageComponent.time = 0;
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
