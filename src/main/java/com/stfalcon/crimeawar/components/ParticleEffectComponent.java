/*
 * Holds one particle effect, which reset disposes of and then clears.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Pool;

/**
 * The component that holds the particle effect.
 */

public class ParticleEffectComponent implements Component, Pool.Poolable {

    public ParticleEffect particleEffect;

    @Override
    public void reset() {
        // Reset calls dispose on the effect first, so particleEffect must be non-null when the
        // component goes back to the pool.
        particleEffect.dispose();
        particleEffect = null;
    }
}
