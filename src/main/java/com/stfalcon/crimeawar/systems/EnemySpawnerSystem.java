/*
 * Spawns enemies at each spawner entity through EnemyFactory. A spawn needs two things: the
 * component's shouldBorn must accept the spawner's current state value, and a wall-clock delay
 * must have passed since the last spawn. Spawners also need TransformComponent, StateComponent and
 * BoundsComponent, even though the family only asks for the spawner component.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemySpawnerComponent;
import com.stfalcon.crimeawar.level.EnemyFactory;
import com.stfalcon.crimeawar.managers.AudioManager;

public class EnemySpawnerSystem extends IteratingSystem {
    PooledEngine engine;

    public EnemySpawnerSystem() {
        super(Family.all(EnemySpawnerComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {

        EnemySpawnerComponent enemySpawnerComponent = Mappers.enemySpawner.get(entity);

        StateComponent stateComponent = Mappers.state.get(entity);

        // Timing uses System.currentTimeMillis rather than deltaTime; with enemyBornDelay 2000 and
        // a last spawn at 10000 ms, the next spawn is allowed once the clock passes 12000.
        if (enemySpawnerComponent.shouldBorn(stateComponent.get())
                && enemySpawnerComponent.enemyBornDelay + enemySpawnerComponent.lastBornEnemyTime < System.currentTimeMillis()) {
            if (enemySpawnerComponent.spawnSound != null)
                AudioManager.playSound(enemySpawnerComponent.spawnSound);
            TransformComponent spawn = Mappers.transform.get(entity);
            // The timestamp is updated before the enemy is created, so only one enemy spawns per
            // elapsed delay.
            enemySpawnerComponent.lastBornEnemyTime = System.currentTimeMillis();
            // The spawn point is the centre of the spawner's bounds, measured from its position,
            // plus the component's X and Y offsets.
            EnemyFactory.addEnemy(enemySpawnerComponent.typeToBorn, spawn.pos.x + Mappers.bounds.get(entity).bounds.width / 2 + enemySpawnerComponent.offsetX, spawn.pos.y + Mappers.bounds.get(entity).bounds.height / 2 + enemySpawnerComponent.offsetY, engine);
        }

    }


    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
