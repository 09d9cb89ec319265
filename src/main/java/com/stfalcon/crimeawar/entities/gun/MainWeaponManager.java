/*
 * Builds the gun entity for a weapon type and keeps, per type, the reserve ammo, loaded rounds and
 * timer of the last gun built, so the next build of that type starts from those values. The same
 * type switch picks HUD icon regions from the hud atlas and the key prefix for the idle, shot,
 * reload and throw animations. selectGun writes the choice to player progress and then has the
 * world build the gun. setWorld empties the saved states, and updateComponents recomputes their
 * reserve from progress and stolen stuff.
 */
package com.stfalcon.crimeawar.entities.gun;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates guns.
 */

public class MainWeaponManager {
    /**
     * Saved state per weapon type, shared by all callers since it is static; a type has no entry
     * until getGun first builds it.
     */
    public static HashMap<StuffType, SavedGunState> gunComponents = new HashMap<StuffType, SavedGunState>();
    /**
     * Created on the first getInstance call and reused after that; only the instance methods at
     * the end of the class need it.
     */
    private static MainWeaponManager instance;
    private World world;
    /**
     * Holds the three GunComponent values that must outlive a rebuilt gun; the constructor copies
     * primitives, so later changes to the component do not reach the saved copy.
     */
    public static class SavedGunState {
        public int ammo;
        public int ammoInHolder;
        public float time;
        public SavedGunState(GunComponent g) {
            time = g.time;
            ammoInHolder = g.ammoInHolder;
            ammo = g.ammo;
        }
    }

    public static MainWeaponManager getInstance() {
        if (instance == null) {
            instance = new MainWeaponManager();
        }
        return instance;
    }

    /**
     * Passes the type's saved state to its builder, which is null the first time and leaves the
     * builder's fresh values, then replaces it with a snapshot of the new gun. For a type outside
     * the five cases it returns the blank entity created first, which has no components.
     */
    public static Entity getGun(StuffType weaponType, PooledEngine engine) {
        Entity entity = engine.createEntity();

        switch (weaponType) {
            case SHOTGUN: {
                entity = ShotgunEntity.createShotgunEntity(engine, gunComponents.get(weaponType));
                gunComponents.put(weaponType, new SavedGunState(Mappers.gun.get(entity)));
                break;
            }
            case PPSH: {
                entity = PpshEntity.createPpshEntity(engine, gunComponents.get(weaponType));
                gunComponents.put(weaponType, new SavedGunState(Mappers.gun.get(entity)));
                break;
            }
            case AK: {
                entity = AkEntity.createAkEntity(engine, gunComponents.get(weaponType));
                gunComponents.put(weaponType, new SavedGunState(Mappers.gun.get(entity)));
                break;
            }
            case FLAMER: {
                entity = FlamerEntity.createFlamerEntity(engine, gunComponents.get(weaponType));
                gunComponents.put(weaponType, new SavedGunState(Mappers.gun.get(entity)));
                break;
            }
            case SVD: {
                entity = SvdEntity.createSvdEntity(engine, gunComponents.get(weaponType));
                gunComponents.put(weaponType, new SavedGunState(Mappers.gun.get(entity)));
                break;
            }
            default: break;

        }
        return entity;
    }

    /**
     * Any type outside the five cases yields null, and string concatenation then turns the
     * animation key into text such as null-idle.
     */
    private static String getGunKey(StuffType weaponType) {
        String key = null;
        switch (weaponType) {
            case SHOTGUN: {
                key = "shotgun";
                break;
            }
            case PPSH: {
                key = "ppsh";
                break;
            }
            case AK: {
                key = "ak";
                break;
            }
            case FLAMER: {
                key = "flamer";
                break;
            }
            case SVD: {
                key = "svd";
                break;
            }
        }
        return key;
    }

    /**
     * Region names are the inactive ones with -selected added; a type outside the five cases
     * returns null.
     */
    public static TextureAtlas.AtlasRegion getGunHudIconActive(StuffType weaponType) {
        TextureAtlas.AtlasRegion icon = null;
        switch (weaponType) {
            case SHOTGUN: {
                icon = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("shotgun-icon-selected");
                break;
            }
            case PPSH: {
                icon = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ppsh-icon-selected");
                break;
            }
            case AK: {
                icon = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ak-icon-selected");
                break;
            }
            case FLAMER: {
                icon = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("flamer-icon-selected");
                break;
            }
            case SVD: {
                icon = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("svd-icon-selected");
                break;
            }
        }
        return icon;
    }

    public static TextureAtlas.AtlasRegion getGunHudIconInactive(StuffType weaponType) {
        TextureAtlas.AtlasRegion icon = null;
        switch (weaponType) {
            case SHOTGUN: {
                icon = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("shotgun-icon");
                break;
            }
            case PPSH: {
                icon = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ppsh-icon");
                break;
            }
            case AK: {
                icon = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("ak-icon");
                break;
            }
            case FLAMER: {
                icon = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("flamer-icon");
                break;
            }
            case SVD: {
                icon = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("svd-icon");
                break;
            }
        }
        return icon;
    }

    /**
     * The key is the prefix plus -idle, so AK looks up ak-idle; the next three methods differ only
     * in the suffix.
     */
    public static Animation getIdleAnimation(StuffType weaponType) {
        return Assets.getInstance().animations.get(getGunKey(weaponType) + "-idle");
    }

    public static Animation getShootingAnimation(StuffType weaponType) {
        return Assets.getInstance().animations.get(getGunKey(weaponType) + "-shot");
    }

    public static Animation getReloadAnimation(StuffType weaponType) {
        return Assets.getInstance().animations.get(getGunKey(weaponType) + "-reload");
    }

    public static Animation getThrowingAnimation(StuffType weaponType) {
        return Assets.getInstance().animations.get(getGunKey(weaponType) + "-throw");
    }

    /**
     * Because the saved states are cleared, guns built in the new world start from balance and
     * progress values instead of the last world's ammo.
     */
    public void setWorld(World world) {
        this.world = world;
        gunComponents.clear();
    }

    /**
     * Rebuilds only when the weapon changes, but choosing the shotgun always rebuilds, even when
     * it is already selected. The selection is written to progress before updateState and
     * createGun run, so both see the new weapon.
     */
    public void selectGun(StuffType weapon) {
        if (ProgressManager.getInstance().playerProgress.getSelectedWeapon() != weapon
                || weapon == StuffType.SHOTGUN) {
            ProgressManager.getInstance().playerProgress.selectWeapon(weapon.name());
            WeaponEntity.updateState(world.engine);
            world.createGun();
        }
    }

    /**
     * Keeps loaded rounds and timer, and resets reserve to owned count minus stolen count minus
     * rounds loaded; 120 owned, 20 stolen and 30 loaded give 70. The shotgun is skipped because
     * its builder keeps ammo at -1.
     */
    public void updateComponents() {
        for (Map.Entry<StuffType, SavedGunState> entry : gunComponents.entrySet()) {
            if (entry.getKey() != StuffType.SHOTGUN) {
                entry.getValue().ammo = ProgressManager.getInstance()
                        .playerProgress.getCurrentWeapons().get(entry.getKey().name()).count -
                        World.levelManager.stolenStuff.get(entry.getKey(), 0)
                        - entry.getValue().ammoInHolder;
            }
        }
    }
}
