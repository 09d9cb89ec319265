/*
 * Builds the AK main weapon entity. SimpleGunEntity does the shared setup and attaches the gun
 * component. setGunComponent fills stats by upgrade level, works out ammo as owned rounds minus
 * rounds stolen this level, and loads the first magazine. A saved state, when given, then
 * overrides time and ammo. After that a listener is installed that fires bullet entities and
 * refills the magazine, and the transform is placed. setGunComponent has to run before the saved
 * state is applied, or the fresh load would overwrite the restored values.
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
import com.stfalcon.crimeawar.progress.Weapon;
import com.stfalcon.crimeawar.utils.StuffType;

/**
 * An entity that describes the AK gun.
 */
public class AkEntity {

    /**
     * Creates the AK gun entity.
     *
     * @param engine - engine.
     * @return entity.
     */
    public static Entity createAkEntity(PooledEngine engine, MainWeaponManager.SavedGunState savedGunState) {
        Entity entity = engine.createEntity();
        GunComponent gun = engine.createComponent(GunComponent.class);

        SimpleGunEntity.createSimpleGunEntity(engine, entity, StuffType.AK, gun);

        setGunComponent(engine, Mappers.gun.get(entity));

        // With a null state the gun keeps the fresh load from setGunComponent, while a saved state
        // restores time, magazine and reserve exactly.
        if (savedGunState != null) {
            gun.time = savedGunState.time;
            gun.ammoInHolder = savedGunState.ammoInHolder;
            gun.ammo = savedGunState.ammo;
        }

        setListener(engine, Mappers.gun.get(entity));

        setTransformComponent(Mappers.transform.get(entity));

        return entity;
    }

    protected static void setGunComponent(PooledEngine engine, GunComponent gun) {
        // The upgrade level indexes every per-level balance array below, so it must fall inside
        // their lengths.
        int level = ProgressManager.getInstance().playerProgress.getWeaponByType(StuffType.AK).level;
        gun.damage = BalanceManager.ak47.damage[level];
        Weapon weapon = ProgressManager.getInstance().playerProgress.getCurrentWeapons().get(StuffType.AK.name());
        int levelStolenCount = 0;
        // When no level manager exists, nothing is counted as stolen.
        if (World.levelManager != null) {
            levelStolenCount = World.levelManager.stolenStuff.get(StuffType.AK, 0);
        }
        // For example, 100 owned rounds with 10 stolen leaves 90.
        gun.ammo = weapon.count - levelStolenCount;
        gun.maxAmmoInHolder = BalanceManager.ak47.maxAmmoInHolder;
        gun.radius = BalanceManager.ak47.radius[level];
        gun.reloadTime = BalanceManager.ak47.reloadTime[level];
        gun.shootDelay = BalanceManager.ak47.shootDelay[level];
        gun.critical = BalanceManager.ak47.critical[level];
        gun.disperse = BalanceManager.ak47.disperse;

        gun.time = gun.shootDelay;
        // The magazine takes the smaller of reserve and capacity. With 90 rounds and a capacity of
        // 30, the magazine holds 30 and 60 stay in reserve. With 20 rounds, the magazine holds 20
        // and the reserve is 0.
        int autoReload = gun.ammo > gun.maxAmmoInHolder ? gun.maxAmmoInHolder : gun.ammo;
        gun.ammo -= autoReload;
        gun.ammoInHolder = autoReload;

        gun.bulletTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ak-bullet-1");
        gun.bulletSlotTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ak-bullet-2");
    }


    private static void setListener(final PooledEngine engine, final GunComponent gun) {
        gun.listener = new GunComponent.Listener() {
            @Override
            public void shoot(float x, float y) {
                // Each call creates a new pooled bullet entity aimed at the given point.
                Entity bullet = engine.createEntity();
                TextureComponent texture = engine.createComponent(TextureComponent.class);
                TransformComponent position = engine.createComponent(TransformComponent.class);
                MovementComponent movement = engine.createComponent(MovementComponent.class);
                BulletComponent bulletComponent = engine.createComponent(BulletComponent.class);

                texture.region = Assets.getInstance().get("textures/bullet.txt",
                        TextureAtlas.class).findRegion("bullet-2");
                // The sprite is placed half its width right of the start point and half its height
                // below it, using integer division of the region size.
                position.pos.set((bulletComponent.start.x + texture.region.getRegionWidth() / 2),
                        bulletComponent.start.y - texture.region.getRegionHeight() / 2, 0f);

                bulletComponent.explosion = Assets.getInstance().animations.get("bullet-explosion");
                // Dispersion adds nextInt(2d) - d to each axis, an offset from -d to d - 1. With d
                // = 5 the offset falls between -5 and 4.
                bulletComponent.target.set(x + CrimeaWarGame.random.nextInt(gun.disperse * 2) - gun.disperse,
                        y + CrimeaWarGame.random.nextInt(gun.disperse * 2) - gun.disperse);
                bulletComponent.gun = gun;

                // The direction runs from start to target. Its angle in degrees rotates the
                // sprite, and it is then normalised and scaled to length 30.
                Vector2 velocity = new Vector2(bulletComponent.target).sub(bulletComponent.start);
                // The pivot sits at the left edge, half way up, so the sprite turns about its
                // tail.
                position.origin = new Vector2(0, texture.region.getRegionHeight() / 2);
                position.rotation = velocity.angle();

                velocity = velocity.nor().scl(30f);
                movement.velocity.set(velocity);

                bullet.add(texture);
                bullet.add(position);
                bullet.add(movement);
                bullet.add(bulletComponent);

                // Unlike the enemy factories, the bullet is added to the engine right here.
                engine.addEntity(bullet);
            }

            @Override
            public void reload() {
                // Reload fills the magazine up to capacity with no more than the reserve holds.
                // With capacity 30, 12 loaded and 10 in reserve, 18 are needed, capped at 10,
                // leaving 22 loaded and 0 in reserve.
                int autoReload = gun.maxAmmoInHolder - gun.ammoInHolder;
                autoReload = autoReload >= gun.ammo ? gun.ammo : autoReload;
                gun.ammo -= autoReload;
                gun.ammoInHolder += autoReload;
            }
        };
    }

    protected static void setTransformComponent(TransformComponent pos) {
        // The shared helper places the gun using 70 and 90.
        SimpleGunEntity.setTransformComponent(pos, 70, 90);
    }
}
