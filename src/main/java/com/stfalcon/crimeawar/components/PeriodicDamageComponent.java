/*
 * Pooled time and damage values, both set to zero on reset.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class PeriodicDamageComponent implements Component, Pool.Poolable {

    public float time;
    public float damage;


    @Override
    public void reset() {
        time = 0;
        damage = 0;
    }
}
