/*
 * Holds one wave's difficulty, maximum unit difficulty and delay as public floats.
 */
package com.stfalcon.crimeawar.level;

public class Wave {
    public float diff;
    public float maxUnitDiff;
    public float delay;

    public Wave(float diff, float maxUnitDiff, float delay) {
        this.diff = diff;
        this.maxUnitDiff = maxUnitDiff;
        this.delay = delay;
    }
}
