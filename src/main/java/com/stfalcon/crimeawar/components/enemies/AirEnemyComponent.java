package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 *
 * component of entity that is actually helicopter
 *
 */
public class AirEnemyComponent implements Component, Pool.Poolable {
    /**
     * Shared static area starting at (600, 200), 300 wide and 300 high, so it spans x 600 to 900
     * and y 200 to 500; all instances see the same rectangle.
     */
    public static final Rectangle AIR_AREA = new Rectangle(600, 200, 300, 300);


    /** Target position for helicopter */
    public Vector2 target = new Vector2();

    /** Flag that makes helicopter throw bomb. */
    public boolean readyShoot = false;

    @Override
    public void reset() {
        // The vector is zeroed in place rather than replaced, so the same object lives across pool
        // reuse.
        target.set(0, 0);
        readyShoot = false;
    }
}
