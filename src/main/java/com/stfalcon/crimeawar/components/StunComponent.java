/*
 * Holds a stun flag and its timer, and reset sets them back to false and zero.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class StunComponent implements Component, Pool.Poolable {
    public float time;
    public boolean hasStun = false;

    @Override
    public void reset() {
        time = 0f;
        hasStun = false;
    }
}
