/*
 * Pooled weapon settings and state: damage and critical, ammo counts, reload and delay timers,
 * damage-over-time values, HUD bullet textures, and an optional listener.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.utils.StuffType;

public class GunComponent implements Component, Pool.Poolable {

    /**
     * Integer state codes for idle, shoot and reload. No field in this class holds them.
     */
    public static final int IDLE = 0;
    public static final int SHOOT = 1;
    public static final int RELOAD = 2;

    public static final int THROW = 3;
    /**
     * THROW is a further state code, after the three above.
     */
    public float time;
    public float damage;
    public float radius;
    public int ammo;
    public float critical;
    public float reloadTime;
    public float dot;
    public float dotTime;
    public boolean isActive = true;
    /**
     * The target is a reference, not an owned vector. Reset sets it to null instead of zeroing it.
     */
    public Vector2 target;
    public Listener listener;
    public int ammoInHolder;
    public int maxAmmoInHolder;
    public float shootDelay;
    public boolean isNoReloaded;
    public StuffType weaponType;
    /**
     * Если не 0 то это шанс любой количесвто снарядов от 1 до disperse
     */
    public int disperse = 0;
    public boolean isCircleAnimation;

    /**
     * Both HUD regions come from the "textures/hud.txt" atlas through the Assets singleton. They
     * are fetched at construction and again in reset.
     */
    public TextureRegion bulletTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("shotgun-bullet-1");
    public TextureRegion bulletSlotTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("shotgun-bullet-2");
    /**
     * The default offset of 2 is also restored by reset.
     */
    public int bulletTextureOffest = 2;


    /**
     * Returns the gun to its inactive defaults for pool reuse. Reset sets the flags to their
     * defaults, zeroes the numbers, clears the references, and reloads the default bullet
     * textures.
     */
    @Override
    public void reset() {
        isActive = true;
        target = null;
        listener = null;
        isNoReloaded = false;
        bulletTextureOffest = 2;
        dot = 0;
        isNoReloaded = false;
        shootDelay = 0;
        time = 0;
        damage = 0;
        radius = 0;
        ammoInHolder = 0;
        ammo = 0;
        critical = 0;
        reloadTime = 0;
        dot = 0;
        dotTime = 0;
        target = null;
        weaponType = null;
        listener = null;
        disperse = 0;
        isCircleAnimation = false;
        bulletTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("shotgun-bullet-1");
        bulletSlotTexture = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("shotgun-bullet-2");
    }

    /**
     * Callbacks that the owner of the gun receives for shoot and reload events. Reset drops the
     * listener.
     */
    public interface Listener {

        void shoot(float timeToActivate, float accelYParam);

        void reload();
    }
}
