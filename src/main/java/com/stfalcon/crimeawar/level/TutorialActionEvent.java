/*
 * Plays a drag demonstration for a special weapon. An invisible sprite of the item is placed at
 * its HUD position, with a hand animation attached as a child. A chain of tween callbacks then
 * moves it: a 1 s hold, a 0.5 s delay, a 1 s drag down and to the left with the sprite shown, and
 * a 0.5 s hold with it hidden. The chain loops back while showedCount stays below 2, so it runs
 * twice before the item entity gets a RemovalComponent. event returns true at once, so the level
 * goes on while this plays.
 */
package com.stfalcon.crimeawar.level;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.SpecialWeaponManager;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.unlocking.UnlockFactory;

public class TutorialActionEvent implements LevelEvent {
    /**
     * Must match a StuffType name once upper-cased; otherwise valueOf throws in onStart.
     */
    String key;
    private PooledEngine engine;
    /**
     * Counts finished demonstration loops; setInStartPosition stops the chain once it exceeds 1.
     */
    private int showedCount = 0;
    /**
     * Centered start point of the loop, also used as the origin for the drag target.
     */
    private Vector2 currentStuffPosition;

    public TutorialActionEvent(String key) {
        this.key = key;
    }

    @Override
    public void onStart(float time, PooledEngine engine) {
        this.engine = engine;
        final Entity dynamite = engine.createEntity();
        TextureComponent dynamiteTexture = engine.createComponent(TextureComponent.class);
        dynamiteTexture.region = SpecialWeaponManager.getSpecWeaponThrowingAtlasRegion(StuffType.valueOf(key.toUpperCase()));
        // Hidden until startDragging shows it.
        dynamiteTexture.isVisible = false;
        dynamite.add(dynamiteTexture);
        currentStuffPosition = UnlockFactory.getCurrentStuffPosition(engine, StuffType.valueOf(key.toUpperCase()), false);
        // Shifts the HUD position by half the region's original size.
        currentStuffPosition.set(currentStuffPosition.x - dynamiteTexture.region.originalWidth / 2, currentStuffPosition.y - dynamiteTexture.region.originalHeight / 2);
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        dynamite.add(transform);

        engine.addEntity(dynamite);

        final Entity hand = engine.createEntity();
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        hand.add(textureComponent);
        AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
        // State 0 and state 1 pick the two hand frames.
        animationComponent.animations.put(0, new Animation(0.1f, Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("tutorial-hand-1")));
        animationComponent.animations.put(1, new Animation(0.1f, Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("tutorial-hand-2")));

        hand.add(animationComponent);
        StateComponent stateComponent = engine.createComponent(StateComponent.class);
        stateComponent.set(0);
        hand.add(stateComponent);


        TransformComponent tr = engine.createComponent(TransformComponent.class);
        // Offset relative to the item, since the hand is added as a child of its transform below.
        tr.pos.set(15, -30, 1);
        hand.add(tr);

        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        TextureRegion tex = animationComponent.animations.get(0).getKeyFrame(0);
        // Bounds are sized from the first frame of state 0.
        boundsComponent.bounds.setSize(tex.getRegionWidth(), tex.getRegionHeight());
        hand.add(boundsComponent);

        transform.addChild(hand);

        setInStartPosition(hand, dynamite);


        engine.addEntity(hand);
    }


    private void setInStartPosition(final Entity hand, final Entity dynamite) {
        // Runs after the second loop, with showedCount 2, and ends the chain.
        if (showedCount > 1) {
            dynamite.add(engine.createComponent(RemovalComponent.class));
        } else {
            Mappers.state.get(hand).set(0);

            Mappers.transform.get(dynamite).pos.set(currentStuffPosition.x, currentStuffPosition.y, 0);

            // tween type 1 animates the entity's position
            Tween.to(dynamite, 1, 1)
                    .target(currentStuffPosition.x, currentStuffPosition.y)
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            startDragging(hand, dynamite);
                        }
                    }).start(CrimeaWarGame.tweenManager);
        }
    }

    /**
     * Switches the hand to frame set 1, shows the item, and after 0.5 s moves it 200 to the left
     * and 500 down over 1 s.
     */
    private void startDragging(final Entity hand, final Entity dynamite) {
        Mappers.state.get(hand).set(1);
        Mappers.texture.get(dynamite).isVisible = true;

        Tween.to(dynamite, 1, 1)
                .delay(0.5f)
                .target(currentStuffPosition.x - 200, currentStuffPosition.y - 500)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        endDragging(hand, dynamite);
                    }
                })
                .ease(Quad.INOUT)
                .start(CrimeaWarGame.tweenManager);
    }

    private void endDragging(final Entity hand, final Entity dynamite) {
        Mappers.state.get(hand).set(0);
        Mappers.texture.get(dynamite).isVisible = false;

        // The target below is read from the item's current position, so the 0.5 s tween is a hold
        // at the drop point.
        Vector3 rocketPos = Mappers.transform.get(dynamite).pos;

        Tween.to(dynamite, 1, 0.5f)
                .target(rocketPos.x, rocketPos.y)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // Counted before restarting, so the limit check in setInStartPosition sees
                        // the finished loop.
                        showedCount++;
                        setInStartPosition(hand, dynamite);
                    }
                })
                .start(CrimeaWarGame.tweenManager);
    }

    @Override
    public boolean event(float time) {
        return true;
    }
}
