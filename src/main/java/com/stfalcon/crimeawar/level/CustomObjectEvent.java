/*
 * Level event that places a fixed, named sprite object at given coordinates and lets it be shot
 * like an enemy. onStart assembles the entity from pooled components: a name tag marked not
 * beaten, a position, an atlas texture, bounds sized to that texture, a wait marker, and an enemy
 * component flagged empty whose death plays the configured sound. All the work happens in onStart,
 * and event reports done on every call.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.CustomObjectComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.WaitObjectsComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceEnemyValues;

public class CustomObjectEvent implements LevelEvent {

    private String name;
    private String spriteName;
    private String soundName;
    private int x;
    private int y;

    public CustomObjectEvent(String name, String spriteName, String soundName, int x, int y) {
        this.name = name;
        this.spriteName = spriteName;
        this.soundName = soundName;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onStart(float delta, PooledEngine engine) {
        Entity entity = engine.createEntity();
        CustomObjectComponent objectComponent = engine.createComponent(CustomObjectComponent.class);
        objectComponent.name = name;
        objectComponent.isBeaten = false;
        TransformComponent transform = engine.createComponent(TransformComponent.class);
        transform.pos.set(x, y, 0);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        texture.region = getRegion(spriteName);
        BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        // Bounds take only the size of the unscaled region here; their position is not set in this
        // method.
        bounds.bounds.setSize(texture.region.originalWidth, texture.region.originalHeight);

        EnemyComponent enemy = engine.createComponent(EnemyComponent.class);
        enemy.isEmpty = true;
        // These enemy values are fixed, so every custom object gets the same balance numbers
        // whatever its name or sprite.
        enemy.balanceEnemyValue = new BalanceEnemyValues(1, 0, 20, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        enemy.listener = new EnemyComponent.EnemyListener() {
            @Override
            public void onDie() {
                // The sound is looked up by soundName when the object dies, not when it is
                // created.
                AudioManager.playSound(Assets.getInstance().sounds.get(soundName));
            }

            @Override
            public void onAttack() {
            }

            @Override
            public void showSpecAnimation(Entity entity) {
            }
        };

        WaitObjectsComponent waitObjectsComponent = engine.createComponent(WaitObjectsComponent.class);
        entity.add(waitObjectsComponent);

        entity.add(objectComponent);
        entity.add(bounds);
        entity.add(transform);
        entity.add(texture);
        entity.add(enemy);
        // The entity joins the engine only after every component is attached, so systems see the
        // complete set from the start.
        engine.addEntity(entity);
    }

    /**
     * Looks the region up in the hud atlas; a name not found there gives null, which then fails
     * when the bounds size is read.
     */
    private TextureAtlas.AtlasRegion getRegion(String name) {
        return Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion(name);
    }

    @Override
    public boolean event(float delta) {
        return true;
    }
}
