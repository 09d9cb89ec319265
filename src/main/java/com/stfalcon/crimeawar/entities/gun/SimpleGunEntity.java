/*
 * Attaches the components every gun shares to an entity the caller created: animation, transform,
 * state, texture, bounds, and the caller's gun component tagged with its weapon type. Animations
 * for the type come from MainWeaponManager by key.
 */
package com.stfalcon.crimeawar.entities.gun;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.utils.StuffType;

public class SimpleGunEntity {

    /**
     * Components come fresh from the engine pool, and only the animation map and weaponType are
     * filled. The caller sets stats, listener and position afterwards, and the entity is not added
     * to the engine here. Returns the same entity it was given.
     */
    static Entity createSimpleGunEntity(PooledEngine engine, Entity entity, 
                                        StuffType weaponType, GunComponent gunComponent) {
        AnimationComponent animation = engine.createComponent(AnimationComponent.class);
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        StateComponent state = engine.createComponent(StateComponent.class);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        gunComponent.weaponType = weaponType;
        BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        // Animations keyed by gun state id.
        animation.animations
                .put(0, MainWeaponManager.getIdleAnimation(weaponType));
        // Ids in use: 0 idle, 1 shooting, 2 reload, 3 throwing.
        animation.animations
                .put(2, MainWeaponManager.getReloadAnimation(weaponType));
        animation.animations
                .put(1, MainWeaponManager.getShootingAnimation(weaponType));
        animation.animations
                .put(3, MainWeaponManager.getThrowingAnimation(weaponType));
        entity.add(animation);
        entity.add(transform);
        entity.add(state);
        entity.add(texture);
        entity.add(gunComponent);
        entity.add(bounds);
        return entity;
    }

    /**
     * z is always set to 0.
     */
    protected static void setTransformComponent(TransformComponent transform, float x, float y) {
        transform.pos.set(x, y, 0);
    }
}
