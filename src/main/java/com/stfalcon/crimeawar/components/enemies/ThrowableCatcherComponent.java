/*
 * Pooled Ashley component for an entity that catches thrown objects, holding a target point, an
 * optional target entity, a caught flag and a speed.
 */
package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 * <p>
 * component of entity that catches thrown objects
 */
public class ThrowableCatcherComponent implements Component, Pool.Poolable {

    /**
     * Because it is static, all instances share this one rectangle at x 600, y 200, 300 by 300.
     */
    public static final Rectangle AIR_AREA = new Rectangle(600, 200, 300, 300);

    /** Target position */
    public Vector2 target = new Vector2();

    public Entity targetEntity = null;

    public boolean didCatch = false;

    public float speed = 0;

    @Override
    public void reset() {
        // The existing vector is zeroed in place rather than replaced.
        target.set(0, 0);
        targetEntity = null;
        didCatch = false;
        speed = 0;

    }
}
