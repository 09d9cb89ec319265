/*
 * Flags child entities for removal, stops the entity's sounds, strips its components and removes
 * it from the pooled engine. This final cleanup runs for every entity that other systems have
 * marked with a RemovalComponent.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

/**
 * Removes entities from the engine that have a RemovalComponent.
 */
public class RemovalSystem extends IteratingSystem {
    private PooledEngine engine;

    public RemovalSystem() {
        super(Family.all(RemovalComponent.class).get());
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        // Active tweens targeting this entity are killed, so none keep animating it or fire
        // callbacks once the pooled engine recycles it.
        CrimeaWarGame.tweenManager.killTarget(entity);
        TransformComponent transformComponent = Mappers.transform.get(entity);

        // Children are not removed directly. Each child entity gets its own RemovalComponent,
        // which sends it through this same cleanup, while children without an entity are skipped.
        if (transformComponent != null && transformComponent.children != null && transformComponent.children.size > 0) {
            for (TransformComponent child : transformComponent.children) {
                if (child.entity != null) {
                    TextToRenderComponent textToRender = Mappers.textToRender.get(child.entity);
                    if (textToRender != null) {
                        // The text of a child that renders text is blanked before it is flagged,
                        // so it stops showing that text from this point.
                        textToRender.text = "";
                    }
                    child.entity.add(engine.createComponent(RemovalComponent.class));
                }
            }
        }

        // The moving, hit and death sounds are stopped explicitly, because removing the component
        // does not stop a sound that is already playing.
        SoundComponent sound = Mappers.sound.get(entity);
        if (sound != null) {
            if (sound.movingSound != null) {
                sound.movingSound.stop();
            }
            if (sound.hitSound != null) {
                sound.hitSound.stop();
            }
            if (sound.deathSound != null) {
                sound.deathSound.stop();
            }
        }

        // All components are detached first, and then the entity itself is removed from the
        // engine.
        entity.removeAll();
        engine.removeEntity(entity);
    }

}
