package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 *
 * component of entity that can walk
 *
 */
public class WalkingEnemyComponent implements Component, Pool.Poolable {
    /**
     * No fields, so nothing to reset; the component only marks an entity that can walk.
     */
    @Override
    public void reset() {
    }
}
