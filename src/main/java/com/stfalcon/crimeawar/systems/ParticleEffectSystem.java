/*
 * Advances every entity's particle effect each frame and restarts any effect that has finished, so
 * effects loop indefinitely.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.ParticleEffectComponent;

public class ParticleEffectSystem extends IteratingSystem {

    private SpriteBatch batch;
    PooledEngine engine;

    public ParticleEffectSystem(SpriteBatch batch) {
        super(Family.all(ParticleEffectComponent.class).get());
        this.batch = batch;
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        ParticleEffectComponent particleEffectComponent = Mappers.particle.get(entity);
        // The step uses Gdx.graphics.getDeltaTime(), the frame's real delta, rather than the
        // deltaTime the engine passes in.
        particleEffectComponent.particleEffect.update(Gdx.graphics.getDeltaTime());
        if (particleEffectComponent.particleEffect.isComplete()) {
            // Resetting a completed effect restarts its emitters. This makes any effect attached
            // to an entity repeat until the component or entity is removed.
            particleEffectComponent.particleEffect.reset();
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
