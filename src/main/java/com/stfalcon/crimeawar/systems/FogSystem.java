/*
 * Turns drifting fog entities back once they pass a left-hand limit, and slows them as they
 * return.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.FogComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

public class FogSystem extends IteratingSystem {

    public FogSystem() {
        super(Family.one(FogComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        TransformComponent transform = Mappers.transform.get(entity);
        MovementComponent move = Mappers.move.get(entity);
        FogComponent fog = Mappers.fog.get(entity);

        // The limit lies 50 units left of startX. With startX 300, a position of 249 flips the
        // velocity to positive so the fog moves right again; at 250 or more the motion is left
        // unchanged.
        if (transform.pos.x < fog.startX - 50) {
            // The fog turns back to the right; the slower pace comes from speedCoef.
            move.velocity.x = Math.abs(move.velocity.x);
            move.speedCoef = 0.05f; // medlenno priblijaem k puti
        }
    }
}
