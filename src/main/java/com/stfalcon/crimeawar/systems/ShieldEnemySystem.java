/*
 * Drives a shielded enemy through a one-way sequence of statuses: walking with the shield (10),
 * stopping to throw it away (20) and carrying on without it (30). The drop starts when remaining
 * health falls below a fraction of maximum health. When the throw animation ends, the enemy loses
 * armor, gets faster and switches to shieldless walk animations. Status 30 and any unlisted status
 * do nothing.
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
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ShieldEnemyComponent;

public class ShieldEnemySystem extends IteratingSystem {

    private PooledEngine engine;

    public ShieldEnemySystem() {
        super(Family.all(ShieldEnemyComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        MovementComponent move = Mappers.move.get(entity);
        StateComponent stateComponent = Mappers.state.get(entity);
        EnemyComponent enemyComponent = Mappers.enemy.get(entity);
        AliveComponent aliveComponent = Mappers.alive.get(entity);
        ShieldEnemyComponent shieldComponent = Mappers.shieldEnemy.get(entity);
        AnimationComponent animationComponent = Mappers.animation.get(entity);
        SoundComponent soundComponent = Mappers.sound.get(entity);

        switch (shieldComponent.status) {
            // walking with the shield
            case 10: {
                // Dead enemies never drop the shield. E.g. health 40 of maxHealth 100 gives 0.4,
                // which against a shieldDropCoef of 0.5 starts the drop.
                if (aliveComponent.isAlive) {
                    float percent = aliveComponent.health / aliveComponent.maxHealth;
                    if (percent < shieldComponent.shieldDropCoef) {
                        stateComponent.set(20);
                        if (soundComponent != null)soundComponent.deltaWalkPlayTime = ShieldEnemyComponent.stepSoundRun;
                        shieldComponent.status = 20;
                    }
                }
                break;
            }
            // throwing the shield away
            case 20: {
                // Zeroed every frame, so the enemy stands still for the whole throw animation.
                move.velocity.x =0;
                // Finished is judged by the state timer against the animation for the current
                // state. If none is registered, the enemy stays in status 20 without moving.
                if(animationComponent.animations.get(stateComponent.get()) != null && animationComponent.animations.get(stateComponent.get()).isAnimationFinished(stateComponent.time)) {
                    stateComponent.set(0);
                    if (soundComponent != null)soundComponent.changeState();
                    shieldComponent.status = 30;

                    // Applied once, since status 30 is set just before and is never left.
                    enemyComponent.armorCoef*= shieldComponent.shieldArmorDropCoef;
                    move.speedCoef*= 1.5f;
                    // Replaces velocity rather than scaling it, so the enemy moves toward negative
                    // x at shieldSpeedDropCoef.
                    move.velocity.x = - shieldComponent.shieldSpeedDropCoef;
                    // Only animation keys 0 and 1 are swapped for their shieldless versions; any
                    // other keys keep the shielded frames.
                    animationComponent.animations.put(0,shieldComponent.animationWithoutShield.get(0));
                    animationComponent.animations.put(1,shieldComponent.animationWithoutShield.get(1));
                }
                break;
            }
            case 30:{
                //NOP
                break;
            }
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine)engine;
    }
}
