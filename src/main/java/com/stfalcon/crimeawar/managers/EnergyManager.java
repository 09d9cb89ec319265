/*
 * Tracks player energy that refills by one unit per minute up to 60, using a timestamp kept in the
 * saved EnergyProgress. update() calls charge() once a full minute has passed. charge() adds one
 * unit per whole elapsed minute and advances the timestamp by that many minutes, so partial time
 * carries over. Spending, adding and charging each save progress and notify registered listeners.
 * init must run before any other instance method.
 */
package com.stfalcon.crimeawar.managers;

import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.progress.EnergyProgress;

public class EnergyManager {

    private static EnergyManager ourInstance;
    private EnergyProgress energyProgress;
    /**
     * One energy unit is earned per this many milliseconds.
     */
    private int chargeTime = 60 * 1000; // 1 min
    private int maxEnergy = 60;
    private Array<EnergyListener> energyListeners;

    public static EnergyManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new EnergyManager();
        }
        return ourInstance;
    }

    public void init(EnergyProgress energyProgress) {
        if (energyProgress == null) {
            // With no saved progress, a full record is created and attached to the player
            // progress, so the next save persists it.
            ProgressManager.getInstance().playerProgress.energyProgress = new EnergyProgress();
            energyProgress = ProgressManager.getInstance().playerProgress.energyProgress;
            energyProgress.lastCharging = 0;
            energyProgress.energy = 60;
        }
        this.energyProgress = energyProgress;
        // Replaces the listener list, so listeners registered before a later init are dropped.
        energyListeners = new Array<>();
    }

    public int getMaxEnergy() {
        return maxEnergy;
    }

    public void update(float dt) {
        if (System.currentTimeMillis() - energyProgress.lastCharging > chargeTime) {
            charge();
        }
    }

    public void charge() {
        // With 150,000 ms elapsed, 150000 / 60000 = 2.5, truncated to 2 units. The timestamp moves
        // forward 120,000 ms, so the remaining 30,000 ms count toward the next unit.
        int timeAwayFromRecharge = (int) ((float) (System.currentTimeMillis() - energyProgress.lastCharging) / chargeTime);
        addEnergy(timeAwayFromRecharge);
        energyProgress.lastCharging += (long) chargeTime * timeAwayFromRecharge;
        onEnergyChange();
        ProgressManager.getInstance().saveGameProgress();
    }

    public void onEnergyChange() {
        if (energyListeners != null) {
            for (EnergyListener listener : energyListeners) {
                if (listener != null) {
                    listener.onEnergyChange(energyProgress.energy);
                }
            }
        }
    }

    public float getEnergy() {
        return energyProgress.energy;
    }

    public void addEnergy(int en) {
        energyProgress.energy += en;
        // Caps at maxEnergy. Adding 5 at 58 leaves 60.
        energyProgress.energy = energyProgress.energy <= maxEnergy ? energyProgress.energy : maxEnergy;
        ProgressManager.getInstance().saveGameProgress();
        onEnergyChange();
    }

    public void spendEnergy() {
        // At full energy the clock was idle, so the refill timer restarts from the moment of
        // spending.
        if (energyProgress.energy == maxEnergy) {
            energyProgress.lastCharging = System.currentTimeMillis();
        }
        // Each spend costs 10 units and the result is floored at 0.
        energyProgress.energy -= 10;
        energyProgress.energy = energyProgress.energy < 0 ? 0 : energyProgress.energy;
        onEnergyChange();
        try {
            ProgressManager.getInstance().saveGameProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // возвращает время в мс, нужное до полного заряда
    public long getFullEnergyTime() {
        // At energy 45 this is 15 units × 60,000 ms = 900,000 ms.
        float res = getMaxEnergy() - getEnergy();
        if (res > 0) {
            return ((long) (res * chargeTime));
        } else {
            return 0;
        }
    }


    public long getTimeToRefillOneBattery() {
        // Counts the minutes still needed after the next unit to reach a multiple of 10. At energy
        // 34: 34 % 10 = 4, then 10 − 4 − 1 = 5, so the result is lastCharging plus 6 minutes. At
        // energy 30 it is 9, giving 10 minutes.
        int nextBatteryIndex = (int) (10 - getEnergy() % 10) - 1;
        return energyProgress.lastCharging + chargeTime + nextBatteryIndex * chargeTime;
    }

    public void registerListener(EnergyListener energyListener) {
        energyListeners.add(energyListener);
    }

    public interface EnergyListener {
        void onEnergyChange(float energy);
    }
}
