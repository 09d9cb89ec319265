/*
 * A pooled component that holds one damage value. Reset sets it to zero when the entity is
 * recycled.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class AttackDefenceComponent implements Component, Pool.Poolable {

    public float damage;

    @Override
    public void reset() {
        damage = 0;
    }
}
