/*
 * Marks a tutorial key as reached through the tutorials manager when first polled, then finishes
 * at once. Level uses such keys, while not yet shown, to add enemy and weapon names.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.managers.ProgressManager;

public class TutorialEvent implements LevelEvent {

    String key;

    public TutorialEvent(String key) {
        this.key = key;
    }

    @Override
    public void onStart(float time, PooledEngine engine) {

    }

    @Override
    public boolean event(float time) {
        ProgressManager.getInstance().tutorialsManager.addTutorial(key);
        return true;
    }
}
