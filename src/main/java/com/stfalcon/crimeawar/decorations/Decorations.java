/*
 * Base for level scenery builders; subclasses build background and foreground entities in the
 * pooled engine passed to the constructor.
 */
package com.stfalcon.crimeawar.decorations;

import com.badlogic.ashley.core.PooledEngine;

public abstract class Decorations {
    PooledEngine engine;

    public Decorations(PooledEngine engine) {
        this.engine = engine;
    }

    public abstract void createBackground();

    public abstract void createForeground();
}
