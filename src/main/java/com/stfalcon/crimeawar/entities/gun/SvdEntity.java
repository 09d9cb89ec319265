/*
 * Builds the SVD gun entity the same way as the PPSH: stats at the player's level, reserve from
 * owned minus stolen units, and a holder loaded from that reserve. It then applies any saved state
 * and marks the gun with isNoReloaded. Shots go straight to the target without scatter and are
 * marked as passing through. Each shot also carries square bounds sized from the gun's radius.
 */
package com.stfalcon.crimeawar.entities.gun;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.BulletComponent;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.ThroughBulletComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class SvdEntity {

    /**
     * Saved time, loaded rounds and reserve overwrite the fresh values only after setGunComponent
     * has run, and only when gunState is not null.
     */
    public static Entity createSvdEntity(PooledEngine engine, MainWeaponManager.SavedGunState gunState) {
        Entity entity = engine.createEntity();
        GunComponent gunComponent = engine.createComponent(GunComponent.class);
        SimpleGunEntity.createSimpleGunEntity(engine, entity, StuffType.SVD, gunComponent);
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

    protected static void setGunComponent(PooledEngine engine, GunComponent gunComponent) {
        int weaponLevel = ProgressManager.getInstance().playerProgress.getWeaponByType(StuffType.SVD).level;
        gunComponent.damage = BalanceManager.svd.damage[weaponLevel];
        // Stolen units come off the owned count; while no level manager exists, nothing is
        // subtracted.
        int weaponDropped = World.levelManager != null ? World.levelManager.stolenStuff.get(StuffType.SVD, 0) : 0;
        gunComponent.ammo = ProgressManager.getInstance()
                .playerProgress.getCurrentWeapons().get(StuffType.SVD.name()).count  - weaponDropped;
        gunComponent.maxAmmoInHolder = BalanceManager.svd.maxAmmoInHolder;
        gunComponent.radius = BalanceManager.svd.radius[weaponLevel];
        gunComponent.reloadTime = BalanceManager.svd.reloadTime[weaponLevel];
        gunComponent.shootDelay = BalanceManager.svd.shootDelay[weaponLevel];
        gunComponent.critical = BalanceManager.svd.critical[weaponLevel];
        gunComponent.disperse = BalanceManager.svd.disperse;
        gunComponent.time = gunComponent.shootDelay;
        // Fills the holder up to its maximum from reserve: 12 owned with a holder of 10 gives 10
        // loaded and 2 in reserve.
        int diff = gunComponent.ammo > gunComponent.maxAmmoInHolder ? gunComponent.maxAmmoInHolder : gunComponent.ammo;
        gunComponent.ammo -= diff;
        gunComponent.ammoInHolder = diff;
        // Of the three gun builders here, only the SVD sets this flag.
        gunComponent.isNoReloaded = true;
        gunComponent.bulletTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("svd-bullet-1");
        gunComponent.bulletSlotTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("svd-bullet-2");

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
                ThroughBulletComponent throughBulletComponent = engine.createComponent(ThroughBulletComponent.class);
                BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
                texture.region = Assets.getInstance().get("textures/bullet.txt", TextureAtlas.class).findRegion("bullet-2");
                transform.pos.set(bulletComponent.start.x
                                + texture.region.getRegionWidth() / 2,
                        bulletComponent.start.y
                                - texture.region.getRegionHeight() / 2, 0);
                // Both sides come from ExplosionComponent.getRadius applied to the gun's radius at
                // its current level, so the hit area grows with the level's radius.
                bounds.setBoundSize(ExplosionComponent.getRadius(gun.radius),
                        ExplosionComponent.getRadius(gun.radius));
                bulletComponent.explosion = Assets.getInstance().animations.get("bullet-explosion");
                bulletComponent.target.set(targetX, targetY);
                bulletComponent.gun = gun;
                // Marks the bullet as passing through, along with the ThroughBulletComponent added
                // below.
                bulletComponent.isThrough = true;
                // As with the PPSH, the speed is fixed at 30 whatever the distance, and the angle
                // comes from the start-to-target direction.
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
                bullet.add(throughBulletComponent);
                bullet.add(bounds);
                engine.addEntity(bullet);
            }

            @Override
            public void reload() {
                // Moves the smaller of free slots and reserve into the holder: with a holder of
                // 10, 0 loaded and 4 in reserve, it loads 4 and leaves 0.
                int diff = gun.maxAmmoInHolder - gun.ammoInHolder;
                diff = diff >= gun.ammo ? gun.ammo : diff;
                gun.ammo -= diff;
                gun.ammoInHolder += diff;
            }
        };
    }

    /**
     * Sits at x 55, left of the PPSH and shotgun at 70.
     */
    protected static void setTransformComponent(TransformComponent transform) {
        SimpleGunEntity.setTransformComponent(transform, 55f, 90f);
    }
}
