/*
 * Level event that spawns a decoration tied to a target by name: either a sprite that sways
 * without end, or a localized caption scaled to a set width. createDefaultStuffEntity gives every
 * variant the target name and a position. onStart then adds a texture, bounds, rotation and a
 * looping tween for type "object", or a text component and a uniform scale for type "text". The
 * two tween builders start each other on completion, so the sprite moves between (x + dX, y + dY)
 * and (x, y) for as long as the tween manager runs.
 */
package com.stfalcon.crimeawar.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.CustomObjectStuffComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;

public class CustomObjectStuffEvent implements LevelEvent {

    private String targetName;
    private String type;
    private String name;
    private int textRenderWidth;
    int x;
    int y;
    int dX;
    int dY;
    float rotate;

    /**
     * Caption form; it centres horizontally with integer halving of the width, so a screen width
     * of 1280 and a textRenderWidth of 401 give x = 640 - 200 = 440, while dX, dY and rotate stay
     * 0.
     */
    public CustomObjectStuffEvent(String targetName, String type, String name, int y, int textRenderWidth) {
        this.targetName = targetName;
        this.type = type;
        this.name = name;
        this.textRenderWidth = textRenderWidth;
        this.y = y;
        this.x = (int) (CrimeaWarGame.screenWidth / 2f - textRenderWidth / 2);
    }

    /**
     * Sprite form; dX and dY give the far end of the sway relative to (x, y), and rotate is
     * applied once to the transform.
     */
    public CustomObjectStuffEvent(String targetName, String type, String name, int x, int y, int dX, int dY, float rotate) {
        this.targetName = targetName;
        this.type = type;
        this.name = name;
        this.x = x;
        this.y = y;
        this.dX = dX;
        this.dY = dY;
        this.rotate = rotate;
    }

    @Override
    public void onStart(float delta, PooledEngine engine) {
        Entity entity = createDefaultStuffEntity(engine);
        // type is compared exactly; any other value leaves the entity with only the target-name
        // and position components.
        if (type.equals("object")) {
            TextureComponent texture = engine.createComponent(TextureComponent.class);
            texture.region = getRegion(name);
            entity.add(texture);

            BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
            bounds.bounds.setSize(texture.region.originalWidth, texture.region.originalHeight);

            TransformComponent transform = Mappers.transform.get(entity);
            transform.rotation = rotate;

            // The first leg heads out to the offset point and starts before the entity is added to
            // the engine.
            Tween fallBack = getFallBackTween(entity);
            fallBack.start(CrimeaWarGame.tweenManager);

            entity.add(bounds);
        } else if (type.equals("text")) {
            TextToRenderComponent text = engine.createComponent(TextToRenderComponent.class);
            text.text = LocaleManager.getString(name);
            text.font = Assets.getInstance().font62;
            entity.add(text);

            // The shared glyph layout is overwritten by this measurement.
            CrimeaWarGame.glyphLayout.setText(Assets.getInstance().font62, text.text);
            // Scales so the measured width matches textRenderWidth; a caption measuring 500 in
            // this font with a textRenderWidth of 250 gets scale 0.5 on both axes, which keeps its
            // aspect.
            float scale = textRenderWidth / CrimeaWarGame.glyphLayout.width;
            TransformComponent transform = Mappers.transform.get(entity);
            transform.scale.set(scale, scale);

        }

        engine.addEntity(entity);
    }

    // tween type 1 moves the entity's position
    private Tween getFallBackTween(final Entity entity) {
        // Each leg lasts 0.7 seconds with ease-out, and its completion callback builds and starts
        // a fresh opposite leg, so a new tween is made for every swing and nothing here stops the
        // loop.
        final Tween fallBack = Tween.to(entity, 1, 0.7f)
                .target(x + dX, y + dY)
                .ease(TweenEquations.easeOutQuad)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        getFallFrontTween(entity).start(CrimeaWarGame.tweenManager);
                    }
                });
        return fallBack;
    }

    private Tween getFallFrontTween(final Entity entity) {
        // Mirror of the outward leg: it returns to the start point and then starts another outward
        // leg.
        final Tween fallFront = Tween.to(entity, 1, 0.7f)
                .target(x, y)
                .ease(TweenEquations.easeOutQuad)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        getFallBackTween(entity).start(CrimeaWarGame.tweenManager);
                    }
                });
        return fallFront;
    }

    private Entity createDefaultStuffEntity(PooledEngine engine) {
        Entity entity = engine.createEntity();
        CustomObjectStuffComponent entityComponent = engine.createComponent(CustomObjectStuffComponent.class);
        entityComponent.targetName = targetName;
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        // z is 0; the object branch later reads this same transform through Mappers to set its
        // rotation.
        transform.pos.set(x, y, 0);

        entity.add(entityComponent);
        entity.add(transform);
        return entity;
    }

    private TextureAtlas.AtlasRegion getRegion(String name) {
        return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion(name);
    }

    @Override
    public boolean event(float delta) {
        return true;
    }
}
