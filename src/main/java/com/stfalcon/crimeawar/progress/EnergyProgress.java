/*
 * Plain holder for an energy count and its lastCharging value.
 */
package com.stfalcon.crimeawar.progress;

public class EnergyProgress {

    public int energy;
    public long lastCharging;

    public EnergyProgress() {
    }
}
