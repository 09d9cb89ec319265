/*
 * Finishes once WaitObjectsSystem reports that no objects to wait for are left; onStart must
 * supply the engine first.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.systems.WaitObjectsSystem;

public class WaitObjects implements LevelEvent {
    private Engine engine;

    @Override
    public void onStart(float time, PooledEngine engine) {
        this.engine = engine;
    }


    @Override
    public boolean event(float time) {
        WaitObjectsSystem waitObjectsSystem = engine.getSystem(WaitObjectsSystem.class);
        return !waitObjectsSystem.isObjectsToWaitExist();
    }
}
