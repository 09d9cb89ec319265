/*
 * Holds a link to an explosion entity. Reset sets it to null so the pool does not keep it.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Pool;

public class DetonationStuffComponent implements Component, Pool.Poolable {

    public Entity explosionEntity;

    @Override
    public void reset() {
        explosionEntity = null;
    }
}
