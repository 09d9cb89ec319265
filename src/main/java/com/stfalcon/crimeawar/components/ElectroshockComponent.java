/*
 * Pooled shock effect data: a time value and a damage value, both zeroed on reset.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class ElectroshockComponent implements Component, Pool.Poolable {

    public float time;
    public float damage;

    @Override
    public void reset() {
        time = 0;
        damage = 0;
    }

}
