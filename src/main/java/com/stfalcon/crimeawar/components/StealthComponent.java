/*
 * Holds the current and maximum invisibility time and a fade sound; reset zeroes both times and
 * drops the sound reference.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Pool;

public class StealthComponent implements Component, Pool.Poolable {
    public float invisibleTime = 0f;
    public float maxInvisibleTime = 0f;
    public Sound fadeSound;

    @Override
    public void reset() {
        invisibleTime = 0f;
        maxInvisibleTime = 0f;
        fadeSound = null;
    }
}
