/*
 * Pooled Ashley component for a bullet holder HUD item, holding slot and bullet textures, a
 * current and maximum count, and a horizontal offset.
 */
package com.stfalcon.crimeawar.components.HUD;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

/**
 * Component.
 *
 * component for bullet holder UI
 *
 */
public class BulletHolderHUDComponent implements Component, Pool.Poolable {

    public int offsetX = 2;
    public int maxCount;
    public int count;
    public TextureRegion bulletSlotTexture;
    public TextureRegion bulletTexture;

    @Override
    public void reset() {
        // This restores the same default of 2 as the field initializer, so a reused pooled
        // instance starts like a new one.
        offsetX = 2;
        maxCount = 0;
        count = 0;
    }
}
