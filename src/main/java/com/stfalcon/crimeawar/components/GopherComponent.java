/*
 * No per-entity data. The class only defines phase constants for fade in, idle and fade out.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class GopherComponent implements Component, Pool.Poolable {

    public static final int FADE_IN = 0;
    public static final int IDLE = 1;
    public static final int FADE_OUT = 2;

    @Override
    public void reset() {
    }
}
