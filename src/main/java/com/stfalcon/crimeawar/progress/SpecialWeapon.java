/*
 * Mutable progress record for one special weapon, holding unlock and active flags, a count, a
 * level and an index as public fields.
 */
package com.stfalcon.crimeawar.progress;

import com.stfalcon.crimeawar.utils.unlocking.UnlockFactory;

public class SpecialWeapon {
    public boolean isUnlocked = false;
    public boolean isActive = false;
    public int count = 0;
    public int level = 0;
    public int index = -1;

    public SpecialWeapon() {
    }

    public SpecialWeapon(boolean isUnlocked, boolean isActive, int count) {
        this.isUnlocked = isUnlocked;
        this.isActive = isActive;
        this.count = count;
        // The index is read from the static UnlockFactory.lastSpecWeaponIndex at construction
        // time, and level stays 0.
        index = UnlockFactory.lastSpecWeaponIndex;
    }

    public SpecialWeapon(boolean isUnlocked, boolean isActive, int count, int index) {
        this(isUnlocked, isActive, count);
        this.index = index;
    }
}
