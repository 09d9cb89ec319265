package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 * <p>
 * component of boss entity that is actually helicopter
 */
public class HelicopterBossComponent implements Component, Pool.Poolable {

    /** state of boss: with container  */
    public static final int WITH_CONTAINER = 10;
    /** state of boss: without container  */
    public static final int WITH_OUT_CONTAINER = 30;
    /** state of boss: breaking container  */
    public static final int BREAKING_CONTAINER = 20;
    /** state of boss: spawning enemies  */
    public static final int BORN_ENEMY = 40;

    /**
     * Cleared on reset rather than replaced, so the same map object is kept across pool reuse.
     */
    public IntMap<Animation> animationWithoutContainer = new IntMap<Animation>();

    /**
     * The status values are 10, 20, 30 and 40, not in the order they are declared; compare by
     * name, not by order.
     */
    public int status = WITH_CONTAINER;

    public float timeToBorn;

    @Override
    public void reset() {
        animationWithoutContainer.clear();
        // A reused boss always begins in the WITH_CONTAINER state.
        status = WITH_CONTAINER;
        timeToBorn = 0;
    }
}
