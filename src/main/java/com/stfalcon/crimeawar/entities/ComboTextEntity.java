/*
 * Builds a blank text entity that uses font62, sits at the origin with 0.7 scale, and is returned
 * without being added to the engine; the caller fills in the text and position and adds it.
 */
package com.stfalcon.crimeawar.entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class ComboTextEntity {

    public static Entity createComboTextEntity(PooledEngine engine) {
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
