/*
 * Creates a text entity at the origin with font62 and empty text. The caller, such as the weapon
 * HUD, positions it, fills in the text and adds it to the engine, since it is not added here.
 */
package com.stfalcon.crimeawar.entities.specWeapons;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class SpecWeaponTextEntity {
    public static Entity createTextCountEntity(PooledEngine engine) {
        Entity entity = engine.createEntity();
        TextToRenderComponent textToRender = engine.createComponent(TextToRenderComponent.class);
        textToRender.font = Assets.getInstance().font62;
        textToRender.text = "";
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.pos.set(0, 0, 0);
        entity.add(transform);
        entity.add(textToRender);
        return  entity;
    }
}
