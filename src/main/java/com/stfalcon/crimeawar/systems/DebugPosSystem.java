/*
 * Each frame, moves every entity that has a DebugPosComponent to the static coordinates
 * GameScreen.x and GameScreen.y and logs the new position.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.debug.DebugPosComponent;
import com.stfalcon.crimeawar.screens.GameScreen;

public class DebugPosSystem extends IteratingSystem {
    PooledEngine engine;

    public DebugPosSystem() {
        super(Family.all(DebugPosComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        // Every tagged entity is assumed to also have a TransformComponent; only x and y are
        // overwritten, and z is left as it is.
        TransformComponent transform = Mappers.transform.get(entity);
        transform.pos.x= GameScreen.x;
        transform.pos.y=GameScreen.y;
       Gdx.app.log(this.getClass().getName(), "x= "+transform.pos.x+" y= "+transform.pos.y);

    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
