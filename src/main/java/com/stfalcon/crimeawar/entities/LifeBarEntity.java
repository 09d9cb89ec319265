/*
 * Builds a life bar entity for a given enemy. The bar starts at (x, y, 0) with alpha 0 and status
 * 0, is width wide and 10 high, and is hung under the enemy's transform and added to the engine
 * before it is returned.
 */
package com.stfalcon.crimeawar.entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.LifeBarComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

public class LifeBarEntity {

    public static Entity createLifeBarEntity(PooledEngine engine, Entity enemy, float x, float y, float width) {
        Entity lifeBar = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        transformComponent.pos.set(x, y, 0);
        transformComponent.alpha = 0f;
        LifeBarComponent lifeBarComponent = engine.createComponent(LifeBarComponent.class);
        lifeBarComponent.enemy = enemy;
        lifeBarComponent.status = 0;
        lifeBarComponent.width = width;
        lifeBarComponent.height = 10f;

        lifeBar.add(transformComponent);
        lifeBar.add(lifeBarComponent);

        // The enemy must already carry a TransformComponent, since addChild is called on what the
        // mapper returns for it.
        TransformComponent enemyTransform = Mappers.transform.get(enemy);
        enemyTransform.addChild(lifeBar);

        engine.addEntity(lifeBar);
        return lifeBar;
    }
}
