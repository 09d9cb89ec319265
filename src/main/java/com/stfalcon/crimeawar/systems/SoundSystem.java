/*
 * Plays a repeating sound for enemies in states 0, 1 and 112, each time the silence since the last
 * play exceeds that state's interval.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.managers.AudioManager;

public class SoundSystem extends IteratingSystem {

    public SoundSystem(){
        super(Family.all(SoundComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        SoundComponent soundComponent = Mappers.sound.get(entity);
        StateComponent state = Mappers.state.get(entity);
        // Entities in this family must also carry a StateComponent, since it is read without a
        // null check.
        if((state.get() == 0 || state.get() == 1 || state.get() == 112) && soundComponent.silentSpendTime > soundComponent.getCurrentDeltaTime(state.get())) {
            AudioManager.getInstance().playSomeEnemySound(soundComponent.getCurrentSound(state.get()));
            soundComponent.silentSpendTime = 0;
        }
        // Added after the check and in every state, so an enemy entering 0, 1 or 112 after a long
        // stay in another state plays at once.
        soundComponent.silentSpendTime += deltaTime;
    }
}
