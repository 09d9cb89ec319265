/*
 * Shows how much of the level's enemy wave is still to come: for each progress HUD entity it sets
 * progress to the share of enemies not yet spawned and eases a shown value toward it.
 */
package com.stfalcon.crimeawar.systems.HUD;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.HUD.ProgressHUDComponent;
import com.stfalcon.crimeawar.components.ProgressComponent;

public class ProgressHUDSystem extends IteratingSystem {

    private Engine engine;

    public ProgressHUDSystem() {
        super(Family.all(ProgressHUDComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        ProgressComponent progressComponent = Mappers.progress.get(entity);

        // For example, 30 spawned of 40 total gives 1 - 0.75 = 0.25.
        float newValue = 1.0f - ((float) World.levelManager.level.spawnedEnemiesCount / (float) World.levelManager.level.totalEnemiesCount);

        // Clamped at zero, so spawning more than the total never gives a negative fill.
        progressComponent.progress = newValue > 0f ? newValue : 0f;

        // Using deltaTime as the lerp factor ties the easing to time; at 60 frames per second each
        // frame closes about 1.7% of the gap.
        progressComponent.lastProgress = MathUtils.lerp(progressComponent.lastProgress, progressComponent.progress, deltaTime * 1f);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = engine;
    }

}
