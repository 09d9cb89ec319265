/*
 * Ends once the level clock passes the start time plus pauseTime. This needs a running time value,
 * not a frame delta.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.PooledEngine;

public class Pause implements LevelEvent {
    private Engine engine;
    private float time;

    private float pauseTime;
    public Pause(float pauseTime) {

        this.pauseTime = pauseTime;
    }

    @Override
    public void onStart(float time, PooledEngine engine) {
        this.time = time + pauseTime;
        this.engine = engine;
    }

    @Override
    public boolean event(float time) {
        return time > this.time;
    }
}
