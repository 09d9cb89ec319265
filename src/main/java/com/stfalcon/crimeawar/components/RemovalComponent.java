/*
 * Data-free marker that TransformComponent.removeAllChildren attaches to child entities, so reset
 * has nothing to clear.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class RemovalComponent implements Component, Pool.Poolable {

    @Override
    public void reset() {

    }
}
