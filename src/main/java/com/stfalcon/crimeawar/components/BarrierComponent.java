/*
 * Pooled barrier data: a list of atlas regions, health, maxHealth and an integer state.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class BarrierComponent implements Component, Pool.Poolable {

    /**
     * Reset clears this Array in place instead of replacing it, so each pool cycle reuses the same
     * instance.
     */
    public Array<TextureAtlas.AtlasRegion> states = new Array<>();
    public float health;
    public float maxHealth;
    public int state;

    @Override
    public void reset() {
        states.clear();
        health = 0;
        maxHealth = 0;
        state = 0;

    }
}
