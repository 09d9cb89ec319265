/*
 * Builds a napalm generator entity from the player's napalm level and plays the napalm sound as
 * soon as it is created. The entity is returned without being added to the engine.
 */
package com.stfalcon.crimeawar.entities.specWeapons;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.components.NapalmGeneratorComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class NapalmWeaponEntity{
    public static Entity createNapalmWeaponEntity(PooledEngine engine) {
        Entity entity = engine.createEntity();

        // The level indexes each per-level napalm array below and must be within their length.
        int level = ProgressManager.getInstance().playerProgress.getSpecWeaponByType(StuffType.NAPALM).level;

        AudioManager.playSound(Assets.getInstance().sounds.get("napalm"));

        NapalmGeneratorComponent napalmGeneratorComponent = new NapalmGeneratorComponent();
        napalmGeneratorComponent.damage =  BalanceManager.napalm.damage[level];
        napalmGeneratorComponent.dot = BalanceManager.napalm.dot[level];
        napalmGeneratorComponent.dotTime = BalanceManager.napalm.dotTime;
        // The per-level reload value is divided by 1000, so a table value of 2500 becomes a time
        // of 2.5.
        napalmGeneratorComponent.time = BalanceManager.napalm.reloadTime[level]/1000f;

        entity.add(napalmGeneratorComponent);

        return entity;
    }
}
