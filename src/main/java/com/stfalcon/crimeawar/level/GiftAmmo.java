/*
 * Level event that drops a supply of the given stuff when the level status is nonzero, doubling
 * the amount for players with the extra-gift flag.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffFactory;
import com.stfalcon.crimeawar.utils.StuffType;

/**
 * Creates supplies for level
 */
public class GiftAmmo implements LevelEvent {

    public StuffType stuff;
    public int count;
    public boolean isWait;

    public GiftAmmo(StuffType stuff, int count, boolean isWait) {
        this.stuff = stuff;
        this.count = count;
        this.isWait = isWait;
    }

    @Override
    public void onStart(float delta, PooledEngine engine) {
        if (World.levelManager.levelStatus != 0) {
            if (ProgressManager.getInstance().playerProgress.isHaveMoreGifts) {
                // Doubles the field itself, so a second onStart on the same object would double
                // the amount again.
                count *= 2;
            }
            // The second argument is a random integer from 300 to 599.
            StuffFactory.createSupply(stuff, CrimeaWarGame.random.nextInt(300) + 300, count, isWait);
        }
    }

    @Override
    public boolean event(float delta) {
        return true;
    }

}
