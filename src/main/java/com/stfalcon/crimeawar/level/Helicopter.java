/*
 * Level event that blocks screen clicks while the stealing system's big helicopter is present, and
 * finishes once that entity has lost its transform.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.systems.StealingSystem;

public class Helicopter implements LevelEvent {

    private Engine engine;
    private Entity helicopter;

    @Override
    public void onStart(float delta, PooledEngine engine) {
        this.engine = engine;
        GameScreen.isClickAvailable = false;
        // Needs a StealingSystem registered with the engine; the returned entity is kept for
        // polling in event.
        StealingSystem ss = engine.getSystem(StealingSystem.class);
        helicopter = ss.createBigHelicopter();
    }

    @Override
    public boolean event(float delta) {
        // A missing transform is taken to mean the helicopter is gone, and only then do clicks
        // come back.
        if (helicopter.getComponent(TransformComponent.class) == null) {
            GameScreen.isClickAvailable = true;
            return true;
        }
        return false;
    }
}
