/*
 * Pooled motion data: velocity and acceleration vectors, plus speed multipliers that default to 1.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class MovementComponent implements Component, Pool.Poolable {

    /**
     * This is static and not final, so any change applies to every instance at once.
     */
    public static float MUL = 100.0f;

    /**
     * The movement velocity and direction.
     */
    public final Vector2 velocity = new Vector2();
    /**
     * Both vectors are final and reset zeroes them in place, so any outside references to them
     * stay valid.
     */
    public final Vector2 accel = new Vector2();
    public float speedCoef = 1;
    public float speedUp = 1;

    @Override
    public void reset() {
        velocity.set(0, 0);
        accel.set(0, 0);
        speedCoef = 1;
        speedUp = 1;
    }

}
