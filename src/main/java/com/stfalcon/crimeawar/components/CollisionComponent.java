package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Pool;

/**
 * Compoment that holds list of entities that touches current entities.
 */

public class CollisionComponent implements Component, Pool.Poolable {

    public ObjectSet<Entity> collisions = new ObjectSet<>();

    @Override
    public void reset() {
        // Cleared rather than replaced so the pooled instance reuses its storage.
        collisions.clear();
    }
}
