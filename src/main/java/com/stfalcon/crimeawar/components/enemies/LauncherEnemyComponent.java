package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 * <p>
 * component enemy entity for throwable enemy
 */
public class LauncherEnemyComponent implements Component, Pool.Poolable {

    /** state of state machine: prepared for attack  */
    public static final int READY = 16;

    /** time of the attack. */
    public long attackTime = 0;

    /** target X position. */
    public int targetX;

    @Override
    public void reset() {
        // Both values go back to 0 so no earlier attack time carries over.
        targetX = 0;
        attackTime = 0;
    }
}
