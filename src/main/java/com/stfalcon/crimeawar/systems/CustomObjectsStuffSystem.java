/*
 * Removes every stuff entity whose targetName is in a list of removed parent names, in a single
 * pass on the next update after onRemovedParents supplies that list.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.CustomObjectStuffComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;

import java.util.ArrayList;

public class CustomObjectsStuffSystem extends IteratingSystem {
    PooledEngine engine;
    ArrayList<String> parentsRemoved;
    /**
     * Gate for update: onRemovedParents sets it and update clears it after one pass, so iteration
     * happens once per call.
     */
    boolean isEnabled = false;

    public CustomObjectsStuffSystem() {
        super(Family.all(CustomObjectStuffComponent.class).get());
    }


    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine)engine;
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        CustomObjectStuffComponent stuffObj  = Mappers.customStuffObj.get(entity);
        if (stuffObj != null) {
            String par = stuffObj.targetName;

            // parentsRemoved is read only here, after onRemovedParents has set it.
            if (parentsRemoved.contains(par)){
                onObjBeaten(entity);
            }
        }

    }

    public void onRemovedParents(ArrayList<String> parents){
        // Keeps a reference to the given list, so changes the caller makes before the next update
        // are seen.
        parentsRemoved = parents;
        isEnabled=true;

    }

    @Override
    public void update(float deltaTime){
        if (isEnabled) {
            super.update(deltaTime);
            isEnabled = false;
        }
    }

    private void onObjBeaten(Entity entity){
        // Marks the entity with a RemovalComponent instead of removing it during iteration.
        entity.add(engine.createComponent(RemovalComponent.class));
    }
}
