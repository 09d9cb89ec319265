/*
 * Builds a blank text entity that uses font62 at the origin with 0.7 scale and returns it without
 * adding it to the engine, leaving the caller to set the text and position and add it.
 */
package com.stfalcon.crimeawar.entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class CriticalTextEntity {

    public static Entity createCriticalTextEntity(PooledEngine engine) {
        Entity entity = engine.createEntity();
        TextToRenderComponent textToRenderComponent = engine.createComponent(TextToRenderComponent.class);
        textToRenderComponent.font = Assets.getInstance().font62;
        // The text starts as an empty string rather than null and stays that way until the caller
        // sets real text.
        textToRenderComponent.text = "";

        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        transformComponent.pos.set(0, 0, 0);
        transformComponent.scale.set(0.7f, 0.7f);

        entity.add(transformComponent);
        entity.add(textToRenderComponent);

        return entity;
    }
}
