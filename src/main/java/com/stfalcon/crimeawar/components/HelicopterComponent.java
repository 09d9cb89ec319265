/*
 * Pooled helicopter task: a target point, a stuff type with a count, and a flag for returning
 * home.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.utils.StuffType;

public class HelicopterComponent implements Component, Pool.Poolable {

    /**
     * This is static, so it is computed once when the class loads, from the viewport size at that
     * time. Its x is 100, its y is viewportHeight − 400, its width is viewportWidth − 400, and its
     * height is 200.
     */
    public static final Rectangle AIR_AREA = new Rectangle(100, CrimeaWarGame.viewportHeight -400, CrimeaWarGame.viewportWidth - 400, 200);

    public Vector2 target = new Vector2();
    public StuffType stuff;
    public int count;
    public boolean isBackToHome;

    @Override
    public void reset() {
        stuff = null;
        count = 0;
        target.set(0,0);
        isBackToHome = false;
    }
}
