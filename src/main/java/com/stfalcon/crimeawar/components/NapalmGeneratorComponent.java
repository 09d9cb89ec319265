/*
 * Pooled napalm generator settings: damage, damage-over-time values, and timers. Reset zeroes all
 * of them.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class NapalmGeneratorComponent implements Component, Pool.Poolable {

    public float damage;
    public float time;
    public float dotTime;
    public float dot;
    public float timeToGenerate;

    @Override
    public void reset() {
        time = 0;
        damage = 0;
        dot = 0;
        dotTime = 0;
        timeToGenerate = 0;
    }
}
