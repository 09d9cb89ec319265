/*
 * Creates count enemies of one type, one per delay interval, and finishes one interval after the
 * last enemy. A SURPRISE spawn passes its wrapped type to EnemyFactory.addSurpriseEnemy.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.managers.BalanceManager;

public class Spawn implements LevelEvent {
    public BalanceManager.ENEMIES_TYPE enemies_type;
    /**
     * Set only by the four-argument constructor and read only for SURPRISE spawns.
     */
    public BalanceManager.ENEMIES_TYPE surprise_type;
    public int count;
    public float delay;
    public float time;
    public PooledEngine engine;

    public Spawn(BalanceManager.ENEMIES_TYPE enemies_type, int count, float delay) {
        this.enemies_type = enemies_type;
        this.count = count;
        this.delay = delay;
    }

    public Spawn(BalanceManager.ENEMIES_TYPE enemiesType, int count, float delay, BalanceManager.ENEMIES_TYPE type) {
        this.enemies_type = enemiesType;
        this.count = count;
        this.delay = delay;
        this.surprise_type = type;
    }

    @Override
    public void onStart(float time, PooledEngine engine) {
        // The first enemy appears delay seconds after the event starts.
        this.time = time + delay;
        this.engine = engine;
    }

    @Override
    public boolean event(float time) {
        // Each time the deadline passes, the next one is set from the current time. With count 2
        // and delay 0.5 started at 10, enemies appear just after 10.5 and 11.0, and the event ends
        // just after 11.5.
        if (this.time < time) {
            this.time = time + delay;
            if (count <= 0) {
                return true;
            }
            if(enemies_type== BalanceManager.ENEMIES_TYPE.SURPRISE){
                EnemyFactory.addSurpriseEnemy(enemies_type,engine,surprise_type);
            }else {
                EnemyFactory.addEnemy(enemies_type, engine);
            }
            count--;
            // Counts each created enemy on the active level through the static manager.
            World.levelManager.level.spawnedEnemiesCount++;
        }
        return false;
    }
}
