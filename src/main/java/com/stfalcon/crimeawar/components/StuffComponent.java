/*
 * Holds a collectible item's count, stolen flag, movement targets, acceleration and jump tuning,
 * and a catch listener; reset restores every tuning field to its declared starting value.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class StuffComponent implements Component, Pool.Poolable {

    public static final int FALLING_DOWN = 0;
    public static final int TOUCHED = 1;
    public static final int LAYING_ON_GROUND = 2;
    public static final int PICKED_UP = 3;

    public int count;
    public boolean isStolen;
    public boolean isMoving = false;
    public Listener listener;

    /**
     * Single-method callback; reset sets it to null, so each reuse must assign it again.
     */
    public interface Listener {
        void onCatch();
    }

    /**
     * targetX, targetY and jumpingTargetY have no initializer, so a new instance starts them at 0,
     * which matches reset.
     */
    public float targetX, targetY, jumpingTargetY;
    public float accelX = -2.3f;
    public int accelY = 14;
    public int finishX = 0;
    public float dY = -0.75f;
    public int jumpsMax = 1;
    public int jumpCompleted = 0;
    public int speed = 10;

    @Override
    public void reset() {
        isMoving = false;
        jumpingTargetY = 0f;
        targetX = 0f;
        targetY = 0f;
        accelX = -2.3f;
        accelY = 14;
        finishX = 0;
        dY = -0.75f;
        jumpsMax = 1;
        jumpCompleted = 0;
        // reset gives speed 10, the same value a new instance starts at, so pooled and fresh items move
        // at the same speed.
        speed = 10;
        listener = null;
        count = 0;
        isStolen = false;
        listener = null;
    }
}
