/*
 * Flies helicopter entities between random points in a fixed air area and removes them after a
 * time limit or when their death animation ends. While alive in state 0, a helicopter that comes
 * within 10 units of its target gets a new random target through newTarget. After 10 seconds in
 * that state it is sent, once only, to a point above the viewport and is removed on arrival.
 * newTarget stores the target and points the movement velocity at it as a unit vector.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.HelicopterComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

public class HelicopterSystem extends IteratingSystem {
    PooledEngine engine;

    public HelicopterSystem() {
        super(Family.all(HelicopterComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        final StateComponent state = Mappers.state.get(entity);
        AliveComponent alive = Mappers.alive.get(entity);
        HelicopterComponent helicopter = Mappers.helicopter.get(entity);
        TransformComponent transform = Mappers.transform.get(entity);
        final AnimationComponent animation = Mappers.animation.get(entity);

        switch (state.get()) {
            case 0:
                if (alive.isAlive) {
                    // isBackToHome makes this redirect happen only once; the early return skips
                    // the arrival check on that frame.
                    if (state.time > 10 && !helicopter.isBackToHome) {
                        helicopter.isBackToHome = true;
                        newTarget(entity, 0, CrimeaWarGame.viewportHeight + 200);
                        return;
                    }
                    // epsilonEquals with 10 treats the target as reached when both x and y are
                    // within 10 units of it.
                    if (helicopter.target.epsilonEquals(transform.pos.x, transform.pos.y, 10)) {
                        if (!helicopter.isBackToHome) {
                            newTarget(entity);
                        } else {
                            entity.add(engine.createComponent(RemovalComponent.class));
                        }
                    }
                }
                break;
            case 2:
                final MovementComponent move = Mappers.move.get(entity);
                // Movement stops during the death animation; moving to state 3 afterwards keeps
                // this branch from running again.
                move.velocity.set(0, 0);
                if (animation.animations.get(2).isAnimationFinished(state.time)) {
                    state.set(3);
                    SoundComponent soundC = Mappers.sound.get(entity);
                    if (soundC != null) {
                        soundC.changeState();
                    }

                    entity.add(engine.createComponent(RemovalComponent.class));
                }
                break;
        }
    }

    public void newTarget(Entity entity) {
        // Picks integer offsets in [0, width) and [0, height) from the area's corner, after
        // truncating width and height to int.
        newTarget(entity, HelicopterComponent.AIR_AREA.x + CrimeaWarGame.random.nextInt((int) HelicopterComponent.AIR_AREA.width),
                HelicopterComponent.AIR_AREA.y + CrimeaWarGame.random.nextInt((int) HelicopterComponent.AIR_AREA.height));
    }

    public void newTarget(Entity entity, float x, float y) {
        TransformComponent t = Mappers.transform.get(entity);
        HelicopterComponent helicopter = Mappers.helicopter.get(entity);
        MovementComponent m = Mappers.move.get(entity);

        helicopter.target.set(x, y);
        // Velocity is set to the normalized direction, so its length is 1. If the target equals
        // the current position, Vector2.nor leaves the zero vector unchanged.
        Vector2 direction = new Vector2(helicopter.target).sub(t.pos.x, t.pos.y);
        direction.nor();
        m.velocity.set(direction);

    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
