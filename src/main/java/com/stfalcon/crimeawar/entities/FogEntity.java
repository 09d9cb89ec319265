/*
 * Creates a fog entity that starts invisible at the right edge of the viewport, with velocity (-1,
 * 0) and speed coefficient 0.25. appearFog shifts the stored start x according to a percent, adds
 * the entity to the engine and starts a tween with a duration of 20.
 */
package com.stfalcon.crimeawar.entities;

import aurelienribon.tweenengine.Tween;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.FogComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class FogEntity {

    public static Entity createFogEntity(PooledEngine engine) {
        Entity entity = engine.createEntity();
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        FogComponent fogComponent = engine.createComponent(FogComponent.class);
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        MovementComponent movementComponent = engine.createComponent(MovementComponent.class);

        Texture fogTexture = Assets.getInstance().get("textures/fog-white.png", Texture.class);

        textureComponent.region = new TextureAtlas.AtlasRegion(fogTexture, 0, 0, fogTexture.getWidth(), fogTexture.getHeight());
        // nextInt(100) yields 0 to 99, so startX lies between viewportWidth - textureWidth + 1 and
        // viewportWidth - textureWidth + 100. For example, a 1280-wide viewport, a 512-wide
        // texture and a draw of 30 give 1280 - 512 - 30 + 100 = 838.
        float startX = CrimeaWarGame.viewportWidth - fogTexture.getWidth() - CrimeaWarGame.random.nextInt(100) + 100;
        transformComponent.pos.set(CrimeaWarGame.viewportWidth, 50, -100);
        transformComponent.scale.set(3, 3);
        transformComponent.alpha = 0f;

        fogComponent.startX = startX;

        movementComponent.velocity.set(-1, 0);
        movementComponent.speedCoef = 0.25f;

        entity.add(textureComponent);
        entity.add(fogComponent);
        entity.add(transformComponent);
        entity.add(movementComponent);

        return entity;
    }

    public static void appearFog(Entity fogEntity, float percent, Engine engine) {
        // The shift is (viewportWidth - 300) * (1 - percent): percent 1 adds nothing, and percent
        // 0.5 with a 1280 viewport adds 490. Because it adds to the current value, repeated calls
        // accumulate.
        Mappers.fog.get(fogEntity).startX = Mappers.fog.get(fogEntity).startX + (CrimeaWarGame.viewportWidth - 300) * (1f - percent);
        engine.addEntity(fogEntity);
        Tween.to(fogEntity, 3, 20f).target(1f).start(CrimeaWarGame.tweenManager);
    }
}
