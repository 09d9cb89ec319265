/*
 * Enumerates every pickup and item kind. Static helpers return three groups: main weapons, special
 * weapons and defence items. The instance checks test membership by scanning those groups. COIN
 * and MEDKIT belong to none of the three groups.
 */
package com.stfalcon.crimeawar.utils;

public enum StuffType {
    MEDKIT, COIN, DYNAMITE, MOLOTOV, STUN, GAS, TRANSFORMER, NAPALM, STOP,
    SHOTGUN, PPSH, AK, FLAMER, SVD,
    WOOD, ANTI_AIRCRAFT, FENCES, WIRE, METAL;

    /**
     * Each call returns a new array, so a caller that changes it does not affect the other
     * helpers.
     */
    public static StuffType[] getMainWeapons() {
        return new StuffType[]{SHOTGUN, PPSH, AK, FLAMER, SVD};
    }

    public static StuffType[] getSpecialWeapons() {
        return new StuffType[]{DYNAMITE, MOLOTOV, STUN, GAS, TRANSFORMER, NAPALM, STOP};
    }

    public static StuffType[] getDefenceStuff() {
        return new StuffType[]{WOOD, ANTI_AIRCRAFT, FENCES, WIRE, METAL};
    }

    /**
     * Linear scan with an identity comparison; the is-methods allocate a new array on every call.
     */
    public boolean isMainWeapon() {
        StuffType[] mainWeapons = getMainWeapons();
        for (StuffType weapon : mainWeapons) {
            if (weapon == this) {
                return true;
            }
        }
        return false;
    }

    public boolean isSpecWeapon() {
        StuffType[] specWeapons = getSpecialWeapons();
        for (StuffType weapon : specWeapons) {
            if (weapon == this) {
                return true;
            }
        }
        return false;
    }

    public boolean isDefenceStuff() {
        StuffType[] defStuffs = getDefenceStuff();
        for (StuffType stuff : defStuffs) {
            if (stuff == this) {
                return true;
            }
        }
        return false;
    }
}
