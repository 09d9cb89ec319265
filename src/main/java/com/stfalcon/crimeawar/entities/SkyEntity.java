/*
 * Builds one sky layer entity from a texture region. It moves only along x at the given speed vX
 * and carries a ParallaxComponent, and the caller must add it to the engine.
 */
package com.stfalcon.crimeawar.entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.ParallaxComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

public class SkyEntity {

    public static Entity createSkyEntity(float x, float y, TextureAtlas.AtlasRegion textureRegion, PooledEngine engine, float vX) {
        Entity skyEntity = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        MovementComponent movementComponent = engine.createComponent(MovementComponent.class);
        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        ParallaxComponent parallaxComponent = engine.createComponent(ParallaxComponent.class);

        // Only x and y come from the caller; z is fixed at 999, the same depth used by the wave
        // and windmill entities.
        transformComponent.pos.set(x, y, 999);
        textureComponent.region = textureRegion;
        movementComponent.velocity.set(vX, 0);
        // Bounds start at (0, 0) and take the region's originalWidth and originalHeight, which is
        // its size before any atlas trimming, so a region packed with whitespace stripped still
        // gets its full size.
        boundsComponent.bounds.set(0, 0, textureRegion.originalWidth, textureRegion.originalHeight);

        skyEntity.add(transformComponent);
        skyEntity.add(textureComponent);
        skyEntity.add(movementComponent);
        skyEntity.add(boundsComponent);
        skyEntity.add(parallaxComponent);

        return skyEntity;
    }
}
