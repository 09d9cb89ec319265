/*
 * Shakes the camera on start, then one second later adds a single rocket entity just off the right
 * edge of the screen and finishes.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.entities.RocketEntity;
import com.stfalcon.crimeawar.systems.RenderingSystem;

public class RocketEvent implements LevelEvent {



    private PooledEngine engine;
    private float delay = 1;

    @Override
    public void onStart(float time, PooledEngine engine) {
        this.engine = engine;
        // Turns the relative one-second delay into an absolute deadline on the level clock.
        delay += time;
        engine.getSystem(RenderingSystem.class).shakeCamera();
    }


    @Override
    public boolean event(float time) {
        if (time < delay) {
            return false;
        }

        // Placed at x = screenWidth+100 and y = 450.
        Entity rocket = RocketEntity.createRocketEntity(CrimeaWarGame.screenWidth + 100, 450, 0, engine, 0);
        engine.addEntity(rocket);
        return true;
    }
}
