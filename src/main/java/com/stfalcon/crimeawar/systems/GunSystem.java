/*
 * Drives each gun entity through its shooting, reloading and animation states, and switches
 * weapons when a counted gun runs dry. shoot is the entry point for firing: it enforces the shot
 * delay, spends ammo from the holder and from the player's progress, and sets state 1.
 * processEntity then returns finished animations to state 0, starts reloads from state 0, and
 * completes them from state 2 after reloadTime. The actual firing and refilling are delegated to
 * the gun's listener.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.entities.gun.MainWeaponManager;
import com.stfalcon.crimeawar.entities.gun.WeaponEntity;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

import java.util.Map;
import java.util.Set;

public class GunSystem extends IteratingSystem {

    private PooledEngine engine;
    private World world;


    public GunSystem() {
        super(Family.all(GunComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        GunComponent gun = Mappers.gun.get(entity);
        StateComponent state = Mappers.state.get(entity);
        AnimationComponent animation = Mappers.animation.get(entity);

        // time counts up from the last shot; shoot resets it and compares it against shootDelay.
        gun.time += deltaTime;

        switch (state.get()) {
            case 0:
                // An ammo value of -1 marks a gun whose shots are not charged to the weapon count.
                // A counted gun with no ammo left only moves to state 2 once its holder is empty.
                // Otherwise, a partly empty holder reloads at once unless isNoReloaded is set, in
                // which case it waits for an empty holder.
                if (gun.ammoInHolder < gun.maxAmmoInHolder) {
                    if (gun.ammo != -1 && gun.ammo <= 0) {
                        if (gun.ammoInHolder <= 0) {
                            state.set(2);
                        }
                    } else {
                        if (!gun.isNoReloaded) {
                            state.set(2);
                        } else if (gun.ammoInHolder <= 0) {
                            state.set(2);
                        }
                    }
                }
                break;
            case 2:
                if (state.time > gun.reloadTime) {
                    // When the counted ammo is used up, no reload happens. If the holder is also
                    // empty, the shotgun is selected if the player owns it; otherwise selectGun is
                    // called for each owned weapon whose count is above zero, in key-set order.
                    if (gun.ammo != -1 && gun.ammo <= 0) {
                        if (gun.ammoInHolder <= 0 && gun.ammo <= 0) {
                            if (ProgressManager.getInstance().playerProgress.getCurrentWeapons().containsKey(StuffType.SHOTGUN.name())) {
                                MainWeaponManager.getInstance().selectGun(StuffType.SHOTGUN);
                            } else {
                                Set<String> set = ProgressManager.getInstance().playerProgress.getCurrentWeapons().keySet();

                                for (String weaponName : set) {
                                    if (ProgressManager.getInstance().playerProgress.getCurrentWeapons().get(weaponName).count > 0) {
                                        MainWeaponManager.getInstance().selectGun(StuffType.valueOf(weaponName.toUpperCase()));
                                    }
                                }
                            }
                        }
                    } else {
                        AudioManager.playPlayerReloadingSound(gun.weaponType);
                        gun.listener.reload();
                    }
                    // Every finished reload period returns the gun to state 0, whether or not a
                    // reload or a weapon change took place.
                    state.set(0);
                }
                break;
            case 1:
                if (animation.animations.get(1).isAnimationFinished(state.time)) {
                    state.set(0);
                }
                break;
            case 3:
                if (animation.animations.get(3).isAnimationFinished(state.time)) {
                    state.set(0);
                }
                break;
        }
    }

    public void shoot(float x, float y, Entity ent) {
        final GunComponent gun = Mappers.gun.get(ent);
        final StateComponent state = Mappers.state.get(ent);

        if (gun != null) {
            // A shot that comes before shootDelay has passed, or with an empty holder, is ignored
            // and changes nothing.
            if (gun.time > gun.shootDelay) {
                if (gun.ammoInHolder > 0) {

                    // A looping shot animation that is already in state 1 keeps its state instead
                    // of being set again.
                    if (gun.isCircleAnimation && state.get() == 1) {
                        // no set
                    } else {
                        state.set(1);
                    }
                    gun.time = 0;
                    gun.listener.shoot(x, y);
                    gun.ammoInHolder--;
                    ProgressManager.getInstance().playerProgress.shoot(gun.weaponType.toString());
                    // A counted gun also lowers the weapon's stored count and refreshes the
                    // special-weapon text.
                    if (gun.ammo != -1) {
                        ProgressManager.getInstance().playerProgress.getWeaponByType(gun.weaponType).count--;
                        WeaponEntity.updateAllSpecialWeaponText(engine);
                    }
                    AudioManager.playGunShootSound(gun.weaponType);
                }
            }
        } else {
            Map.Entry next = (Map.Entry) ProgressManager.getInstance().playerProgress.getCurrentWeapons().entrySet().iterator().next();
            next.getValue();
            // An entity without a GunComponent causes the shotgun to be selected.
            MainWeaponManager.getInstance().selectGun(StuffType.SHOTGUN);
        }
    }


    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }

    public void setWorld(World world) {
        this.world = world;
    }
}
