package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 * <p>
 * component of enemy entity that carries a shield
 */
public class ShieldEnemyComponent implements Component, Pool.Poolable {

    /** state of shield: with shield  */
    public static final int WITH_SHIELD = 10;
    /** state of shield: without shield  */
    public static final int WITH_OUT_SHIELD = 30;
    /** state of enemy: falling down shield  */
    public static final int DROPING_SHIELD = 20;

    /**
     * Emptied on reset and kept as the same map instance.
     */
    public IntMap<Animation> animationWithoutShield = new IntMap<Animation>();

    public int status = WITH_SHIELD;

    /**
     * Multipliers applied when the shield is lost: 0.5 halves health, 1.5 raises speed by half,
     * 0.0 gives no armor.
     */
    public float shieldDropCoef = 0.5f;  // variable to change body health after shield destruction.
    public float shieldSpeedDropCoef = 1.5f;  // variable to change walking speed after shield dropping.
    public float shieldArmorDropCoef = 0.0f;  // variable to change body armor after shield dropping.

    public float stepSoundWalk = 0.5f;
    /**
     * Static, so the value is shared by every shield enemy, and reset writes it for all of them.
     */
    public static float stepSoundRun = 0.25f;
    @Override
    public void reset() {
        // Returns every coefficient and the status to its field default so a reused enemy starts
        // with its shield.
        animationWithoutShield.clear();
        status = WITH_SHIELD;
        shieldDropCoef = 0.5f;
        shieldSpeedDropCoef = 1.5f;
        shieldArmorDropCoef = 0.0f;

        stepSoundWalk = 0.5f;
        stepSoundRun = 0.25f;
    }
}
