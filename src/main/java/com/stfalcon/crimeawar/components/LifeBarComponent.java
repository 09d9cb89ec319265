/*
 * Pooled life-bar state for one enemy entity: a fill percentage, a size, and a visibility status.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Pool;

public class LifeBarComponent implements Component, Pool.Poolable {

    /**
     * Status codes for hidden, show and showing. The status field starts at HIDDEN and reset
     * returns it there.
     */
    public static final int HIDDEN = 0;
    public static final int SHOW = 1;
    public static final int SHOWING = 2;

    public Entity enemy;
    /**
     * Starts at 100, and reset restores 100 along with the other defaults.
     */
    public float lifeBarPercents = 100;
    public float width;
    public float height;

    public int status  = HIDDEN;

    @Override
    public void reset() {
        lifeBarPercents = 100;
        width = 0;
        height = 0;
        status  = HIDDEN;
        enemy = null;
    }
}
