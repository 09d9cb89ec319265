/*
 * Creates a wave decoration at depth 999 with alpha 0 and starts an endless tween loop on it. Each
 * cycle picks a random spot, runs tween types 1 and 3 on the entity, then starts the next cycle
 * from its completion callback.
 */
package com.stfalcon.crimeawar.entities;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

public class WaveEntity {

    public static Entity createWaveEntity(PooledEngine engine, TextureAtlas.AtlasRegion region) {
        final Entity wave = engine.createEntity();
        final TransformComponent transforms = engine.createComponent(TransformComponent.class);
        transforms.pos.z = 999;
        transforms.alpha = 0;
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        texture.region = region;
        wave.add(transforms);
        wave.add(texture);
        // x is drawn from 624 to 1181 and y from 334 to 349, and every later cycle reuses the same
        // ranges.
        animate(wave, CrimeaWarGame.random.nextInt(558) + 624, CrimeaWarGame.random.nextInt(16) + 334);
        return wave;
    }

    public static void animate(final Entity wave, float x, float y) {
        // A cycle waits a random pause under 1 s, sets type 1 to (x, y) and type 3 to 0, then in
        // parallel takes type 3 to 1 and back to 0 over 0.5 s each and type 1 to (x, y - 28) over
        // 2 s. One cycle lasts the pause plus 2 s, and the callback restarts the loop with no end
        // of its own.
        Timeline.createSequence().pushPause(CrimeaWarGame.random.nextFloat()).push(Tween.set(wave, 1).target(x, y))
                .push(Tween.set(wave, 3).target(0)).beginParallel()
                .push(Timeline.createSequence().push(Tween.to(wave, 3, 0.5f).target(1).ease(Linear.INOUT))
                        .push(Tween.to(wave, 3, 0.5f).target(0).ease(Linear.INOUT)))
                .push(Tween.to(wave, 1, 2f).target(x, y - 28).ease(Linear.INOUT))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        animate(wave, CrimeaWarGame.random.nextInt(558) + 624, CrimeaWarGame.random.nextInt(16) + 334);
                    }
                })
                .end()
                .start(CrimeaWarGame.tweenManager);
    }
}
