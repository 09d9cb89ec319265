/*
 * Wraps scrolling background entities horizontally so they re-enter from the opposite edge. The
 * family only requires ParallaxComponent, but the code also reads transform, movement and bounds,
 * so every parallax entity must carry all three.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.ParallaxComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

/**
 * Wraps entities with parallax components around the viewport edges.
 */
public class ParallaxSystem extends IteratingSystem {

    private Vector2 tmp = new Vector2();

    public ParallaxSystem() {
        super(Family.all(ParallaxComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        TransformComponent pos = Mappers.transform.get(entity);
        MovementComponent mov = Mappers.move.get(entity);
        BoundsComponent bounds = Mappers.bounds.get(entity);

        // A positive x velocity means the entity is moving right. Zero or negative velocity takes
        // the left-moving branch.
        if (mov.velocity.x > 0) {
            if (pos.pos.x > CrimeaWarGame.viewportWidth) {
                // After passing the right edge, the entity is placed one full width left of 0 so
                // it slides in from the left. For example, with width 200 and viewport 800, x =
                // 801 becomes -200.
                pos.pos.set(0 - bounds.bounds.width, pos.pos.y, pos.pos.z);
            }
        } else {
            // The entity wraps only once it is entirely off the left edge, then restarts at the
            // right edge. Its y and z are kept.
            if (pos.pos.x < 0 - bounds.bounds.width) {
                pos.pos.set(CrimeaWarGame.viewportWidth, pos.pos.y, pos.pos.z);
            }
        }
    }
}
