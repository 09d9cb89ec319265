/*
 * Holds the atlas region to draw and a visibility flag; reset returns to no region and visible,
 * the same state as a new instance.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Pool;

public class TextureComponent implements Component, Pool.Poolable {
    public TextureAtlas.AtlasRegion region = null;
    public boolean isVisible = true;

    @Override
    public void reset() {
        region = null;
        isVisible = true;
    }
}
