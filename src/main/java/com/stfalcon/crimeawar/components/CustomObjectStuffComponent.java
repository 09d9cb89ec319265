/*
 * Holds the name of a separate Tiled object that this entity targets. Reset clears the name.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class CustomObjectStuffComponent implements Component, Pool.Poolable {

    /**
     * Name of Separate object from Tiled
     */
    public String targetName;

    @Override
    public void reset() {
        targetName = null;
    }
}
