/*
 * Holds an entity's moving, hit and death sounds and maps an integer state to one of them and to
 * its replay interval; silentSpendTime is a timer that changeState sets to 50 and reset clears.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.managers.SomeSound;

public class SoundComponent implements Component, Pool.Poolable {
    public float silentSpendTime = 0;
    public float deltaWalkPlayTime = 0.36F;
    public float deltaHitPlayTime = 0.6F;
    public SomeSound movingSound;
    public SomeSound hitSound;
    public SomeSound deathSound;

    // States 0 and 112 use the walking sound, 1 the hit sound, anything else the death sound
    public float getCurrentDeltaTime(int state) {
        switch (state) {
            case 0:
                return deltaWalkPlayTime;
            case 1:
                return deltaHitPlayTime;
            case 112:
                return deltaWalkPlayTime;
            default:
                // Any other state gets 999, far above the 0.36 and 0.6 defaults.
                return 999;
        }
    }

    public SomeSound getCurrentSound(int state) {
        switch (state) {
            case 0:
                return movingSound;
            case 1:
                return hitSound;
            case 112:
                return movingSound;
            default:
                return deathSound;
        }
    }


    @Override
    public void reset() {
        // Each sound is stopped before its reference is dropped, so a pooled component leaves
        // nothing playing.
        if (movingSound != null) {
            movingSound.stop();
        }
        movingSound = null;

        if (hitSound != null) {
            hitSound.stop();
        }
        hitSound = null;

        if (deathSound != null) {
            deathSound.stop();
        }
        deathSound = null;

        silentSpendTime = 0;
        // The intervals go back to their field defaults because they are public and may have been
        // changed.
        deltaWalkPlayTime = 0.36F;
        deltaHitPlayTime = 0.6F;
    }

    public void changeState() {
        silentSpendTime = 50;
    }
}
