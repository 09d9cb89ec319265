/*
 * Builds the flamethrower main weapon with the same steps and order as the AK. The shared gun
 * setup runs first, then the level-based stats, which here include damage over time. Ammo is the
 * owned count minus the stolen count, and one magazine is preloaded. A saved state, if given, then
 * overrides the values, and after that the listener and transform are set. Each shot spawns three
 * flame sprites in a loop, each with its own random target and a tween started on the shared tween
 * manager. The reload logic matches the AK.
 */
package com.stfalcon.crimeawar.entities.gun;

import aurelienribon.tweenengine.Tween;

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

public class FlamerEntity {

    public static Entity createFlamerEntity(PooledEngine engine, MainWeaponManager.SavedGunState savedGunState) {
        Entity entity = engine.createEntity();
        GunComponent gun = engine.createComponent(GunComponent.class);

        SimpleGunEntity.createSimpleGunEntity(engine, entity, StuffType.FLAMER, gun);

        setGunComponent(engine, Mappers.gun.get(entity));
        // The saved state is applied after setGunComponent, so the restored time and ammo replace
        // the preloaded ones.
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
        int level = ProgressManager.getInstance().playerProgress.getWeaponByType(StuffType.FLAMER).level;
        gun.damage = BalanceManager.flamer.damage[level];
        int levelStolenCount = 0;
        // Outside a level no manager exists, so the stolen count stays 0.
        if (World.levelManager != null) {
            levelStolenCount = World.levelManager.stolenStuff.get(StuffType.FLAMER, 0);
        }
        // For example, 200 owned units with 25 stolen leaves 200 - 25 = 175.
        gun.ammo = ProgressManager.getInstance().playerProgress.getCurrentWeapons().get(StuffType.FLAMER.name()).count - levelStolenCount;
        gun.maxAmmoInHolder = BalanceManager.flamer.maxAmmoInHolder;
        gun.radius = BalanceManager.flamer.radius[level];
        gun.reloadTime = BalanceManager.flamer.reloadTime[level];
        gun.shootDelay = BalanceManager.flamer.shootDelay[level];
        gun.critical = BalanceManager.flamer.critical[level];
        gun.disperse = BalanceManager.flamer.disperse;
        // The damage-over-time amount depends on the upgrade level, but dotTime is one value for
        // all levels.
        gun.dot = BalanceManager.flamer.dot[level];
        gun.dotTime = BalanceManager.flamer.dotTime;

        gun.time = gun.shootDelay;
        // Two flags are set here that the AK setup leaves alone: isCircleAnimation here and
        // isNoReloaded after the preload.
        gun.isCircleAnimation = true;
        // The preload follows the AK rule: the magazine gets the smaller of reserve and capacity,
        // and the rest stays in reserve.
        int autoReload = gun.ammo > gun.maxAmmoInHolder ? gun.maxAmmoInHolder : gun.ammo;
        gun.ammo -= autoReload;
        gun.ammoInHolder = autoReload;
        gun.isNoReloaded = true;

        gun.bulletTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("flamer-bullet-1");
        gun.bulletSlotTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("flamer-bullet-2");
        // The HUD bullet icon offset is forced to 0.
        gun.bulletTextureOffest = 0;
    }


    private static void setListener(final PooledEngine engine, final GunComponent gun) {
        gun.listener = new GunComponent.Listener() {
            @Override
            public void shoot(float x, float y) {
                // three flame parts; only the first one deals damage
                for (int i = 0; i < 3; i++) {
                    Entity bullet = engine.createEntity();
                    TextureComponent texture = engine.createComponent(TextureComponent.class);
                    TransformComponent position = engine.createComponent(TransformComponent.class);
                    MovementComponent movement = engine.createComponent(MovementComponent.class);
                    BulletComponent bulletComponent = engine.createComponent(BulletComponent.class);

                    bulletComponent.isNoDamage = i > 0;

                    // The region names are built from i + 1, giving fire-01, fire-02 and fire-03
                    // in order.
                    texture.region = Assets.getInstance().get("textures/fire-1.txt", TextureAtlas.class).findRegion("fire-0" + (i + 1));
                    position.pos.set((bulletComponent.start.x + texture.region.getRegionWidth() / 2),
                            bulletComponent.start.y - texture.region.getRegionHeight() / 2, 0f);
                    // Each flame starts at scale 2.
                    position.scale.set(2f, 2f);
                    // No explosion animation is assigned to flame parts.
                    bulletComponent.explosion = null;
                    // Each part draws its own dispersion offset, so the three flames head to
                    // slightly different points.
                    bulletComponent.target.set(x + CrimeaWarGame.random.nextInt(gun.disperse * 2) - gun.disperse,
                            y + CrimeaWarGame.random.nextInt(gun.disperse * 2) - gun.disperse);
                    bulletComponent.gun = gun;

                    Vector2 velocity = new Vector2(bulletComponent.target).sub(bulletComponent.start);
                    position.origin = new Vector2(0, texture.region.getRegionHeight() / 2);
                    position.rotation = velocity.angle();
                    // Flames move at length 10 per step of velocity, a third of the AK bullet's
                    // 30.
                    velocity = velocity.nor().scl(10f);
                    movement.velocity.set(velocity);


                    bullet.add(texture);
                    bullet.add(position);
                    bullet.add(movement);
                    bullet.add(bulletComponent);

                    // Tween type 2 drives two values to i + 3, which is 3, 4 and 5 for the three
                    // parts, over 0.25 seconds.
                    Tween.to(bullet, 2, 0.25f)
                            .target(i + 3, i + 3)
                            .start(CrimeaWarGame.tweenManager);
                    // The tween is started before the entity joins the engine.
                    engine.addEntity(bullet);
                }

            }

            @Override
            public void reload() {
                // This works like the AK: missing rounds are topped up from the reserve, capped at
                // what remains. With capacity 50, 40 loaded and 4 in reserve, the result is 44
                // loaded and 0 in reserve.
                int autoReload = gun.maxAmmoInHolder - gun.ammoInHolder;
                autoReload = autoReload >= gun.ammo ? gun.ammo : autoReload;
                gun.ammo -= autoReload;
                gun.ammoInHolder += autoReload;
            }
        };
    }

    protected static void setTransformComponent(TransformComponent pos) {
        // The flamer passes the same 70 and 90 placement as the AK.
        SimpleGunEntity.setTransformComponent(pos, 70, 90);
    }
}
