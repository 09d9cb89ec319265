/*
 * Keeps a set of entities recorded as collisions, where an ObjectSet holds each entity at most
 * once; reset empties the set in place.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Pool;

public class ThroughBulletComponent implements Component, Pool.Poolable {
    public ObjectSet<Entity> collisions = new ObjectSet<>();

    @Override
    public void reset() {
        collisions.clear();
    }
}
