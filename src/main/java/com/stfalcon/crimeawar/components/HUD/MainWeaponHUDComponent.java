/*
 * Pooled Ashley component for the main weapon HUD item, holding the weapon type, an entity showing
 * its count, and inactive and active textures.
 */
package com.stfalcon.crimeawar.components.HUD;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.utils.StuffType;

/**
 * Component.
 *
 * component for main weapon UI
 *
 */
public class MainWeaponHUDComponent implements Component, Pool.Poolable {

    /**
     * These are plain int state codes; no field of this class stores them.
     */
    public static final int IDLE = 0;
    public static final int ACTIVATE = 1;

    public StuffType weaponType;
    public Entity textCount;
    public TextureAtlas.AtlasRegion inactiveTexture;
    public TextureAtlas.AtlasRegion activeTexture;

    @Override
    public void reset() {
        // Every reference is cleared, so a pooled instance keeps nothing from its last use.
        weaponType = null;
        textCount = null;
        inactiveTexture = null;
        activeTexture = null;
    }
}
