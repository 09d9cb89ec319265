/*
 * Exercises EnergyManager against the energyProgress held in ProgressManager's player progress;
 * tests set energy and lastCharging directly, then call spendEnergy, update or the time getters.
 * setUp wipes the game preferences and reloads, so each test starts as a new player with 60
 * points.
 */
package com.stfalcon.crimeawar.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.stfalcon.crimeawar.HeadlessGdx;
import com.stfalcon.crimeawar.progress.EnergyProgress;

import org.junit.Before;
import org.junit.Test;

public class EnergyManagerTest {
    private static final long MINUTE = 60 * 1000;
    private EnergyManager energy;

    @Before
    public void setUp() {
        HeadlessGdx.clearPreferences("game");
        ProgressManager.getInstance().loadGameProgress();
        energy = EnergyManager.getInstance();
    }

    private EnergyProgress progress() {
        return ProgressManager.getInstance().playerProgress.energyProgress;
    }

    @Test
    public void spendingFromFullStartsTheChargeAndStopsAtZero() {
        assertEquals(60, energy.getEnergy(), 0);
        long before = System.currentTimeMillis();
        // One spend costs 10 points; from a full bar it also stamps lastCharging, and with 10
        // points missing at one point a minute the bar is full in 10 minutes.
        energy.spendEnergy();
        assertEquals(50, energy.getEnergy(), 0);
        assertTrue(progress().lastCharging >= before);
        assertEquals(10 * MINUTE, energy.getFullEnergyTime());

        long started = progress().lastCharging;
        for (int i = 0; i < 6; i++) {
            energy.spendEnergy();
        }
        assertEquals(0, energy.getEnergy(), 0);
        // only a spend from a full bar restarts the charge time
        assertEquals(started, progress().lastCharging);
    }

    @Test
    public void updateRefillsWholeMinutesUpToTheMaximum() {
        progress().energy = 20;
        // 150 seconds is two whole minutes: 20 becomes 22, and lastCharging moves by exactly two
        // minutes, so the spare 30 seconds count toward the next point.
        long start = System.currentTimeMillis() - 150 * 1000;
        progress().lastCharging = start;
        final float[] told = {-1};
        energy.registerListener(new EnergyManager.EnergyListener() {
            @Override
            public void onEnergyChange(float value) {
                told[0] = value;
            }
        });
        energy.update(0.016f);
        assertEquals(22, energy.getEnergy(), 0);
        assertEquals(start + 2 * MINUTE, progress().lastCharging);
        assertEquals(22, told[0], 0);
        // the refill is saved with the progress
        ProgressManager.getInstance().loadGameProgress();
        assertEquals(22, ProgressManager.getInstance().playerProgress.energyProgress.energy);

        progress().energy = 58;
        // Ten minutes would give 68, but the bar stops at 60.
        progress().lastCharging = System.currentTimeMillis() - 10 * MINUTE;
        EnergyManager.getInstance().update(0.016f);
        assertEquals(60, EnergyManager.getInstance().getEnergy(), 0);
    }

    @Test
    public void nextBatteryIsDueWhenItsTenPointsAreFull() {
        progress().energy = 23;
        progress().lastCharging = 1000;
        // 23 points need 7 more to reach 30, the next multiple of ten, so the battery is due 7
        // minutes after lastCharging.
        assertEquals(1000 + 7 * MINUTE, energy.getTimeToRefillOneBattery());
    }
}
