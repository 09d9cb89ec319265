/*
 * Creates a small sprite of a special weapon's throwing image that starts fully transparent. It
 * also offers helpers to centre the sprite on a point and to show or hide it by setting the
 * transform alpha to 1 or 0. The entity is not added to the engine here.
 */
package com.stfalcon.crimeawar.entities.specWeapons;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.SpecialWeaponManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class SmallSpecWeaponEntity {
    public static void setCenterIn(float x, float y, Entity entity) {
        TextureComponent texture = Mappers.texture.get(entity);
        // Needs texture and transform components, and the halves use integer division. For
        // example, a 45x30 region centred on (100, 100) lands at (78, 85).
        Mappers.transform.get(entity).pos.set(x - texture.region.getRegionWidth() / 2, y - texture.region.getRegionHeight() / 2, 0);
    }

    public static void appear(Entity entity) {
        Mappers.transform.get(entity).alpha = 1f;
    }

    public static void hide(Entity entity) {
        Mappers.transform.get(entity).alpha = 0f;
    }

    public static Entity createSmallSpecWeaponEntity(StuffType type, PooledEngine engine) {
        Entity entity = engine.createEntity();

        TextureComponent texture = engine.createComponent(TextureComponent.class);
        texture.region = SpecialWeaponManager.getSpecWeaponThrowingAtlasRegion(type);
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        // Starts hidden; appear sets alpha back to 1.
        transform.alpha = 0f;
        BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        bounds.bounds.setSize(texture.region.getRegionWidth(), texture.region.getRegionHeight());

        entity.add(texture);
        entity.add(transform);
        entity.add(bounds);

        return entity;
    }


}
