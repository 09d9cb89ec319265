/*
 * Pooled explosion data: radius, damage, critical, fire settings, and which side the explosion
 * hits.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.CrimeaWarGame;

public class ExplosionComponent implements Component, Pool.Poolable {

    /**
     * The radius is private, so outside code only gets the viewport-scaled value from getRadius.
     */
    private float radius;
    public float damage;
    public float critical;
    public float fireDamage;
    public boolean isAlive = true;
    /**
     * Chooses the targets of the blast: enemies only, the player only, or both. Reset sets target
     * to null.
     */
    public enum WHOM_TO_EXPLODE {
        ENEMIES_ONLY,
        PLAYER_ONLY,
        ALL
    }

    public WHOM_TO_EXPLODE target;
    public boolean isFire = false;
    public float fireTime;

    @Override
    public void reset() {
        radius = 0;
        damage = 0;
        critical = 0;
        fireDamage = 0;
        isAlive = true;
        target = null;
        isFire = false;
        fireTime = 0;
    }

    /**
     * The raw radius is scaled to the viewport. For example, radius 200 with a viewport width of
     * 2300 gives 200 × 2000 / 10000 × 0.5 = 20.
     */
    public float getRadius() {
        return radius * (CrimeaWarGame.viewportWidth - 300) / 10000 * 0.5f;
    }

    /**
     * A static form of the same scaling, for a raw radius that has no component instance.
     */
    public static float getRadius(float r) {
        return r * (CrimeaWarGame.viewportWidth - 300) / 10000 * 0.5f;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
