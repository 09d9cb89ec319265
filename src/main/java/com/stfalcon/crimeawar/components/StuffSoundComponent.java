/*
 * Holds one libGDX Sound for an entity; reset clears the reference so the instance can be pooled.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Pool;

public class StuffSoundComponent implements Component, Pool.Poolable {
    public Sound sound;

    @Override
    public void reset() {
        sound = null;
    }
}
