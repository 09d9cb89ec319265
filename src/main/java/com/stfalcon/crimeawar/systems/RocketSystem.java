/*
 * Moves each rocket entity along a sine-shaped arc from its start point toward its target point,
 * and detonates it once it passes the target. Each frame in state 0, the rocket first tests the
 * previous frame's position against the target. It then advances a straight-line reference point
 * by its velocity and adds a sine offset to get the drawn position. Detonation spawns an explosion
 * entity that hurts only the player and marks the rocket for removal.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.RocketComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.entities.ExplosionEntity;

public class RocketSystem extends IteratingSystem {

    /**
     * Set in addedToEngine; the cast there requires the system to be added to a PooledEngine,
     * which createComponent relies on.
     */
    public PooledEngine engine;

    /**
     * Scratch vector reused for every rocket, so the heading is computed without allocating each
     * frame.
     */
    public Vector2 rotation = new Vector2();

    public RocketSystem(){
        super(Family.all(RocketComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        TransformComponent transformComponent = Mappers.transform.get(entity);
        RocketComponent rocketComponent = Mappers.rocket.get(entity);
        StateComponent stateComponent = Mappers.state.get(entity);
        EnemyComponent enemyComponent = Mappers.enemy.get(entity);
        // Only state 0 is handled; rockets in any other state neither move nor explode.
        if(stateComponent.get() == 0){
            // The position tested is the one set last frame, so the rocket explodes the frame
            // after it crosses left of targetPoint.x. No return follows, so it still moves once
            // more in that frame.
            if(transformComponent.pos.x < rocketComponent.targetPoint.x) {

                //explosion on target
                Entity tempExp = ExplosionEntity.createExplosionEntity(engine);
                ExplosionEntity.setUpExp(enemyComponent.damage, 0, false, 0, 0, ExplosionComponent.WHOM_TO_EXPLODE.PLAYER_ONLY, tempExp);
                ExplosionEntity.appear(transformComponent.pos.x - 100f, transformComponent.pos.y - 50f, tempExp);
                engine.addEntity(tempExp);

                entity.add(engine.createComponent(RemovalComponent.class));
            }

            ////moving like sin:
            // pos.y = PrevCoords.y + velocity.y - sin(pi/(target.x - start.x)*(PrevCoords.x - start.x))*(trailToGo.x/6);
            // pos.x = PrevCoords.x + velocity.x;
            // rotation points from the old position to the new one
            // PrevCoords = PrevCoords + velocity
            double sin = Math.sin(Math.PI / (rocketComponent.targetPoint.x - rocketComponent.startPoint.x) * (rocketComponent.prevCoords.x - rocketComponent.startPoint.x))*-1;
            // The offset is built from prevCoords, not pos, so it is recomputed each frame instead
            // of piling up. E.g. start.x 1000, target.x 200, prev.x 600: the angle is
            // pi/(-800)*(-400) = pi/2, sin becomes -1, and y sits trailToGo.x/6 below the straight
            // line. When prev.x equals start.x or target.x the offset is 0.
            float newY = rocketComponent.prevCoords.y + rocketComponent.velocity.y + ((float) sin) * (rocketComponent.trailToGo.x / 6);
            float newX = rocketComponent.prevCoords.x + rocketComponent.velocity.x;
            // Heading is the step from the current drawn position to the new one, so the sprite
            // follows the curve.
            rotation.set(newX - transformComponent.pos.x, newY - transformComponent.pos.y);
            rocketComponent.prevCoords.set(rocketComponent.prevCoords.x + rocketComponent.velocity.x, rocketComponent.prevCoords.y + rocketComponent.velocity.y);
            transformComponent.pos.set(newX, newY, 0);
            // angle() yields degrees in 0..360; adding 180 turns the sprite to face opposite to
            // that step.
            transformComponent.rotation = rotation.angle() + 180;
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine)engine;
    }
}
