/*
 * A marker component with no data, so its pooled reset has nothing to clear.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Ammunition implements Component, Pool.Poolable {


    @Override
    public void reset() {

    }
}
