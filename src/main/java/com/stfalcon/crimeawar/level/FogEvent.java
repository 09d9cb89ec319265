/*
 * Level event that spawns a batch of fog entities and shows each one at once; it reports done on
 * the first event call.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.entities.FogEntity;

public class FogEvent implements LevelEvent {

    private int opacity;
    private float count;
    private Engine engine;

    public FogEvent(int opacity, float count) {
        this.opacity = opacity;
        this.count = count;
    }

    @Override
    public void onStart(float delta, PooledEngine engine) {
        this.engine = engine;
        // opacity sets how many fog entities are created, each shown with count; zero or less
        // creates none.
        for (int i = 0; i < opacity; i++) {
            FogEntity.appearFog(FogEntity.createFogEntity(engine), count, engine);
        }
    }

    @Override
    public boolean event(float delta) {
        return true;
    }
}
