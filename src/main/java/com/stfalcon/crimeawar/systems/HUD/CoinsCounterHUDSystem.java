/*
 * Drives a rolling coin counter: each frame the shown value eases toward the money earned in the
 * current level and is written out as render text. The player's saved coin total is read once,
 * when the system is added to the engine, and kept in startCount.
 */
package com.stfalcon.crimeawar.systems.HUD;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.HUD.CoinsCountHUDComponent;
import com.stfalcon.crimeawar.managers.ProgressManager;

public class CoinsCounterHUDSystem extends IteratingSystem {
    Engine engine;
    public int startCount;

    public CoinsCounterHUDSystem() {
        super(Family.all(CoinsCountHUDComponent.class).get());
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = engine;
        startCount = ProgressManager.getInstance().playerProgress.coins;
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        CoinsCountHUDComponent component = Mappers.coinCounter.get(entity);
        float newCount = World.earnedMoney;

        // Closes 5% of the remaining gap per frame, so speed depends on frame rate: going from 0
        // toward 100 the value reads 5, 9.75, then 14.26.
        component.lastCount =  MathUtils.lerp(component.lastCount, newCount, 0.05f);

        Mappers.textToRender.get(entity).text = String.valueOf(Math.round(component.lastCount));
    }
}
