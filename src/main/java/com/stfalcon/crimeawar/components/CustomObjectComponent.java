/*
 * Tags an entity with the name of a separate Tiled object, along with a flag for whether that
 * object is beaten.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class CustomObjectComponent implements Component, Pool.Poolable {

    /**
     * Reset sets this to false, and it also clears name.
     */
    public boolean isBeaten;

    /**
     * Name of Separate object from Tiled
     */
    public String name;


    @Override
    public void reset() {
        name = null;
        isBeaten = false;
    }
}
