/*
 * Holds one freeze time value, which reset sets to zero.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class FreezeComponent implements Component, Pool.Poolable {
    public float time;

    @Override
    public void reset() {
        time = 0;
    }
}
