/*
 * Explosion entities are made in three steps. createExplosionEntity assembles the texture,
 * animation, explosion, state and transform components; setUpExp fills in the damage, radius,
 * target and fire settings; appear positions the entity. setUpExp and appear read components
 * through Mappers, so they need an entity built by the first method, and each returns that same
 * entity for chaining. None of the three adds the entity to the engine.
 */
package com.stfalcon.crimeawar.entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class ExplosionEntity {
    public static Entity createExplosionEntity(PooledEngine engine) {
        Entity explosionEntity = engine.createEntity();
        TextureComponent textureComponent = new TextureComponent();
        AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
        animationComponent.animations.put(0, Assets.getInstance().animations.get("explosion"));
        ExplosionComponent explosionComponent = engine.createComponent(ExplosionComponent.class);
        explosionComponent.critical = 0;
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        StateComponent stateComponent = engine.createComponent(StateComponent.class);
        // State 0 selects the animation stored under key 0.
        stateComponent.set(0);

        explosionEntity.add(textureComponent);
        explosionEntity.add(animationComponent);
        explosionEntity.add(explosionComponent);
        explosionEntity.add(stateComponent);
        explosionEntity.add(transformComponent);

        return explosionEntity;
    }


    public static Entity setUpExp(float damage, float radius, boolean fire, float fireDamage, float fireTime, ExplosionComponent.WHOM_TO_EXPLODE target, Entity entity) {
        ExplosionComponent explosionComponent = Mappers.explosion.get(entity);
        explosionComponent.damage = damage;
        // The radius goes through setRadius rather than direct field assignment, unlike the other
        // settings.
        explosionComponent.setRadius(radius);
        explosionComponent.target = target;

        explosionComponent.isFire = fire;
        explosionComponent.fireDamage = fireDamage;
        explosionComponent.fireTime = fireTime;
        return entity;
    }

    /**
     * Places the explosion at the given position; explosions above y = 200 use the air animation.
     */
    public static Entity appear(float x, float y, Entity explosion) {

        AnimationComponent animationComponent = Mappers.animation.get(explosion);


        TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) animationComponent.animations.get(0).getKeyFrame(4);
        TransformComponent transformComponent = Mappers.transform.get(explosion);
        // z is reset to 0 on every call, whatever it was before.
        transformComponent.pos.set(x, y, 0);

        // The swap overwrites key 0 on the component, so once an explosion has appeared above y
        // 200 the air animation stays even if it later appears lower; y of exactly 200 keeps the
        // default.
        if ( y > 200) {
            Mappers.animation.get(explosion).animations.put(0, Assets.getInstance().animations.get("explosion-air"));
        }

        return explosion;
    }
}
