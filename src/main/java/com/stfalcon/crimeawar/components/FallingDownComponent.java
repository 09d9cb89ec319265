/*
 * Pooled drop motion: a moving flag, a vertical acceleration and a target Y. Reset restores the
 * defaults.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class FallingDownComponent implements Component, Pool.Poolable {

    /**
     * Phase constants for falling, lying on the ground and picked up. No field in this class
     * stores them.
     */
    public static final int FALLING_DOWN = 0;
    public static final int LAYING_ON_GROUND = 1;
    public static final int PICKED_UP = 2;


    public boolean isMoving = false;
    /**
     * The defaults are −2 and 50, and reset restores exactly these values.
     */
    public int accelY = -2;
    public int targetY = 50;

    @Override
    public void reset() {
        isMoving = false;
        accelY = -2;
        targetY = 50;
    }
}
