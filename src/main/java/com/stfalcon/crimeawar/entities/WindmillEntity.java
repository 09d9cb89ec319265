/*
 * Creates a windmill decoration at (x, y) with depth 999 and starts an endless tween on it before
 * returning it without adding it to the engine.
 */
package com.stfalcon.crimeawar.entities;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

public class WindmillEntity {

    public static Entity createWindmillEntity(PooledEngine engine, float x, float y, TextureAtlas.AtlasRegion region) {
        Entity windmill = engine.createEntity();
        TransformComponent transforms = engine.createComponent(TransformComponent.class);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        transforms.pos.set(x, y, 999);
        texture.region = region;
        windmill.add(transforms);
        windmill.add(texture);

        // Tween type 4 runs to 360 over a random 10 to 14 seconds, linearly, and repeats forever
        // with no delay on the shared tween manager.
        Tween.to(windmill, 4, 10 + CrimeaWarGame.random.nextInt(5))
                .target(360)
                .repeat(Tween.INFINITY, 0)
                .ease(Linear.INOUT)
                .start(CrimeaWarGame.tweenManager);

        return windmill;
    }
}
