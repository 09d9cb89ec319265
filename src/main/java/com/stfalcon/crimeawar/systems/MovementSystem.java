/*
 * Integrates acceleration into velocity, then moves the position, for entities that have both a
 * transform and a movement component. Stunned and frozen entities are excluded by the family, so
 * their position stays fixed.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.FreezeComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

/**
 * Moves entities with movement components.
 */
public class MovementSystem extends IteratingSystem {

    /**
     * Scratch vector reused on every call to avoid allocating per entity. It is not safe for
     * concurrent use.
     */
    private Vector2 tmp = new Vector2();

    public MovementSystem() {
        super(Family.all(TransformComponent.class, MovementComponent.class).exclude(StunComponent.class, FreezeComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {

        TransformComponent pos = Mappers.transform.get(entity);
        MovementComponent mov = Mappers.move.get(entity);

        // Velocity grows by accel times deltaTime. For example, an acceleration of (0, -10) over
        // 0.1 s adds (0, -1).
        tmp.set(mov.accel).scl(deltaTime);
        mov.velocity.add(tmp);

        // The displacement is velocity times deltaTime, speedCoef, speedUp and the shared MUL
        // factor. With velocity (2, 0), dt 0.5 and both coefficients at 1, x advances by 1 × MUL.
        // Only x and y change, and z is left as is.
        tmp.set(mov.velocity).scl(deltaTime)
                .scl(mov.speedCoef)
                .scl(mov.speedUp)
                .scl(MovementComponent.MUL);
        pos.pos.add(tmp.x, tmp.y, 0);
    }
}
