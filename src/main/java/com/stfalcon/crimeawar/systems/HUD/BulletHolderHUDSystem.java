/*
 * Copies the active gun's bullet textures, texture offset and ammo counts into every entity that
 * has a bullet holder HUD component, so the HUD shows the holder of the gun in use. The engine is
 * captured when the system is added, and each frame the whole gun family is scanned again to find
 * the active gun. A pause flag stops all processing until it is cleared.
 */
package com.stfalcon.crimeawar.systems.HUD;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.HUD.BulletHolderHUDComponent;

public class BulletHolderHUDSystem extends IteratingSystem {

    private PooledEngine engine;
    /**
     * While true, checkProcessing returns false and the engine skips this system's update
     * entirely.
     */
    private boolean pause = false;

    public BulletHolderHUDSystem() {
        super(Family.all(BulletHolderHUDComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        ImmutableArray<Entity> guns = engine.getEntitiesFor(Family.all(GunComponent.class).get());
        Entity activeGun = null;

        // If several guns have isActive set, the last one in the family wins.
        for (int i = 0; i < guns.size(); i++) {
            Entity gun = guns.get(i);
            GunComponent gunComponent = Mappers.gun.get(gun);

            if (gunComponent.isActive) activeGun = gun;
        }

        // With no active gun the HUD component keeps whatever values it got on an earlier frame.
        if (activeGun != null) {
            GunComponent gunComponent = Mappers.gun.get(activeGun);
            BulletHolderHUDComponent bulletHolderHUDComponent = Mappers.bulletHud.get(entity);

            bulletHolderHUDComponent.bulletSlotTexture = gunComponent.bulletSlotTexture;
            bulletHolderHUDComponent.bulletTexture = gunComponent.bulletTexture;
            bulletHolderHUDComponent.offsetX = gunComponent.bulletTextureOffest;

            bulletHolderHUDComponent.maxCount = gunComponent.maxAmmoInHolder;
            bulletHolderHUDComponent.count = gunComponent.ammoInHolder;
        }
    }

    /**
     * The cast requires the system to be added to a PooledEngine; any other Engine throws
     * ClassCastException here.
     */
    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }

    @Override
    public boolean checkProcessing() {
        return !pause;
    }

    public void pause(boolean value) {
        this.pause = value;
    }
}
