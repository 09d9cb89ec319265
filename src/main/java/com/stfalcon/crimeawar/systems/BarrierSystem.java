/*
 * Maps a barrier's remaining health to one of three damage stages and shows the region stored for
 * that stage. A destruction sound plays when the barrier enters stage 1 or stage 2.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BarrierComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;

/**
 * The system that handles barrier damage states
 */

public class BarrierSystem extends IteratingSystem {
    private PooledEngine engine;

    public BarrierSystem() {
        super(Family.all(BarrierComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        BarrierComponent bc = Mappers.barrier.get(entity);
        TextureComponent tc = Mappers.texture.get(entity);

        // define state of barrier by comparing current hp with barrier stage hp
        if (bc.health > bc.maxHealth / 1.5f) {
            // stage 0 no damage
            bc.state = 0;
        } else if (bc.health >= bc.maxHealth / 3f && bc.health <= bc.maxHealth / 1.5f) {
            // The state check plays the sound once per entry into a stage rather than every frame.
            // Dropping straight from stage 0 to 2 plays it once, and returning to stage 0 is
            // silent.
            if (bc.state != 1) {
                // stage 1 some damage
                bc.state = 1;
                AudioManager.playSound(Assets.getInstance().sounds.get("stop-destroy"));
            }
        } else {
            if (bc.state != 2) {
                // stage 2 heavy damage
                bc.state = 2;
                AudioManager.playSound(Assets.getInstance().sounds.get("stop-destroy"));
            }
        }
        // Reassigned every frame from the stage index, so states needs an entry for each of 0, 1
        // and 2.
        tc.region = bc.states.get(bc.state);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
