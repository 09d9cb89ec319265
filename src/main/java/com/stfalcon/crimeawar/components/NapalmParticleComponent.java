/*
 * Pooled napalm particle data: direct damage plus damage-over-time amount and time. Reset zeroes
 * all of them.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class NapalmParticleComponent implements Component, Pool.Poolable {

    public float damage;
    public float dot;
    public float dotTime;

    @Override
    public void reset() {
        damage = 0;
        dot = 0;
        dotTime = 0;
    }
}
