/*
 * Pooled area-damage settings: radius, damage, reload and sound timers, a sound, and an
 * entity-to-entity map.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.CrimeaWarGame;

public class ElectricDamagerComponent implements Component, Pool.Poolable {

    public float radius;
    public float damage;
    public float reloadTime;
    public float time;

    public float timePlaySound;
    public Sound soundDamage;
    /**
     * Reset clears the map in place, so the same instance is reused across pool cycles.
     */
    public ObjectMap<Entity, Entity> map = new ObjectMap<>();

    @Override
    public void reset() {
        time = 0;
        damage = 0;
        radius = 0;
        reloadTime = 0;
        soundDamage = null;
        timePlaySound = 0;
        map.clear();
    }

    /**
     * The raw radius is scaled by viewport width as radius × (viewportWidth − 300) / 10000 × 0.5.
     * For example, radius 100 with a viewport width of 1300 gives 5.
     */
    public float getRadius() {
        return radius * (CrimeaWarGame.viewportWidth - 300) / 10000 * 0.5f;
    }

}
