/*
 * Keeps a per-frame list of the names of live custom objects, retires objects flagged as beaten,
 * and tells CustomObjectsStuffSystem which names vanished since the previous frame. update empties
 * curObjects, the inherited iteration refills it through processEntity, and then update compares
 * the result with lastObjects, which still holds the names from the frame before. The reference to
 * CustomObjectsStuffSystem is looked up once, when this system is added, so that system must
 * already be in the engine by then.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.CustomObjectComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;

import java.util.ArrayList;

public class CustomObjectsSystem extends IteratingSystem {
    PooledEngine engine;
    CustomObjectsStuffSystem stuffSystem;

    /**
     * Names seen in the previous frame; between frames it always equals that frame's curObjects.
     */
    ArrayList<String> lastObjects = new ArrayList<String>();
    ArrayList<String> curObjects = new ArrayList<String>();

    public CustomObjectsSystem() {
        super(Family.all(CustomObjectComponent.class).get());
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
        stuffSystem = engine.getSystem(CustomObjectsStuffSystem.class);
    }

    @Override
    protected void processEntity(Entity entity, float delta) {
        CustomObjectComponent customObjectComponent = Mappers.customObj.get(entity);
        if (customObjectComponent != null) {
            // A beaten object is still counted below, so its name disappears only in a later
            // frame, once it has actually left the engine.
            if (customObjectComponent.isBeaten) {
                onObjBeaten(entity);
            }

            // Each name is stored once, even if several entities share it.
            if (!curObjects.contains(customObjectComponent.name)) {
                curObjects.add(customObjectComponent.name);
            }
        }

    }

    @Override
    public void update(float deltaTime) {
        curObjects.clear();

        super.update(deltaTime);

        // What is left are the names present last frame but absent now; for example last [a, b]
        // and current [a] leave [b].
        lastObjects.removeAll(curObjects);
        if (lastObjects.size() == 0) {
            lastObjects.addAll(curObjects);
        } else {
            // The stuff system gets its own copy, because lastObjects is cleared and refilled
            // right after the call.
            ArrayList<String> cur = new ArrayList<String>();
            for (String r : lastObjects) {
                cur.add(r);
            }
            stuffSystem.onRemovedParents(cur);

            lastObjects.clear();
            lastObjects.addAll(curObjects);
        }
    }


    private void onObjBeaten(Entity entity) {
        EnemyComponent enemyComponent = Mappers.enemy.get(entity);
        if (enemyComponent != null) {
            enemyComponent.listener.onDie();
        }

        // The entity is only tagged here; removing it is left to whichever system handles
        // RemovalComponent.
        entity.add(engine.createComponent(RemovalComponent.class));
    }
}
