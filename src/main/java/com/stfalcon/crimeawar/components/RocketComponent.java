/*
 * Stores a rocket's flight vectors (start, target, previous position, velocity, trail) and its
 * damage as plain data for other code to read and update.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class RocketComponent implements Component, Pool.Poolable {
    public Vector2 startPoint = new Vector2();
    public Vector2 targetPoint = new Vector2();
    public Vector2 prevCoords = new Vector2();
    public Vector2 velocity = new Vector2();
    public Vector2 trailToGo = new Vector2();
    public float damage;

    @Override
    public void reset() {
        // Vectors are zeroed in place rather than replaced, so a pooled instance keeps the five
        // Vector2 objects it was built with.
        startPoint.set(0, 0);
        targetPoint.set(0, 0);
        prevCoords.set(0, 0);
        velocity.set(0, 0);
        trailToGo.set(0, 0);
        damage = 0f;
    }
}
