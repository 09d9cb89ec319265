/*
 * Applies damage over time to entities carrying a BurningComponent, skipping rockets. While the
 * entity's AliveComponent reports it alive, the first update attaches a fire animation entity as a
 * transform child. Damage is then dealt through EnemySystem.hit in ticks of just over 0.15 seconds
 * until the burn's dotTime runs out. stopBurning can also be called by other code and tears down
 * both the fire entity and the component.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BurningComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.RocketComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class BurningSystem extends IteratingSystem {
    /**
     * Set in addedToEngine; createFire and the damage ticks both rely on it, so the system must be
     * added to a PooledEngine before it updates.
     */
    PooledEngine engine;

    public BurningSystem() {
        super(Family.all(BurningComponent.class).exclude(RocketComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        BurningComponent burning = Mappers.burning.get(entity);
        AliveComponent alive = Mappers.alive.get(entity);
        // Entities without an AliveComponent, or already dead, are left untouched and keep their
        // BurningComponent.
        if (alive != null && alive.isAlive) {
            burning.time += deltaTime;
            if (!burning.hasFire) {
                TransformComponent transform = Mappers.transform.get(entity);
                Entity fire = createFire(entity);

                EnemyComponent enemy = Mappers.enemy.get(entity);
                enemy.fire = fire;

                transform.addChild(fire);
                burning.hasFire = true;
            }

            // Ticks come from accumulated time: at 60 frames per second (about 0.0167 s each) the
            // tenth frame reaches 0.167 and deals one hit, then the timer resets to zero instead
            // of carrying the excess.
            if (burning.time > 0.15d) {
                engine.getSystem(EnemySystem.class).hit(burning.damage, entity);
                burning.time = 0;
            }

            // dotTime is the total remaining burn duration, separate from the tick timer;
            // CollisionExplosionSystem may raise it while the entity burns.
            burning.dotTime -= deltaTime;
            if (burning.dotTime <= 0) {
                stopBurning(entity);
            }
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine)engine;
    }


    private Entity createFire(Entity entity) {
        // Catching fire cancels any stun through StunSystem before the flame is created.
        if (Mappers.stun.get(entity) != null){
            engine.getSystem(StunSystem.class).removeStun(entity);
        }
        EnemyComponent enemyComponent = Mappers.enemy.get(entity);
        BurningComponent burning = Mappers.burning.get(entity);

        Entity fire = engine.createEntity();
        TransformComponent position = engine.createComponent(TransformComponent.class);
        TextureComponent tex = engine.createComponent(TextureComponent.class);
        StateComponent state = engine.createComponent(StateComponent.class);
        state.set(0);
        // A random start time between 0 and 1 keeps flames on different enemies out of step.
        state.time = CrimeaWarGame.random.nextFloat();
        AnimationComponent animation = engine.createComponent(AnimationComponent.class);

        Animation<TextureRegion> fireAnimation = Assets.getInstance().animations.get("fire");

        // Offsets come from the enemy's balance values; because the flame becomes a transform
        // child, these are local to the enemy.
        position.pos.set(enemyComponent.balanceEnemyValue.fireX, enemyComponent.balanceEnemyValue.fireY, 0);

        animation.animations.put(0, fireAnimation);

        fire.add(position).add(state).add(animation).add(tex);
        engine.addEntity(fire);

        burning.fire = fire;
        return fire;
    }

    /**
     * Reads the fire from EnemyComponent, so the entity must have one; the flame is given a
     * RemovalComponent rather than being removed directly.
     */
    public void stopBurning(Entity entity) {
        EnemyComponent enemy = Mappers.enemy.get(entity);
        Entity fire = enemy.fire;

        if (fire != null ) {
            fire.add(engine.createComponent(RemovalComponent.class));
        }

        entity.remove(BurningComponent.class);
    }
}
