package com.stfalcon.crimeawar.components.enemies;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.managers.BalanceManager;

/**
 * Component.
 * <p>
 * Component to determine when and what enemy must be spawned
 */
public class EnemySpawnerComponent implements Component, Pool.Poolable {

    /**
     * Same default delay of 10000 as the field initializer, restored on reset.
     */
    public long enemyBornDelay = 10000;
    public long lastBornEnemyTime = 0;
    public int targetX;
    public float offsetX;
    public float offsetY;
    public BalanceManager.ENEMIES_TYPE typeToBorn;
    /**
     * Starts as an empty array, never null, so shouldBorn can loop without a null check.
     */
    public int[] statesToBorn = new int[0];
    public Sound spawnSound;

    @Override
    public void reset() {
        targetX = 0;
        enemyBornDelay = 10000;
        lastBornEnemyTime = 0;
        offsetY = 0f;
        offsetX = 0f;
        typeToBorn = null;
        // A new empty array replaces any earlier one, so shouldBorn returns false until states are
        // set again.
        statesToBorn = new int[0];
        spawnSound = null;
    }


    /**
     * Determines if enemy should be spawned in particular state of enemy.
     *
     * @param state current enemy state.
     * @return if enemy should be spawned.
     */
    public boolean shouldBorn(int state) {
        // Linear search; with an empty array the loop does not run and the method returns false,
        // and duplicate entries change nothing.
        for (int targetState : statesToBorn) {
            if (state == targetState) {
                return true;
            }
        }
        return false;
    }
}
