/*
 * Runs the attack phase of walking enemies: in state 1 a living enemy is halted and strikes what
 * it collides with each time its timer passes fireRate. Strikes lower the outpost's health or a
 * barrier's health, and when a barrier falls or nothing worth hitting remains, walk returns the
 * enemy to state 0 moving left. State 0 gets no per-frame handling here.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.BarrierComponent;
import com.stfalcon.crimeawar.components.CollisionComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.WalkingEnemyComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;

import java.util.Iterator;

public class WalkingEnemySystem extends IteratingSystem {
    PooledEngine engine;

    public WalkingEnemySystem() {
        super(Family.all(WalkingEnemyComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        MovementComponent movement = Mappers.move.get(entity);
        StateComponent state = Mappers.state.get(entity);
        EnemyComponent enemy = Mappers.enemy.get(entity);
        AliveComponent alive = Mappers.alive.get(entity);
        StunComponent stun = Mappers.stun.get(entity);
        CollisionComponent collision = Mappers.collision.get(entity);

        if (state.get() == 1) {
            if (alive.isAlive) { //attack
                if (enemy.listener != null) {
                    // onAttack fires on every attacking frame, not only when a strike lands.
                    enemy.listener.onAttack();
                }

                enemy.timeToAttack += deltaTime;

                movement.velocity.x = 0;
                // The timer keeps growing while stunned or hidden, so the strike lands on the
                // first frame both clear, then restarts at 0.
                if (enemy.timeToAttack > enemy.fireRate) {
                    // fighting
                    if (stun == null && Mappers.texture.get(entity).isVisible) {
                        attack(entity, collision);
                        enemy.timeToAttack = 0;
                    }
                }
            }
        }
    }

    public void attack(Entity entity, CollisionComponent collision) {
        SoundComponent soundComponent = Mappers.sound.get(entity);
        // The sound component is required here; the hit sound plays only when deltaHitPlayTime
        // exceeds 50.
        if (soundComponent.deltaHitPlayTime > 50) {
            AudioManager.getInstance().playSomeEnemySound(soundComponent.hitSound);
        }
        StateComponent state = Mappers.state.get(entity);
        EnemyComponent enemy = Mappers.enemy.get(entity);

        if (collision.collisions.size > 0) {
            // first() throws on an empty array, so an outpost entity must exist whenever an enemy
            // has collisions.
            Entity outpost = engine.getEntitiesFor(Family.all(OutpostComponent.class).get()).first();
            Iterator iterator = collision.collisions.iterator();
            while (iterator.hasNext()) {
                Entity candidate = (Entity) iterator.next();
                if (outpost == candidate) {
                    // Returns without walk, so the enemy stays in state 1 and keeps striking the
                    // outpost.
                    Mappers.outpost.get(outpost).subHealth(enemy.damage);
                    return;
                } else {
                    if (Mappers.barrier.get(candidate) != null) {
                        BarrierComponent barrier = Mappers.barrier.get(candidate);
                        barrier.health -= enemy.damage;
                        if (barrier.health <= 0) {
                            candidate.add(engine.createComponent(RemovalComponent.class));
                            // Dropped from collisions before walk so the destroyed barrier is not
                            // struck again; a surviving barrier also returns, keeping state 1.
                            collision.collisions.remove(candidate);
                            AudioManager.playSound(Assets.getInstance().sounds.get("stop-destroy"));
                            walk(entity, state);
                        }
                        return;
                    } else {
                        // Collisions that are neither outpost nor barrier are discarded; if only
                        // such remain the loop ends and the enemy walks on.
                        iterator.remove();
                    }
                }
            }
            walk(entity, state);
        } else {
            walk(entity, state);
        }
    }

    private void walk(Entity entity, StateComponent state) {
        state.set(0);
        MovementComponent move = Mappers.move.get(entity);
        // Only x is set, to -1, sending the enemy left and leaving y unchanged.
        move.velocity.x = -1;

        SoundComponent soundComponent = Mappers.sound.get(entity);
        if (soundComponent != null) {
            soundComponent.changeState();
            AudioManager.getInstance().playSomeEnemySound(soundComponent.movingSound);
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // Throws ClassCastException unless the engine is a PooledEngine, which createComponent
        // needs.
        this.engine = (PooledEngine) engine;
    }
}
