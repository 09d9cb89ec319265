package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.CrimeaWarGame;

/**
 * Component.
 *
 * component of enemy entity for soldier enemy
 *
 */
public class SoldierEnemyComponent implements Component, Pool.Poolable{

    /** state of enemy: going back to the point of appearance  */
    public static final int BACK = 112;

    /** border left, right to prevent soldier from leaving the left and right borders */
    public static final float minX = 400;
    /**
     * Follows the viewport width, so the right border stays 100 units from the screen edge.
     */
    public static final float maxX = CrimeaWarGame.viewportWidth - 100;

    /** Target position for soldier */
    public Vector2 target = new Vector2();
    /**
     * Cleared on reset together with the target.
     */
    public boolean readyShoot = false;

    @Override
    public void reset() {
        target.set(0, 0);
        readyShoot = false;
    }
}
