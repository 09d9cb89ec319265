/*
 * Maps a special-weapon StuffType to three things: a new entity in the given engine, its HUD icon
 * region, and the region drawn while it is thrown. Each method is a switch over the same seven
 * types and returns null for any other type. Nothing is cached, so every call creates a new entity
 * or looks the region up again through Assets.
 */
package com.stfalcon.crimeawar.managers;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.entities.specWeapons.DynamiteThrowingEntity;
import com.stfalcon.crimeawar.entities.specWeapons.GasThrowingEntity;
import com.stfalcon.crimeawar.entities.specWeapons.MolotovThrowingEntity;
import com.stfalcon.crimeawar.entities.specWeapons.NapalmWeaponEntity;
import com.stfalcon.crimeawar.entities.specWeapons.StopThrowingEntity;
import com.stfalcon.crimeawar.entities.specWeapons.StunThrowingEntity;
import com.stfalcon.crimeawar.entities.specWeapons.TransformerThrowingEntity;
import com.stfalcon.crimeawar.utils.StuffType;

/**
 * Manager of special weapons.
 */
public class SpecialWeaponManager {

    /**
     * For every type but NAPALM, the entity is created in the engine and then passed to appear
     * with x and y, and the result of appear is returned.
     */
    public static Entity getSpecialWeaponEntity(StuffType weaponType, float x, float y, PooledEngine engine) {
        Entity specWeaponEntity;

        switch (weaponType) {
            case DYNAMITE:
                specWeaponEntity = DynamiteThrowingEntity.createDynamiteThrowingEntity(engine);
                specWeaponEntity = DynamiteThrowingEntity.appear(specWeaponEntity, x, y, engine);
                return specWeaponEntity;
            case MOLOTOV:
                specWeaponEntity = MolotovThrowingEntity.createMolotovThrowingEntity(engine);
                specWeaponEntity = MolotovThrowingEntity.appear(specWeaponEntity, x, y, engine);
                return specWeaponEntity;
            case STUN:
                specWeaponEntity = StunThrowingEntity.createStunThrowingEntity(engine);
                specWeaponEntity = StunThrowingEntity.appear(specWeaponEntity, x, y, engine);
                return specWeaponEntity;
            case GAS:
                specWeaponEntity = GasThrowingEntity.createGasThrowingEntity(engine);
                specWeaponEntity = GasThrowingEntity.appear(specWeaponEntity, x, y, engine);
                return specWeaponEntity;
            case TRANSFORMER:
                specWeaponEntity = TransformerThrowingEntity.createTransformerThrowingEntity(engine);
                specWeaponEntity = TransformerThrowingEntity.appear(specWeaponEntity, x, y, engine);
                return specWeaponEntity;
            case STOP:
                specWeaponEntity = StopThrowingEntity.createStopThrowingEntity(engine);
                specWeaponEntity = StopThrowingEntity.appear(specWeaponEntity, x, y, engine);
                return specWeaponEntity;
            // NAPALM is only created: appear is not called, so x and y are not used for it.
            case NAPALM:
                specWeaponEntity = NapalmWeaponEntity.createNapalmWeaponEntity(engine);
                return specWeaponEntity;
            // Non-special types give null, so callers need to check before using the entity.
            default:
                return null;
        }
    }

    /**
     * Every icon comes from the "textures/hud.txt" atlas; findRegion returns null when the atlas
     * has no region of that name.
     */
    public static TextureAtlas.AtlasRegion getSpecWeaponTexture(StuffType type) {
        switch (type) {
            case DYNAMITE:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("grenade-icon");
            case MOLOTOV:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("molotov-cocktail-icon");
            case STUN:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("flashbang-icon");
            case GAS:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("gas-icon");
            case TRANSFORMER:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("transformer");
            case STOP:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("stop-icon");
            case NAPALM:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("napalm-icon");
            default:
                return null;
        }
    }

    /**
     * TRANSFORMER and STOP use their own atlases, "textures/transformer.txt" and
     * "textures/stop.txt", so those must be loaded in Assets as well as the HUD atlas.
     */
    public static TextureAtlas.AtlasRegion getSpecWeaponThrowingAtlasRegion(StuffType type) {
        switch (type) {
            case DYNAMITE:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("grenade");
            case MOLOTOV:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("molotov-cocktail");
            case STUN:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("flashbang");
            case GAS:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("gas");
            case TRANSFORMER:
                return Assets.getInstance().get("textures/transformer.txt", TextureAtlas.class).findRegion("transformer-01");
            case STOP:
                return Assets.getInstance().get("textures/stop.txt", TextureAtlas.class).findRegion("stop-1");
            case NAPALM:
                return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("napalm");
            default:
                return null;
        }
    }
}
