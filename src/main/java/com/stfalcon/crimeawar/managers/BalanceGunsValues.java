/*
 * Holds one weapon's balance numbers as public fields: per-entry arrays for damage, reload, shot
 * delay, radius, critical, damage-over-time and health, plus ammo, pricing, level and quick-game
 * count limits.
 */
package com.stfalcon.crimeawar.managers;

public class BalanceGunsValues {

    public float[] damage;
    public int maxAmmoInHolder;
    public int maxAmmo;
    public float[] reloadTime;
    public float[] shootDelay;
    public float[] radius;
    public float[] critical;
    public int disperse;
    public float[] dot;
    public int[] health;
    public int ammoPrice;
    public int ammoBuyAmount;
    public int[] upgradePrice;
    public int unlockPrice;
    public int maxLevel;
    public int minQuickGameCount;
    public int maxQuickGameCount;
    public float dotTime;

    /**
     * The arrays are stored by reference. Later changes to the caller's arrays show up in this
     * object.
     */
    public BalanceGunsValues(float[] damage, int maxAmmoInHolder, int maxAmmo, float[] reloadTime, float[] shootDelay, float[] radius, float[] critical, int disperse, float[] dot, int[] health, int ammoPrice, int ammoBuyAmount, int[] upgradePrice, int unlockPrice, int maxLevel, int minQuickGameCount, int maxQuickGameCount, float dotTime) {
        this.damage = damage;
        this.maxAmmoInHolder = maxAmmoInHolder;
        this.maxAmmo = maxAmmo;
        this.reloadTime = reloadTime;
        this.shootDelay = shootDelay;
        this.radius = radius;
        this.critical = critical;
        this.disperse = disperse;
        this.dot = dot;
        this.health = health;
        this.ammoPrice = ammoPrice;
        this.ammoBuyAmount = ammoBuyAmount;
        this.upgradePrice = upgradePrice;
        this.unlockPrice = unlockPrice;
        this.maxLevel = maxLevel;
        this.minQuickGameCount = minQuickGameCount;
        this.maxQuickGameCount = maxQuickGameCount;
        this.dotTime = dotTime;
    }

    /**
     * Convenience form that sets dotTime to 0 and passes everything else through unchanged.
     */
    public BalanceGunsValues(float[] damage, int maxAmmoInHolder, int maxAmmo, float[] reloadTime, float[] shootDelay, float[] radius, float[] critical, int disperse, float[] dot, int[] health, int ammoPrice, int ammoBuyAmount, int[] upgradePrice, int unlockPrice, int maxLevel, int minQuickGameCount, int maxQuickGameCount) {
        this(damage, maxAmmoInHolder, maxAmmo, reloadTime, shootDelay, radius, critical, disperse, dot, health, ammoPrice, ammoBuyAmount, upgradePrice, unlockPrice, maxLevel, minQuickGameCount, maxQuickGameCount, 0);
    }

}
