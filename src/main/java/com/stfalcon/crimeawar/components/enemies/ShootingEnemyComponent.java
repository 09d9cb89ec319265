package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 *
 * component of enemy entity for shooting enemy
 *
 */
public class ShootingEnemyComponent implements Component, Pool.Poolable {

    public int bulletX;
    public int bulletY;

    @Override
    public void reset() {
        // Both coordinates go back to 0 on reset.
        bulletX = 0;
        bulletY = 0;
    }
}
