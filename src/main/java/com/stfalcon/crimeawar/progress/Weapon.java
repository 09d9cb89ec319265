/*
 * Mutable progress record for one main weapon, holding unlock, active and selected flags, a count,
 * a level, an index and a largerClip value.
 */
package com.stfalcon.crimeawar.progress;

import com.stfalcon.crimeawar.utils.unlocking.UnlockFactory;

public class Weapon {
    public boolean isUnlocked = false;
    public boolean isActive = false;
    public boolean isSelected = false;
    public int count = 0;
    public int level = 0;
    public int index = -1;

    public int largerClip = 0;

    public Weapon() {

    }

    public Weapon(boolean isUnlocked, boolean isActive, boolean isSelected, int count) {
        this.isUnlocked = isUnlocked;
        this.isActive = isActive;
        this.isSelected = isSelected;
        this.count = count;
        // Without an explicit index, the static UnlockFactory.lastMainWeaponIndex read now is
        // used, and the five-argument constructor overwrites it afterwards.
        index = UnlockFactory.lastMainWeaponIndex;
    }

    public Weapon(boolean isUnlocked, boolean isActive, boolean isSelected, int count, int index) {
        this(isUnlocked, isActive, isSelected, count);
        this.index = index;
    }
}
