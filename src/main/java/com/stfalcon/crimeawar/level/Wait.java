/*
 * Blocks the level until EnemySystem reports that enemy health has dropped low enough. With isAll
 * the threshold is zero and percent is not read; otherwise the event ends once health is at or
 * below percent. onStart must run before event, since it supplies the engine.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.systems.EnemySystem;

public class Wait implements LevelEvent {
    private Engine engine;
    private float percent;
    private boolean isAll;

    public Wait(float percent, boolean isAll) {
        this.percent = percent;
        this.isAll = isAll;
    }

    @Override
    public void onStart(float time, PooledEngine engine) {
        this.engine = engine;
    }


    @Override
    public boolean event(float time) {

        if (!isAll) {
            EnemySystem enemySystem = engine.getSystem(EnemySystem.class);
            if (enemySystem.checkEnemyHealth() <= percent) {
                return true;
            }
        } else {
            EnemySystem enemySystem = engine.getSystem(EnemySystem.class);

            if (enemySystem.checkEnemyHealth() <= 0) {
                return true;
            }
        }
        return false;
    }
}
