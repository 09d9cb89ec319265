/*
 * Creates a coin pickup at a fixed screen point. When the coin is caught, its value is added to
 * World.earnedMoney and a short-lived "+count" label appears. The catch listener shows the label
 * first and then credits the coins. The label is a separate entity: a tween lifts it, then marks
 * it for removal. No flight target is set for coins here.
 */
package com.stfalcon.crimeawar.entities.stuff;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.CoinComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.StuffComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class CoinEntity {
    public static Entity createCoinEntity(final PooledEngine engine, final int count) {
        final Entity entity = engine.createEntity();

        // Spawn point (23, 650); the floating label below starts from the same coordinates.
        final float x = 23;
        final float y = 650;
        StuffEntity.createStuffEntity(entity, engine, x, y, Assets.getInstance().animations.get("coin"), count, 2f);

        // Tags the entity with CoinComponent on top of the shared stuff components.
        CoinComponent coinComponent = engine.createComponent(CoinComponent.class);
        entity.add(coinComponent);

        Mappers.stuffSound.get(entity).sound = Assets.getInstance().sounds.get("coin-caught");

        Mappers.stuff.get(entity).listener = new StuffComponent.Listener() {
            @Override
            public void onCatch() {
                showAddedCoinsText(engine, count);

                // Credits the value to the static earnedMoney total; a coin of count 3 adds 3.
                World.earnedMoney += count;
                Mappers.state.get(entity).set(1);
            }
        };

        return entity;
    }

    /**
     * The label is its own entity, built and added to the engine here, and it schedules its own
     * removal through the tween callback.
     */
    private static void showAddedCoinsText(final PooledEngine engine, int count) {
        final Entity textEntity = engine.createEntity();

        TextToRenderComponent textComponent = engine.createComponent(TextToRenderComponent.class);
        textComponent.font = Assets.getInstance().font62;
        // For count 5 the label reads "+5".
        textComponent.text = "+" + String.valueOf(count);

        TransformComponent textTransform = engine.createComponent(TransformComponent.class);
        textTransform.pos.set(23, 650, 0);
        // Drawn at half scale, starting at the coin's spawn point.
        textTransform.scale.set(0.5f, 0.5f);

        textEntity.add(textComponent);
        textEntity.add(textTransform);

        // Float the text upwards, then remove it
        Tween.to(textEntity, 1, 2).
                target(textTransform.pos.x, textTransform.pos.y + 100).
                ease(Cubic.OUT).
                setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // The callback fires when the tween completes, so removal waits until the
                        // label has risen 100 units, from y 650 to 750.
                        textEntity.add(engine.createComponent(RemovalComponent.class));
                    }
                }).
                start(CrimeaWarGame.tweenManager);
        // The text entity joins the engine only after its components and tween are in place.
        engine.addEntity(textEntity);
    }
}
