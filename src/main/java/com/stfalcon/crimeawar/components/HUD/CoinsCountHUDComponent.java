package com.stfalcon.crimeawar.components.HUD;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 *
 * component of the HUD item that counts coins.
 *
 */
public class CoinsCountHUDComponent implements Component, Pool.Poolable {

    /**
     * Stored as a float and set back to 0 on reset, so a reused component starts counting from
     * zero.
     */
    public float lastCount;

    @Override
    public void reset() {
        lastCount = 0;
    }
}
