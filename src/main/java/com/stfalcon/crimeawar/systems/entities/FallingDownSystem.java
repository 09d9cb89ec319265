/*
 * Stops falling objects once they drop below their target height and, for those that also have a
 * wait component, attaches an animated arrow. processEntity moves state 0 to 1 and zeroes
 * velocity; addArrowEntity builds a hidden arrow as a child of the object, and a chain of tweens
 * on the shared tween manager first waits two seconds, then shows it and bobs it between two
 * heights without end. startX and startY are fields that moveArrowDown and moveArrowUp read each
 * time they build a tween.
 */
package com.stfalcon.crimeawar.systems.entities;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.FallingDownComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class FallingDownSystem extends IteratingSystem {

    PooledEngine engine;

    public FallingDownSystem() {
        super(Family.all(FallingDownComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {

        // All three must hold: still in state 0, flagged as moving, and y already under targetY;
        // switching to state 1 makes this fire only once per object.
        if (Mappers.state.get(entity).get() == 0 &&
                Mappers.fallingDown.get(entity).isMoving &&
                Mappers.transform.get(entity).pos.y < Mappers.fallingDown.get(entity).targetY) {

            Mappers.state.get(entity).set(1);
            Mappers.move.get(entity).velocity.set(0f, 0f);

            // Only objects with a wait component get an arrow; the rest just stop.
            if (Mappers.waitObj.get(entity) != null) {
                addArrowEntity(entity);
            }
        }

    }

    private void addArrowEntity(final Entity entity) {
        final Entity arrowEntity = engine.createEntity();
        final TextureComponent textureComponent = engine.createComponent(TextureComponent.class);

        textureComponent.region = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("tutorial-arrow");
        arrowEntity.add(textureComponent);
        // Stays hidden until the callback of the opening tween shows it.
        textureComponent.isVisible = false;

        final TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        // The origin is the centre of the region (integer division), so the -90 degree rotation
        // turns the arrow about its middle.
        transformComponent.origin = new Vector2(textureComponent.region.getRegionWidth() / 2, textureComponent.region.getRegionHeight() / 2);
        transformComponent.rotation = -90f;

        Rectangle bounds = Mappers.bounds.get(entity).bounds;
        // Centred across the object's bounds width and placed at the bounds height.
        transformComponent.pos.set(bounds.width / 2 - textureComponent.region.getRegionWidth() / 2, bounds.height, 0f);

        arrowEntity.add(transformComponent);

        Mappers.transform.get(entity).addChild(arrowEntity);
        engine.addEntity(arrowEntity);

        startX = transformComponent.pos.x;
        startY = transformComponent.pos.y;

        // Starts 100 units below the rest position, with z set to 1.
        transformComponent.pos.set(startX, startY - 100f, 1f);

        // The target values are the arrow's current position, so this two-second tween acts as a
        // delay before the callback shows the arrow and starts the bobbing.
        Tween.to(arrowEntity, 1, 2f).target(transformComponent.pos.x, transformComponent.pos.y).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                textureComponent.isVisible = true;
                moveArrowDown(arrowEntity);
            }
        }).start(CrimeaWarGame.tweenManager);
    }

    private float startX, startY;

    /**
     * Tweens for one second with quadratic ease in and out toward (startX, startY), the higher of
     * the two end points, then hands over to moveArrowUp; the pair call each other with no end
     * condition.
     */
    private void moveArrowDown(final Entity entity) {
        Tween.to(entity, 1, 1f).target(startX, startY).ease(Quad.INOUT).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                moveArrowUp(entity);
            }
        }).start(CrimeaWarGame.tweenManager);
    }

    /**
     * Mirror of moveArrowDown, heading for startY - 100 in one second before calling it again.
     */
    private void moveArrowUp(final Entity entity) {
        Tween.to(entity, 1, 1f).target(startX, startY - 100f).ease(Quad.INOUT).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                moveArrowDown(entity);
            }
        }).start(CrimeaWarGame.tweenManager);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
