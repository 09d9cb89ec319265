/*
 * Keeps an integer state and the time spent in it; set always restarts time at zero, even when the
 * new state equals the old one.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class StateComponent implements Component, Pool.Poolable {

    private int state = 0;
    public float time = 0;

    public int get() {
        return state;
    }

    public void set(int state) {
        this.state = state;

        time = 0;
    }

    @Override
    public void reset() {
        state = 0;
        time = 0;
    }
}
