/*
 * Pooled burning state: damage, two timers, and an optional linked fire entity marked by hasFire.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Pool;

public class BurningComponent implements Component, Pool.Poolable {

    public float damage;
    public float time;
    public float dotTime;
    public boolean hasFire = false;
    /**
     * Reset clears both this reference and hasFire, so a recycled component does not keep a stale
     * entity.
     */
    public Entity fire;

    @Override
    public void reset() {
        damage = 0;
        time = 0;
        dotTime = 0;
        hasFire = false;
        fire = null;
    }
}
