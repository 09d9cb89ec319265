/*
 * Pooled Ashley component for a HUD weapon slot, holding its weapon type, count-text entity and
 * inactive and active atlas regions; reset nulls all four references so a recycled instance starts
 * empty.
 */
package com.stfalcon.crimeawar.components.fake;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.utils.StuffType;

public class MainWeapon1HUDComponent implements Component, Pool.Poolable {
    public StuffType weaponType;
    public Entity textCount;
    public TextureAtlas.AtlasRegion inactiveTexture;
    public TextureAtlas.AtlasRegion activeTexture;

    public static final int IDLE = 0;

    public static final int ACTIVATE = 1;

    @Override
    public void reset() {
        weaponType = null;
        textCount = null;
        inactiveTexture = null;
        activeTexture = null;
    }
}
