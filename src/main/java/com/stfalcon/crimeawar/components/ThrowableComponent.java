/*
 * Holds a thrown object's flight state: behavior flags, position and velocity vectors, speed, the
 * catching entity, its stuff type and a listener for animation start and finish.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.utils.StuffType;

public class ThrowableComponent implements Component, Pool.Poolable {
    public boolean isManualDetonate = false;
    public boolean isFlying = false;
    public boolean isFromSky = false;
    /**
     * noRatation and isLand have no initializer, so they start false, which is the same value
     * reset gives them.
     */
    public boolean noRatation;
    public boolean isLand;
    public Vector2 startPoint = new Vector2();
    public Vector2 targetPoint = new Vector2();
    public Vector2 prevCoords = new Vector2();
    public Vector2 velocity = new Vector2();
    public Vector2 trailToGo = new Vector2();
    public Listener listener;
    public float speed = 13;
    public Entity catcher = null;
    public StuffType stuffType;

    public static interface Listener {
        void onAnimationStart();
        void onAnimationFinished();
    }

    @Override
    public void reset() {
        isFlying = false;
        isManualDetonate = false;
        isFromSky = false;
        startPoint.set(0, 0);
        targetPoint.set(0, 0);
        prevCoords.set(0, 0);
        velocity.set(0, 0);
        trailToGo.set(0, 0);
        listener = null;
        // Speed goes back to 13, its declared start value, so a reused throwable moves like a new
        // one.
        speed = 13;
        catcher = null;
        stuffType = null;
        noRatation = false;
        isLand = false;

    }
}
