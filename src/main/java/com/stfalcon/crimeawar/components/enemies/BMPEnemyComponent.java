package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 *
 * Component to determine when enemy spawner must spawn a new enemy
 *
 */
public class BMPEnemyComponent implements Component, Pool.Poolable {

    /**
     * Delay in the same units as lastBornEnemyTime; 10000 is the default restored on reset.
     */
    public long enemyBornDelay = 10000;
    public long lastBornEnemyTime = 0;
    public int targetX;

    @Override
    public void reset() {
        targetX = 0;
        enemyBornDelay = 10000;
        lastBornEnemyTime = 0;
    }
}
