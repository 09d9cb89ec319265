package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.CameraComponent;

/**
 * Keeps the camera of each camera entity up to date, so its matrices follow its position.
 */
public class CameraSystem extends IteratingSystem {

    @SuppressWarnings("unchecked")
    public CameraSystem() {
        // Picks every entity with a CameraComponent and processes each one on every engine update.
        super(Family.all(CameraComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        // update() recomputes the camera's matrices from its current position and settings.
        Mappers.camera.get(entity).camera.update();
    }
}
