/*
 * Drives a launcher enemy through a numeric state machine stored in its StateComponent: it
 * approaches, stops, waits out a reload and then fires. State 0 switches to 16 once x drops below
 * 400. State 16 switches to 4 when animation 16 finishes. State 4 calls attack once the state time
 * passes fireRate. attack puts the entity in state 1 and spawns a rocket, and state 1 returns to 4
 * when animation 1 finishes. Every state change also calls changeState on the optional
 * SoundComponent.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.LauncherEnemyComponent;
import com.stfalcon.crimeawar.entities.RocketEntity;

public class LauncherEnemySystem extends IteratingSystem {
    /**
     * Set in addedToEngine, which casts the engine to PooledEngine. Calling attack before the
     * system is added to an engine would therefore throw a NullPointerException.
     */
    PooledEngine engine;

    public LauncherEnemySystem() {
        super(Family.all(LauncherEnemyComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        MovementComponent physicsComponent = Mappers.move.get(entity);
        StateComponent stateComponent = Mappers.state.get(entity);
        EnemyComponent enemy = Mappers.enemy.get(entity);
        AliveComponent alive = Mappers.alive.get(entity);
        AnimationComponent animationComponent = Mappers.animation.get(entity);
        TransformComponent pos = Mappers.transform.get(entity);
        StunComponent stun = Mappers.stun.get(entity);
        SoundComponent sound = Mappers.sound.get(entity);

        // Any state value other than 0, 16, 4 and 1 matches no case, and the entity is left
        // untouched.
        switch (stateComponent.get()) {
            case 0: //двигаемся к позиции
                // Horizontal motion comes from the entity's MovementComponent, which another
                // system applies. This branch only watches for x falling below 400 and never sets
                // velocity itself.
                if (pos.pos.x < 400) {
                    stateComponent.set(16);
                    if (sound != null) {
                        sound.changeState();
                    }
                }
                break;
            case 16: //остановились, ждём окончания анимации
                // Velocity is forced to zero on every frame of states 16 and 4. This keeps the
                // launcher parked even if something else writes a velocity.
                physicsComponent.velocity.x = 0;
                if (animationComponent.animations.get(16).isAnimationFinished(stateComponent.time)) {
                    stateComponent.set(4);
                    if (sound != null) {
                        sound.changeState();
                    }
                }
                break;
            case 4: //ждём перезарядки
                physicsComponent.velocity.x = 0;

                // Fires only after more than fireRate seconds in state 4, and only while the enemy
                // is alive and has no StunComponent. A stunned launcher stays in state 4 and fires
                // on the first frame after the stun component is gone.
                if (alive.isAlive && stateComponent.time > (enemy.fireRate)) {
                    if (stun == null) {
                        attack(entity);
                    }
                }
                break;
            case 1://стреляем
                if (animationComponent.animations.get(1).isAnimationFinished(stateComponent.time)) {
                    stateComponent.set(4);
                    if (sound != null) {
                        sound.changeState();
                    }
                }
                break;
        }
    }

    public void attack(Entity entity) {
        // Ashley's getSystem returns null when a system is absent, so attacking requires a
        // RenderingSystem in the same engine.
        engine.getSystem(RenderingSystem.class).shakeCamera();

        StateComponent state = Mappers.state.get(entity);
        // Moving to state 1 here means the reload branch in processEntity stops matching, so only
        // one rocket is spawned per reload.
        state.set(1);
        SoundComponent sound = Mappers.sound.get(entity);
        if (sound != null) {
            sound.changeState();
        }

        TransformComponent pos = Mappers.transform.get(entity);
        BoundsComponent bounds = Mappers.bounds.get(entity);

        // The rocket spawns 400 units to the right and 70 units above the top of the bounds. For
        // example, a launcher at (100, 50) with bounds height 120 fires from (500, 240). Its
        // damage is copied from the enemy's EnemyComponent.
        Entity rocketEntity = RocketEntity.createRocketEntity(pos.pos.x + 400,
                pos.pos.y + bounds.getBound().getHeight() + 70,
                0,
                engine,
                Mappers.enemy.get(entity).damage
        );
        engine.addEntity(rocketEntity);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
