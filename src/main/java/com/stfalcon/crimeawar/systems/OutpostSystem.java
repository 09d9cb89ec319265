/*
 * Checks each outpost's health every frame and asks the game screen to show its use-potion table
 * while that health is zero or below.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.screens.GameScreen;

public class OutpostSystem extends IteratingSystem {

    GameScreen gameScreen;

    public OutpostSystem(GameScreen gameScreen) {
        super(Family.all(OutpostComponent.class).get());
        this.gameScreen = gameScreen;
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        OutpostComponent outpostComponent = Mappers.outpost.get(entity);
        // This check has no latch, so showUsePotionTable is called again on every frame for as
        // long as health stays at or below zero.
        if (outpostComponent.health <= 0){
            gameScreen.showUsePotionTable();
        }
    }
}
