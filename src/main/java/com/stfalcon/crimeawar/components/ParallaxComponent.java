/*
 * A marker component with no data, and an empty reset.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class ParallaxComponent implements Component, Pool.Poolable {


    @Override
    public void reset() {
    }

}
