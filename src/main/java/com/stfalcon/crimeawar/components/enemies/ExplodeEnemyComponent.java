package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.managers.Assets;

/**
 * Component.
 *
 * component of enemy entity for bomber enemy
 *
 */
public class ExplodeEnemyComponent implements Component, Pool.Poolable {

    /** state of enemy: Explosion  */
    public static final int EXPLOSION = 20;

    public Sound sound;

    @Override
    public void reset() {
        // Reset loads the sound from Assets instead of clearing it, so every reused component
        // starts with the same explosion sound.
        sound = Assets.getInstance().sounds.get("explosion");
    }
}
