/*
 * Shared factory code for catchable pickups. Three createStuffEntity overloads attach a texture or
 * an animation, then call the seven-argument one. That method adds bounds, transform, state,
 * movement, stuff, sound and click components. appear later places the entity, gives it a velocity
 * and adds it to the engine. Catching is decided in the click listener through StateComponent: a
 * catch stops movement and sets state 1, after which further touches are rejected.
 */
package com.stfalcon.crimeawar.entities.stuff;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ClickableComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StuffComponent;
import com.stfalcon.crimeawar.components.StuffSoundComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.utils.AbstractClickListener;

/**
 * Base methods to create stuff
 *
 */
public abstract class StuffEntity {

    /**
     * Horizontal margin that appear uses when forcing the move direction near either side.
     */
    private static int wayLength = 240;

    /**
     * The same animation is stored under keys 0 to 3, so it renders whatever state value the
     * entity holds. The base method then sizes the bounds from its first frame.
     */
    public static Entity createStuffEntity(Entity entity, PooledEngine engine,
                                           Animation animation, final int count, float boundsScale) {
        AnimationComponent animationComponent =
                engine.createComponent(AnimationComponent.class);
        animationComponent.animations.put(2, animation);
        animationComponent.animations.put(0, animation);
        animationComponent.animations.put(1, animation);
        animationComponent.animations.put(3, animation);
        entity.add(animationComponent);

        // Passes startX 0, finalY 0 and width 20, so the default target is (10, 0).
        return createStuffEntity(entity, engine, 0f, 0f, 20f, count, boundsScale);
    }

    /**
     * Texture variant: the base method finds no AnimationComponent and takes its bounds size from
     * this region.
     */
    public static Entity createStuffEntity(Entity entity, PooledEngine engine,
                                           final TextureAtlas.AtlasRegion textureRegion, final int count, float scale) {
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        textureComponent.region = textureRegion;
        entity.add(textureComponent);
        return createStuffEntity(entity, engine, 0f, 0f, 20f, count, scale);

    }

    /**
     * Like the first overload, but with a caller-supplied start, so targetX becomes startX + 10
     * and targetY becomes finalY.
     */
    public static Entity createStuffEntity(Entity entity, PooledEngine engine, final float startX, float finalY,
                                           Animation animation, final int count, float boundScale) {
        AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
        animationComponent.animations.put(2, animation);
        animationComponent.animations.put(0, animation);
        animationComponent.animations.put(1, animation);
        animationComponent.animations.put(3, animation);
        entity.add(animationComponent);
        return createStuffEntity(entity, engine, startX, finalY, 20f, count, boundScale);
    }

    /**
     * Base method to create drop
     *
     */
    public static Entity createStuffEntity(Entity entity, final PooledEngine engine, final float startX,
                                           final float finalY, float width, final int count, float boundScale) {
        // Created first because the click listener below captures it; the state starts at 0.
        final StateComponent stateComponent = engine.createComponent(StateComponent.class);
        stateComponent.set(0);

        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        entity.add(boundsComponent);
        entity.add(transformComponent);

        float boundsWidth;
        float boundsHeight;
        AnimationComponent animationComponent = Mappers.animation.get(entity);

        // With an animation, an empty TextureComponent is added and the bounds come from frame 0
        // of the key-0 animation. Otherwise a TextureComponent with a region must already be on
        // the entity, or this throws a NullPointerException.
        if (Mappers.animation.get(entity) != null) {
            entity.add(engine.createComponent(TextureComponent.class));
            boundsWidth = animationComponent.animations.get(0).getKeyFrame(0).getRegionWidth();
            boundsHeight = animationComponent.animations.get(0).getKeyFrame(0).getRegionHeight();
        } else {
            TextureComponent textureComponent = Mappers.texture.get(entity);
            boundsWidth = textureComponent.region.getRegionWidth();
            boundsHeight = textureComponent.region.getRegionHeight();
        }

        // Bounds start at the origin with the raw frame size; the scale is handed separately to
        // setBoundScale.
        boundsComponent.bounds.set(0f, 0f, boundsWidth, boundsHeight);
        boundsComponent.setBoundScale(boundScale);

        final MovementComponent move = engine.createComponent(MovementComponent.class);
        StuffComponent stuff = engine.createComponent(StuffComponent.class);
        // The default target is the middle of a span of the given width starting at startX; e.g.
        // startX 100 and width 20 give 110.
        stuff.targetX = startX + width / 2;
        stuff.targetY = finalY;
        stuff.count = count;
        entity.add(stateComponent);
        entity.add(move);
        entity.add(stuff);

        // The sound stays null here; callers such as StopEntity set it, and onCatched plays it
        // only when set.
        final StuffSoundComponent sound = engine.createComponent(StuffSoundComponent.class);
        entity.add(sound);

        final ClickableComponent clickableComponent = engine.createComponent(ClickableComponent.class);
        clickableComponent.abstractClickListener = new AbstractClickListener() {
            @Override
            public boolean onTouchDown() {
                // A touch catches unless the state is 1 or 3, or the state is 0 with time at most
                // 0.5. Returning true reports the touch as handled.
                if (stateComponent.get() != 1 &&
                        stateComponent.get() != 3 &&
                        !(stateComponent.get() == 0 && stateComponent.time <= 0.5f)) {
                    onCatched();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onStartDraging() {
                // Same guard as onTouchDown, but this handler returns false even after a catch.
                if (stateComponent.get() != 1 &&
                        stateComponent.get() != 3 &&
                        !(stateComponent.get() == 0 && stateComponent.time <= 0.5f)) {
                    onCatched();
                }
                return false;
            }


            @Override
            public boolean onTouchedWhileBonusesModeOnly() {
                // Same guard again; it also returns false after catching.
                if (stateComponent.get() != 1 &&
                        stateComponent.get() != 3 &&
                        !(stateComponent.get() == 0 && stateComponent.time <= 0.5f)) {
                    onCatched();
                }
                return false;
            }

            @Override
            public boolean onTouchReleased() {
                return super.onTouchReleased();
            }

            // Stops the pickup where it is and sets state 1, so the guards above reject every
            // later touch.
            private void onCatched() {
                if (sound.sound != null) {
                    AudioManager.playSound(sound.sound);
                }
                move.velocity.set(0f, 0f);
                stateComponent.set(1);
            }
        };
        entity.add(clickableComponent);
        return entity;
    }

    /**
     * Creates the "x<count>" label attached to the drop
     *
     */
    private static Entity getCounter(PooledEngine engine, int count, TransformComponent parent) {
        // Creates a label entity with its transform at (10, -20), half scale, and text such as
        // "x3" for count 3. It is linked to the pickup through parent.addChild.
        Entity counter = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        TextToRenderComponent component = engine.createComponent(TextToRenderComponent.class);
        transform.pos.set(10f, -20f, 0);
        transform.scale.set(0.5f, 0.5f);
        component.font = Assets.getInstance().font62;
        component.text = "x" + count;
        counter.add(transform);
        counter.add(component);
        parent.addChild(counter);
        return counter;
    }


    /**
     * width and height are used as the start x and y. The pickup moves sideways in a random
     * direction and vertically by accelY. With singleDrop a count label is added as well.
     */
    public static void appear(final PooledEngine engine, float width, float height, final Entity entity, float jumpingTargetY, boolean singleDrop) {
        StuffComponent stuffComponent = Mappers.stuff.get(entity);

        TransformComponent transform = Mappers.transform.get(entity);
        transform.pos.set(width, height, 0);
        int direction = CrimeaWarGame.random.nextBoolean() ? 1 : -1;
        // The edge rules override the coin flip, and the second check runs last, so it wins when
        // both match. E.g. with viewportWidth 1280, bounds width 40 and x 1100, 1100 + 40 + 240 >
        // 1280 gives direction 1. With x 600, 600 − 240 = 360 < 450 gives −1.
        if ((transform.pos.x + Mappers.bounds.get(entity).bounds.width + wayLength) > CrimeaWarGame.viewportWidth) {
            direction = 1;
        }
        if ((transform.pos.x - wayLength < 450)) {
            direction = -1;
        }

        // Adding 0 only copies the accelerations; only the x part takes the sign of direction.
        float accelX = stuffComponent.accelX + 0;
        float accelY = stuffComponent.accelY + 0;
        float velX = direction * accelX;
        Mappers.move.get(entity).velocity.set(velX, accelY);
        stuffComponent.isMoving = true;
        stuffComponent.jumpingTargetY = jumpingTargetY;
        Mappers.state.get(entity).set(0);
        // The pickup joins the engine here, after its position, velocity and state 0 are set.
        engine.addEntity(entity);

        if (singleDrop) {
            // The label is added as its own entity, after the pickup itself.
            engine.addEntity(getCounter(engine, stuffComponent.count, transform));
        }

    }
}
