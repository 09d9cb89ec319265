/*
 * Builds the PPSH gun entity in this order: shared gun components, then stats from the balance
 * tables at the player's weapon level, then reserve and loaded ammo from progress. After that it
 * applies any saved state, a listener that spawns bullets, and a fixed position. Shots scatter
 * randomly around the target and carry an explosion animation, and a reload moves rounds from
 * reserve into the holder.
 */
package com.stfalcon.crimeawar.entities.gun;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.BulletComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class PpshEntity {

    /**
     * setGunComponent fills in fresh values first, so the saved time, loaded rounds and reserve
     * can overwrite them when gunState is not null. Mappers.gun returns the component created
     * here, which createSimpleGunEntity attached.
     */
    public static Entity createPpshEntity(final PooledEngine engine, MainWeaponManager.SavedGunState gunState) {
        Entity entity = engine.createEntity();
        GunComponent gunComponent = engine.createComponent(GunComponent.class);
        SimpleGunEntity.createSimpleGunEntity(engine, entity, StuffType.PPSH, gunComponent);
        setGunComponent(engine, Mappers.gun.get(entity));
        if (gunState != null) {
            gunComponent.time = gunState.time;
            gunComponent.ammoInHolder = gunState.ammoInHolder;
            gunComponent.ammo = gunState.ammo;
        }
        setListener(engine, Mappers.gun.get(entity));
        setTransformComponent(Mappers.transform.get(entity));
        return entity;
    }

    protected static void setGunComponent(final PooledEngine engine, GunComponent gunComponent) {
        // The level indexes every per-level balance array below, so it must lie within their
        // length.
        int weaponLevel = ProgressManager.getInstance().playerProgress.getWeaponByType(StuffType.PPSH).level;
        gunComponent.damage = BalanceManager.ppsh.damage[weaponLevel];
        // Stolen units come off the owned count; while no level manager exists, nothing is
        // subtracted.
        int weaponDropped = World.levelManager != null ? World.levelManager.stolenStuff.get(StuffType.PPSH, 0) : 0;
        gunComponent.ammo = ProgressManager.getInstance()
                .playerProgress.getCurrentWeapons().get(StuffType.PPSH.name()).count  - weaponDropped;
        gunComponent.maxAmmoInHolder = BalanceManager.ppsh.maxAmmoInHolder;
        gunComponent.radius = BalanceManager.ppsh.radius[weaponLevel];
        gunComponent.reloadTime = BalanceManager.ppsh.reloadTime[weaponLevel];
        gunComponent.shootDelay = BalanceManager.ppsh.shootDelay[weaponLevel];
        gunComponent.critical = BalanceManager.ppsh.critical[weaponLevel];
        gunComponent.disperse = BalanceManager.ppsh.disperse;
        gunComponent.time = gunComponent.shootDelay;
        // Loads at most a full holder and leaves the rest as reserve. With 100 owned and a holder
        // of 35, the gun starts with 35 loaded and 65 in reserve; with 20 owned, it starts with 20
        // loaded and 0 in reserve.
        int diff = gunComponent.ammo > gunComponent.maxAmmoInHolder ? gunComponent.maxAmmoInHolder : gunComponent.ammo;
        gunComponent.ammo -= diff;
        gunComponent.ammoInHolder = diff;
        gunComponent.bulletTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ak-bullet-1");
        gunComponent.bulletSlotTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ak-bullet-2");

    }

    private static void setListener(final PooledEngine engine, final GunComponent gun) {
        gun.listener = new GunComponent.Listener() {
            @Override
            public void shoot(float targetX, float targetY) {
                Entity bullet = engine.createEntity();
                TextureComponent texture = engine.createComponent(TextureComponent.class);
                TransformComponent transform = engine.createComponent(TransformComponent.class);
                MovementComponent movement = engine.createComponent(MovementComponent.class);
                BulletComponent bulletComponent = engine.createComponent(BulletComponent.class);
                texture.region = Assets.getInstance().get("textures/bullet.txt", TextureAtlas.class).findRegion("bullet-2");
                // Starts at the bullet component's start point, shifted right by half the region
                // width and down by half its height, using integer division.
                transform.pos.set(bulletComponent.start.x
                                + texture.region.getRegionWidth() / 2,
                        bulletComponent.start.y
                                - texture.region.getRegionHeight() / 2, 0);
                bulletComponent.explosion = Assets.getInstance().animations.get("bullet-explosion");
                // Each axis gets nextInt(2 * disperse) - disperse. With disperse 10 and results
                // from 0 to 19, the offset runs from -10 to 9.
                bulletComponent.target.set(targetX +
                                CrimeaWarGame.random.nextInt(gun.disperse * 2) - gun.disperse,
                        targetY +
                                CrimeaWarGame.random.nextInt(gun.disperse * 2) - gun.disperse);
                bulletComponent.gun = gun;
                // The vector from start to target sets the sprite angle in degrees. It is then
                // normalized and scaled to 30, so every bullet moves at the same speed whatever
                // the distance. The origin at the left middle makes the sprite turn about its rear
                // end.
                Vector2 velocity = new Vector2(bulletComponent.target).sub(bulletComponent.start);
                transform.origin = new Vector2(0, texture.region.getRegionHeight() / 2);
                transform.rotation = velocity.angle();
                velocity.nor();
                velocity.scl(30f);
                movement.velocity.set(velocity);
                bullet.add(texture);
                bullet.add(transform);
                bullet.add(movement);
                bullet.add(bulletComponent);
                engine.addEntity(bullet);
            }

            @Override
            public void reload() {
                // Tops up the holder with the smaller of free space and reserve: a holder of 30
                // with 5 loaded and 10 in reserve ends with 15 loaded and 0 in reserve.
                int diff = gun.maxAmmoInHolder - gun.ammoInHolder;
                diff = diff >= gun.ammo ? gun.ammo : diff;
                gun.ammo -= diff;
                gun.ammoInHolder += diff;
            }
        };
    }

    /**
     * Same spot as the shotgun, x 70 and y 90.
     */
    protected static void setTransformComponent(TransformComponent transform) {
        SimpleGunEntity.setTransformComponent(transform, 70f, 90f);
    }
}
