package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 *
 * component of entity that is a bullet of enemies
 *
 */
public class BulletEnemyComponent implements Component, Pool.Poolable {
    /** Target position for bullet to move there */
    public Vector2 target = new Vector2();

    /** damage that this bullet is giving to interacting entities */
    public float damage;

    @Override
    public void reset() {
        // Zeroed in place, so the Vector2 created with the component is reused, not reallocated.
        target.set(0, 0);
        damage = 0;
    }
}
