/*
 * Turns the outpost's health into a fill value for each health HUD entity and eases a shown value
 * toward it. A pause flag stops both values from changing until it is cleared.
 */
package com.stfalcon.crimeawar.systems.HUD;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.HUD.HealthHUDComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.ProgressComponent;

public class HealthHUDSystem extends IteratingSystem {

    private Engine engine;
    private boolean pause = false;

    public HealthHUDSystem() {
        super(Family.all(HealthHUDComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        ProgressComponent progressComponent = Mappers.progress.get(entity);

        // Only the first outpost in the family is read, and the family must hold at least one,
        // because first() on an empty array fails.
        Entity outpost = engine.getEntitiesFor(Family.all(OutpostComponent.class).get()).first();
        OutpostComponent outpostComponent = Mappers.outpost.get(outpost);

        progressComponent.progress = outpostComponent.health / outpostComponent.maxHealth;
        // Closes 10% of the gap each frame: going from 1.0 toward 0.5 the shown value reads 0.95,
        // then 0.905.
        progressComponent.lastProgress = MathUtils.lerp(progressComponent.lastProgress, progressComponent.progress, 0.1f);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = engine;
    }

    @Override
    public boolean checkProcessing() {
        return !pause;
    }

    /**
     * While paused, checkProcessing returns false, so progress and lastProgress keep their last
     * values.
     */
    public void pause(boolean value) {
        this.pause = value;
    }
}
