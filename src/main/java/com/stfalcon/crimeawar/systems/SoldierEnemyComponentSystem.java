/*
 * Runs a soldier enemy that patrols to random x positions on its own row and stops to shoot.
 * States 0 and 112 are the two walking states, chosen by whether the heading points to negative or
 * non-negative x; state 1 is the attack animation. While walking, a soldier fires once readyShoot
 * is set and its state time passes the fire rate; readyShoot is set on reaching a patrol target.
 * After the attack animation it either walks to a new target or, if still touching something,
 * tries to shoot again. Bullets come from ShootingEnemySystem, which must be in the same engine.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.CollisionComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ShootingEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.SoldierEnemyComponent;
import com.stfalcon.crimeawar.managers.AudioManager;

import java.util.Iterator;

public class SoldierEnemyComponentSystem extends IteratingSystem {

    /**
     * Assigned in addedToEngine; attack uses it to find ShootingEnemySystem.
     */
    Engine engine;

    public SoldierEnemyComponentSystem() {
        super(Family.all(SoldierEnemyComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        MovementComponent moving = Mappers.move.get(entity);
        StateComponent state = Mappers.state.get(entity);
        EnemyComponent enemy = Mappers.enemy.get(entity);
        AliveComponent alive = Mappers.alive.get(entity);
        ShootingEnemyComponent shootingEnemyComponent = Mappers.shootingEnemy.get(entity);
        AnimationComponent animation = Mappers.animation.get(entity);
        SoldierEnemyComponent soldierEnemyComponent = Mappers.soldier.get(entity);
        TransformComponent transformComponent = Mappers.transform.get(entity);
        // Null unless the soldier is stunned. A stun blocks decisions in the walking states but
        // not the end of an attack in state 1.
        StunComponent stunComponent = Mappers.stun.get(entity);
        CollisionComponent collision = Mappers.collision.get(entity);
        SoundComponent soundComponent = Mappers.sound.get(entity);

        switch (state.get()) {
            case 0:
            {
                if (alive.isAlive && stunComponent == null) {
                    // A shot returns at once, skipping the target check for this frame.
                    if(attackState(entity, moving, state, enemy, shootingEnemyComponent, soldierEnemyComponent, soundComponent))
                        return;
                    // Arrival means within 1 unit on each axis. A new target is picked and
                    // shooting is armed, so the first shot comes after reaching a patrol point
                    // unless readyShoot was already set.
                    if(soldierEnemyComponent.target.epsilonEquals(transformComponent.pos.x, transformComponent.pos.y, 1f)) {
                        newTarget(entity);
                        soldierEnemyComponent.readyShoot = true;
                    }
                }
                break;
            }
            /**
             * Новая цель
             * Атака
             * */
            case 1:
            {
                // Key 1 holds the attack animation; until it finishes by the state time, the
                // soldier stays in place with zero velocity.
                if(animation.animations.get(1).isAnimationFinished(state.time)) {
                    // An empty collision list means nothing blocks the soldier, so it resumes
                    // patrolling.
                    if (collision.collisions.size == 0) {
                        newTarget(entity);
                        // newTarget sets velocity first, so the walking state matches the new
                        // direction: negative x gives state 0, otherwise 112.
                        if (moving.velocity.x < 0) {
                            state.set(0);
                            if (soundComponent != null)soundComponent.changeState();

                        }
                        else {
                            state.set(112);
                            if (soundComponent != null)soundComponent.changeState();
                        }
                        return;
                    } else {
                        // keep only collisions with barriers
                        Iterator<Entity> iter = collision.collisions.iterator();
                        while(iter.hasNext()) {
                            Entity collideWith = iter.next();
                            if(Mappers.barrier.get(collideWith) == null)iter.remove();
                        }
                        soldierEnemyComponent.readyShoot = true;
                        // If no shot is fired, the soldier stays in state 1 and this branch runs
                        // again next frame.
                        if(attackState(entity, moving, state, enemy, shootingEnemyComponent, soldierEnemyComponent, soundComponent)) return;
                    }
                }
                break;
            }
            case 112:
            {
                // Same logic as state 0; only the walking state differs.
                if (alive.isAlive && stunComponent == null) {
                    if(attackState(entity, moving, state, enemy, shootingEnemyComponent, soldierEnemyComponent, soundComponent))
                        return;
                    if(soldierEnemyComponent.target.epsilonEquals(transformComponent.pos.x, transformComponent.pos.y, 1f)) {
                        newTarget(entity);
                        soldierEnemyComponent.readyShoot = true;
                    }
                }
                break;
            }
        }
    }

    private boolean attackState(Entity entity, MovementComponent moving, StateComponent state, EnemyComponent enemy, ShootingEnemyComponent shootingEnemyComponent, SoldierEnemyComponent soldierEnemyComponent, SoundComponent soundComponent) {
        // All three must hold: a shooting component, an armed readyShoot and more state time than
        // fireRate.
        if (shootingEnemyComponent != null && soldierEnemyComponent.readyShoot && state.time > enemy.fireRate) {
            attack(entity);
            if (soundComponent != null)AudioManager.getInstance().playSomeEnemySound(soundComponent.hitSound);
            // Velocity is zeroed so the soldier stands still through the attack animation.
            moving.velocity.y = 0;
            moving.velocity.x = 0;
            state.set(1);
            if (soundComponent != null)soundComponent.changeState();
            return true;
        }
        return false;
    }

    public void newTarget(Entity entity){
        TransformComponent transform = Mappers.transform.get(entity);
        SoldierEnemyComponent soldierEnemyComponent = Mappers.soldier.get(entity);
        MovementComponent moving = Mappers.move.get(entity);
        // x is random from 400 up to below maxX, and y is kept. E.g. maxX 1200 gives nextInt(800)
        // + 400, so 400..1199. maxX must be at least 401, or nextInt gets a bound of zero or less
        // and throws.
        soldierEnemyComponent.target.set(CrimeaWarGame.random.nextInt((int) (SoldierEnemyComponent.maxX - 400f)) + 400f, transform.pos.y);
        Vector2 buf = new Vector2(soldierEnemyComponent.target).sub(transform.pos.x, transform.pos.y);
        // Since y is unchanged, the unit vector is (1, 0) or (-1, 0); a target at the current x
        // leaves (0, 0), which nor keeps as zero.
        buf.nor();
        moving.velocity.set(buf);
    }

    public void attack(Entity enemy) {
        // Throws a NullPointerException if no ShootingEnemySystem is in the engine.
        engine.getSystem(ShootingEnemySystem.class).shoot(enemy);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = engine;
    }
}
