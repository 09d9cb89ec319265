/*
 * Builds an enemy rocket that starts at a given point and is aimed at the fixed point (170, 320).
 * It carries enemy stats from BalanceManager.rocket, a rocket animation and an air explosion
 * animation keyed by state, and a starting velocity worked out from the slope between start and
 * target. The entity is returned without being added to the engine.
 */
package com.stfalcon.crimeawar.entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.CollisionComponent;
import com.stfalcon.crimeawar.components.RocketComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.BalanceManager;

public class RocketEntity {

    public static Entity createRocketEntity(float x, float y, float z,
                                            PooledEngine engine, float damage) {
        Entity rocketEntity = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        transformComponent.pos.set(x, y, z);
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        StateComponent stateComponent = engine.createComponent(StateComponent.class);
        CollisionComponent collisionComponentCom = engine.createComponent(CollisionComponent.class);
        AliveComponent aliveComponent = engine.createComponent(AliveComponent.class);
        EnemyComponent enemyComponent = engine.createComponent(EnemyComponent.class);
        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);

        stateComponent.set(0);
        AnimationComponent animationComponent = new AnimationComponent();
        RocketComponent rocketComponent = engine.createComponent(RocketComponent.class);
        rocketComponent.startPoint.set(x, y);
        rocketComponent.targetPoint.set(170, 320);
        // prevCoords starts equal to startPoint, and trailToGo below records the offset from start
        // to target.
        rocketComponent.prevCoords.set(rocketComponent.startPoint.x, rocketComponent.startPoint.y);
        // Animations are keyed by state: 0 plays the rocket flight and 2 the air explosion, and
        // the state is set to 0 so the flight runs first.
        animationComponent.animations.put(0,
                Assets.getInstance().animations.get("rocket"));
        animationComponent.animations.put(2,
                Assets.getInstance().animations.get("explosion-air"));

        stateComponent.set(0);
        enemyComponent.balanceEnemyValue = BalanceManager.rocket;
        aliveComponent.maxHealth = enemyComponent.balanceEnemyValue.maxHp;
        aliveComponent.health = aliveComponent.maxHealth;
        enemyComponent.reward = enemyComponent.balanceEnemyValue.reward;
        // A damage of 0 means no override and falls back to the balance value; any other value, a
        // negative one included, is used as given.
        if (damage == 0) {
            enemyComponent.damage = enemyComponent.balanceEnemyValue.damage;
        } else {
            enemyComponent.damage = damage;
        }


        // velocity.... начальные скорости по x и y
        float rk = rocketComponent.targetPoint.x - rocketComponent.startPoint.x;
        float drk = rocketComponent.targetPoint.y - rocketComponent.startPoint.y;
        rocketComponent.trailToGo.set(rk, drk);

        // The velocity is the unit direction along slope k, scaled to length 8 with a negative x
        // part, then multiplied by 1.3. Example: from (970, 920), rk = -800, drk = -600, k = 0.75
        // and sqrt(1 + 0.5625) = 1.25, so x2 = -6.4, y2 = -4.8 and velocity = (-8.32, -6.24),
        // length 10.4.
        float k = drk / rk;
        float direction = -8;
        float x2 = (float) (direction / Math.sqrt(1 + k * k));
        float y2 = x2 * k;
        float speedFactor = 1.3f;

        rocketComponent.velocity.set(x2 * speedFactor, y2 * speedFactor);


        rocketEntity.add(transformComponent);
        rocketEntity.add(textureComponent);
        rocketEntity.add(stateComponent);
        rocketEntity.add(animationComponent);
        rocketEntity.add(rocketComponent);
        rocketEntity.add(collisionComponentCom);
        rocketEntity.add(aliveComponent);
        rocketEntity.add(enemyComponent);
        rocketEntity.add(boundsComponent);

        return rocketEntity;
    }

}
