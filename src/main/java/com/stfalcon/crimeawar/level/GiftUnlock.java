/*
 * Level event that drops a supply for a piece of stuff the player has not yet unlocked, along with
 * a parser from level text names to StuffType. The unlock check runs twice: once in the
 * constructor to set wouldBeShownInThisRound, and again in onStart, so stuff unlocked in between
 * gets no supply.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.utils.StuffFactory;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.unlocking.UnlockFactory;

/**
 * Creates supplies for unlockable stuff
 */
public class GiftUnlock implements LevelEvent {

    public StuffType stuff;
    public boolean isWaiting = false;
    public boolean wouldBeShownInThisRound = false;

    public GiftUnlock(StuffType stuff, boolean isWaiting) {
        this.stuff = stuff;
        this.isWaiting = isWaiting;
        wouldBeShownInThisRound = !UnlockFactory.isStuffUnlocked(stuff);
    }

    /**
     * Matching is exact and case-sensitive: "ak" gives AK but "AK" does not. An unknown name
     * throws NullPointerException carrying the bad value, and a null argument throws from equals.
     */
    public static StuffType parseStuff(String stuffType) {
        if (stuffType.equals("shotgun")) {
            return StuffType.SHOTGUN;
        } else if (stuffType.equals("ppsh")) {
            return StuffType.PPSH;
        } else if (stuffType.equals("ak")) {
            return StuffType.AK;
        } else if (stuffType.equals("flamer")) {
            return StuffType.FLAMER;
        } else if (stuffType.equals("svd")) {
            return StuffType.SVD;
        } else if (stuffType.equals("dynamite")) {
            return StuffType.DYNAMITE;
        } else if (stuffType.equals("molotov")) {
            return StuffType.MOLOTOV;
        } else if (stuffType.equals("stun")) {
            return StuffType.STUN;
        } else if (stuffType.equals("gas")) {
            return StuffType.GAS;
        } else if (stuffType.equals("transformer")) {
            return StuffType.TRANSFORMER;
        } else if (stuffType.equals("napalm")) {
            return StuffType.NAPALM;
        } else if (stuffType.equals("stop")) {
            return StuffType.STOP;
        } else if (stuffType.equals("wood")) {
            return StuffType.WOOD;
        } else if (stuffType.equals("wire")) {
            return StuffType.WIRE;
        } else if (stuffType.equals("anti_aircraft")) {
            return StuffType.ANTI_AIRCRAFT;
        } else if (stuffType.equals("fences")) {
            return StuffType.FENCES;
        } else if (stuffType.equals("metal")) {
            return StuffType.METAL;
        } else {
            throw new NullPointerException("wrong stuff " + stuffType);
        }
    }

    @Override
    public void onStart(float delta, PooledEngine engine) {
        if (!UnlockFactory.isStuffUnlocked(stuff)) {
            // The unlock supply is created with 800f and isWaiting; nothing is created once the
            // stuff is unlocked.
            StuffFactory.createUnlockSupply(stuff, 800f, isWaiting);
        }
    }

    @Override
    public boolean event(float delta) {
        // Reports done straight away, since the supply is created in onStart.
        return true;
    }

}
