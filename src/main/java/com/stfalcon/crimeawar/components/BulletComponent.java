/*
 * Pooled projectile data: its gun, start and target points, flags for no damage and pass-through,
 * and an explosion animation.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;

public class BulletComponent implements Component, Pool.Poolable {

    public boolean isNoDamage;
    public boolean isThrough;
    public GunComponent gun;
    public Vector2 target = new Vector2();
    /**
     * The default start point (180, 170) is set here and set again by reset.
     */
    public Vector2 start = new Vector2(180, 170);
    /**
     * The animation is fetched from the Assets singleton when the component is built, and again on
     * each reset.
     */
    public Animation<TextureRegion> explosion = Assets.getInstance().animations.get("shotgun-explosion");


    /**
     * The damage is the gun's damage times (nextFloat() + 0.5). For example, damage 10 with a draw
     * of 0.2 gives 7. When isNoDamage is set, the result is 0 and gun is never read, so gun may be
     * null only in that case.
     */
    public float getDamage() {
        float k = 0.5f;
        return isNoDamage ? 0 : gun.damage * ( CrimeaWarGame.random.nextFloat() + k);
    }

    @Override
    public void reset() {
        target.set(0, 0);
        start.set(180, 170);
        gun = null;
        isNoDamage = false;
        isThrough = false;
        explosion = Assets.getInstance().animations.get("shotgun-explosion");
    }
}
