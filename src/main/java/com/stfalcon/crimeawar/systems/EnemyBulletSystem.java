/*
 * Resolves enemy bullets. Once a bullet's x has dropped below its target's x, the bullet damages
 * the single outpost, is tagged for removal, and spawns a one-shot explosion animation centred on
 * the target point. Until that condition holds, this system does nothing with the bullet.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.SingleAnimationComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.BulletEnemyComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class EnemyBulletSystem extends IteratingSystem {
    PooledEngine engine;

    public EnemyBulletSystem() {
        super(Family.all(BulletEnemyComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        TransformComponent transform = Mappers.transform.get(entity);
        BulletEnemyComponent bulletEnemyComponent = Mappers.enemyBullet.get(entity);
        // The target is a point stored in the bullet component; only the x axis decides whether
        // the bullet has hit.
        if (transform.pos.x < bulletEnemyComponent.target.x) {
            attack(bulletEnemyComponent.damage);
            // The bullet is only tagged here; the actual removal is done by whichever system
            // handles RemovalComponent.
            entity.add(engine.createComponent(RemovalComponent.class));

            Entity effect = engine.createEntity();
            TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
            TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
            AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
            StateComponent stateComponent = engine.createComponent(StateComponent.class);
            SingleAnimationComponent singleAnimationComponent = engine.createComponent(SingleAnimationComponent.class);


            Animation<TextureRegion> animation = Assets.getInstance().animations.get("bullet-explosion");

            // Subtracting half the frame size centres the explosion; integer division applies, so
            // a target x of 400 with a frame width of 121 gives 340.
            transformComponent.pos.x = bulletEnemyComponent.target.x - animation.getKeyFrame(0).getRegionWidth() / 2;
            transformComponent.pos.y = bulletEnemyComponent.target.y - animation.getKeyFrame(0).getRegionHeight() / 2;
            // State 0 selects the animation stored under key 0 just below.
            stateComponent.set(0);
            animationComponent.animations.put(0, animation);

            effect.add(transformComponent);
            effect.add(textureComponent);
            effect.add(animationComponent);
            effect.add(stateComponent);
            effect.add(singleAnimationComponent);
            engine.addEntity(effect);

        }
    }

    public void attack(float damage) {
        // At least one entity with an OutpostComponent must exist; the damage goes to the first
        // one returned.
        Entity programmerEntity = engine.getEntitiesFor(Family.all(OutpostComponent.class).get()).first();
        OutpostComponent programmer = Mappers.outpost.get(programmerEntity);
        programmer.subHealth(damage);
    }


    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
