/*
 * Drives separate damager entities that hit another target entity every reloadTime seconds through
 * EnemySystem.hit. A damager flags itself for removal once its target has no AliveComponent or is
 * no longer alive.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.PeriodicDamagerComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;

public class PeriodicDamagerSystem extends IteratingSystem {

    PooledEngine engine;

    public PeriodicDamagerSystem() {
        super(Family.all(PeriodicDamagerComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        PeriodicDamagerComponent periodicDamageComponent = Mappers.periodicDamager.get(entity);
        AliveComponent targetAlive = Mappers.alive.get(periodicDamageComponent.target);
        // A target that lost its AliveComponent, for example after being cleared by the removal
        // system, is treated the same as a dead one.
        if (targetAlive == null || !targetAlive.isAlive) {
            entity.add(engine.createComponent(RemovalComponent.class));
        }
        // Execution continues after flagging, so the timer still advances and can trigger one more
        // hit on this frame.
        periodicDamageComponent.time += deltaTime;
        // Hits land once time exceeds reloadTime, after which time is reset to 0. With reloadTime
        // 0.5 at 60 frames per second, that is about every 31 frames.
        if (periodicDamageComponent.time > periodicDamageComponent.reloadTime) {
            engine.getSystem(EnemySystem.class).hit(periodicDamageComponent.damage, periodicDamageComponent.target);
            periodicDamageComponent.time = 0;
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
