/*
 * Pooled periodic damage settings: a target entity, damage, a reload time, and a time counter.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Pool;

public class PeriodicDamagerComponent implements Component, Pool.Poolable {

    public Entity target;
    public float time;
    public float damage;
    public float reloadTime;

    @Override
    public void reset() {
        time = 0;
        damage = 0;
        reloadTime = 0;
        // Reset clears the target so that a recycled component keeps no reference to the old
        // entity.
        target = null;
    }
}
