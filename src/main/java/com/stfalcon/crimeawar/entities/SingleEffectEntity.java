/*
 * Builds a one-shot effect entity at integer coordinates that plays a single given animation. The
 * animation is stored under state 0, the state is set to 0 to select it, and a
 * SingleAnimationComponent tags the entity. It is returned without being added to the engine.
 */
package com.stfalcon.crimeawar.entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.SingleAnimationComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

public class SingleEffectEntity {

    public static Entity createSingleEffect(int x, int y, int z, Animation animation, PooledEngine engine) {
        Entity effect = engine.createEntity();
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.pos.set(x, y, z);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        StateComponent statet = engine.createComponent(StateComponent.class);
        statet.set(0);
        // AnimationComponent and SingleAnimationComponent are made with new rather than taken from
        // the engine's pools, unlike the other three components.
        AnimationComponent animationComponent = new AnimationComponent();
        animationComponent.animations.put(0,
                animation);
        SingleAnimationComponent singleAnimationComponent = new SingleAnimationComponent();

        effect.add(transform);
        effect.add(texture);
        effect.add(statet);
        effect.add(animationComponent);
        effect.add(singleAnimationComponent);

        return effect;
    }
}
