/*
 * Holds a progress value, the value it had before, and two atlas regions, one for the back and one
 * for the value; reset clears all four so the pooled instance can be reused.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Pool;

public class ProgressComponent implements Component, Pool.Poolable {
    public float progress = 0f;
    public float lastProgress = 0f;
    public TextureAtlas.AtlasRegion back;
    public TextureAtlas.AtlasRegion value;

    @Override
    public void reset() {
        progress = 0f;
        lastProgress = 0f;
        back = null;
        value = null;
    }
}
