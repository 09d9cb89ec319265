/*
 * Pooled drawing data: width, height and a color. Reset zeroes the sizes and sets the color to
 * null.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;

/**
 * Component that represents debug primitives properties.
 */

public class PrimitivesComponent implements Component, Pool.Poolable {

    public float width;
    public float height;
    public Color color;

    @Override
    public void reset() {
        width = 0;
        height = 0;
        color = null;

    }
}
