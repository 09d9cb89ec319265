/*
 * Holds one starting X coordinate, which reset sets to zero.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class FogComponent implements Component, Pool.Poolable {

    public float startX;

    @Override
    public void reset() {
        startX = 0;
    }
}
