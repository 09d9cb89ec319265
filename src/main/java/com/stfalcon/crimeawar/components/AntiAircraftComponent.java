/*
 * Pooled anti-aircraft settings: damage, fire rate and a time value. Reset sets all three to zero.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class AntiAircraftComponent implements Component, Pool.Poolable {
    public float damage;
    public float fireRate;
    public float time;

    @Override
    public void reset() {
        damage = 0;
        fireRate = 0;
        time = 0;
    }
}
