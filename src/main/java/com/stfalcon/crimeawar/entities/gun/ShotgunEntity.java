/*
 * Builds the shotgun entity like the other guns, but with no counted reserve. Ammo is -1 and the
 * holder starts full, its size being the balance size plus the player's largerClip upgrades. The
 * listener fires one bullet straight at the target with no scatter, and each reload call adds one
 * shell.
 */
package com.stfalcon.crimeawar.entities.gun;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BulletComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class ShotgunEntity {

    /**
     * When present, the saved state overwrites the timer, loaded shells and ammo set by
     * setGunComponent; its ammo is the -1 saved at the first build, since updateComponents skips
     * this type.
     */
    public static Entity createShotgunEntity(final PooledEngine engine, MainWeaponManager.SavedGunState shotgunState) {
        Entity entity = engine.createEntity();
        GunComponent gunComponent = engine.createComponent(GunComponent.class);
        SimpleGunEntity.createSimpleGunEntity(engine, entity, StuffType.SHOTGUN, gunComponent);
        setGunComponent(engine, Mappers.gun.get(entity));
        if (shotgunState != null) {
            gunComponent.time = shotgunState.time;
            gunComponent.ammoInHolder = shotgunState.ammoInHolder;
            gunComponent.ammo = shotgunState.ammo;
        }
        setListener(engine, Mappers.gun.get(entity));
        setTransformComponent(Mappers.transform.get(entity));
        return entity;
    }

    protected static void setGunComponent(final PooledEngine engine, GunComponent gunComponent) {
        int weaponLevel = ProgressManager.getInstance().playerProgress.getWeaponByType(StuffType.SHOTGUN).level;
        gunComponent.damage = BalanceManager.shotgun.damage[weaponLevel];
        // -1 stands for no reserve, and MainWeaponManager.updateComponents leaves this type alone,
        // so the value stays.
        gunComponent.ammo = -1;
        // The upgrade count is read from the weapons map under the type's name, so that entry must
        // exist for the field access to succeed.
        gunComponent.maxAmmoInHolder = BalanceManager.shotgun.maxAmmoInHolder + ProgressManager.getInstance().playerProgress.weapons.get(StuffType.SHOTGUN.name()).largerClip;
        gunComponent.radius = BalanceManager.shotgun.radius[weaponLevel];
        gunComponent.reloadTime = BalanceManager.shotgun.reloadTime[weaponLevel];
        gunComponent.shootDelay = BalanceManager.shotgun.shootDelay[weaponLevel];
        gunComponent.critical = BalanceManager.shotgun.critical[weaponLevel];
        gunComponent.time = gunComponent.shootDelay;
        // Starts with a full holder; a base of 6 with 2 larger clips gives 8 shells.
        gunComponent.ammoInHolder  = gunComponent.maxAmmoInHolder;
        gunComponent.bulletTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion
                ("shotgun-bullet-1");
        gunComponent.bulletSlotTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion
                ("shotgun-bullet-2");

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
                texture.region = Assets.getInstance().get("textures/bullet.txt", TextureAtlas.class).findRegion("bullet-1");
                transform.pos.set(bulletComponent.start.x
                                + texture.region.getRegionWidth() / 2,
                        bulletComponent.start.y
                                - texture.region.getRegionHeight() / 2, 0);
                // Unlike PPSH and SVD shots, the target is used as given and no explosion
                // animation is set.
                bulletComponent.target.set(targetX, targetY);
                bulletComponent.gun = gun;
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
                // Adds exactly one shell per call and leaves ammo untouched; the caller decides
                // how many calls are made.
                gun.ammoInHolder++;
            }
        };
    }

    protected static void setTransformComponent(TransformComponent transform) {
        SimpleGunEntity.setTransformComponent(transform, 70f, 90f);
    }
}
