/*
 * Counts down each napalm generator's remaining time and periodically spawns a falling napalm
 * particle entity. Each particle gets a texture, a transform, 20×20 bounds, a movement component
 * and a NapalmParticleComponent that copies the generator's damage settings. Once time reaches
 * zero or below, the generator entity is flagged with a RemovalComponent.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.NapalmGeneratorComponent;
import com.stfalcon.crimeawar.components.NapalmParticleComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class NapalmGeneratorSystem extends IteratingSystem {

    PooledEngine engine;

    public NapalmGeneratorSystem() {
        super(Family.all(NapalmGeneratorComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        NapalmGeneratorComponent napalmGeneratorComponent = Mappers.napalmGenerator.get(entity);
        // While time is positive, time is reduced and the spawn timer is increased by the same
        // deltaTime.
        if (napalmGeneratorComponent.time > 0) {
            napalmGeneratorComponent.timeToGenerate += deltaTime;
            napalmGeneratorComponent.time -= deltaTime;
            // The spawn timer is reset to 0 rather than reduced by 0.25, so leftover time is
            // dropped. At about 60 frames per second this gives one particle every 15 to 16
            // frames.
            if (napalmGeneratorComponent.timeToGenerate > 0.25) {
                napalmGeneratorComponent.timeToGenerate = 0;

                // The loop bound is fixed at 1, so each spawn tick creates exactly one particle.
                int particlesCount = 1;
                for (int i = 0; i < particlesCount; i++) {
                    NapalmParticleComponent napalmParticleComponent = engine.createComponent(NapalmParticleComponent.class);
                    TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
                    // The texture region comes from a shared atlas, so the assets manager must
                    // have already loaded it.
                    textureComponent.region = Assets.getInstance().get("textures/general-effects.txt", TextureAtlas.class).findRegion("napalm-rocket");
                    TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
                    BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
                    bounds.setBoundSize(20, 20);
                    // Random.nextInt throws IllegalArgumentException for a non-positive bound.
                    // This requires screenWidth greater than 300, and x falls in [0, screenWidth -
                    // 300).
                    float x = CrimeaWarGame.random.nextInt((int) CrimeaWarGame.screenWidth - 300);
                    // Particles start 10 units above the top of the screen.
                    transformComponent.pos.set(x, CrimeaWarGame.screenHeight + 10, 0);
                    MovementComponent movement = engine.createComponent(MovementComponent.class);
                    // Velocity (0.35, -0.75) scaled by speedCoef 15 makes the particle drift right
                    // while falling. The actual per-frame step is then computed by the movement
                    // system.
                    movement.velocity.set(0.35f, -0.75f);
                    movement.speedCoef = 15;
                    napalmParticleComponent.damage = napalmGeneratorComponent.damage;
                    napalmParticleComponent.dot = napalmGeneratorComponent.dot;
                    napalmParticleComponent.dotTime = napalmGeneratorComponent.dotTime;

                    Entity napalmParticle = engine.createEntity();
                    napalmParticle.add(transformComponent);
                    napalmParticle.add(textureComponent);
                    napalmParticle.add(movement);
                    napalmParticle.add(bounds);
                    napalmParticle.add(napalmParticleComponent);
                    engine.addEntity(napalmParticle);
                }
            }

        } else {
            // A generator whose time starts at zero or below is flagged on its first frame without
            // spawning anything.
            entity.add(engine.createComponent(RemovalComponent.class));
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
