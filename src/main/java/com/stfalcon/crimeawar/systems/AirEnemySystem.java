/*
 * Steers flying enemies between random points inside AirEnemyComponent.AIR_AREA and, for those
 * that also carry a ShootingEnemyComponent, fires through ShootingEnemySystem. processEntity runs
 * a two-state loop on the entity's StateComponent. In state 0 the enemy flies toward aec.target
 * and may attack, which switches it to state 1. State 1 waits for its animation to end, then picks
 * a new target and returns to 0. newTarget sets both the target and a unit-length velocity toward
 * it, and attack reaches the shooting system through the engine kept by addedToEngine.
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
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.AirEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ShootingEnemyComponent;
import com.stfalcon.crimeawar.managers.AudioManager;

public class AirEnemySystem extends IteratingSystem {
    /**
     * Set in addedToEngine; attack depends on it to look up ShootingEnemySystem.
     */
    Engine engine;

    public AirEnemySystem() {
        super(Family.all(AirEnemyComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        MovementComponent mc = Mappers.move.get(entity);
        StateComponent stc = Mappers.state.get(entity);
        EnemyComponent ec = Mappers.enemy.get(entity);
        AliveComponent alc = Mappers.alive.get(entity);
        ShootingEnemyComponent sec = Mappers.shootingEnemy.get(entity);
        AnimationComponent ac = Mappers.animation.get(entity);
        AirEnemyComponent aec = Mappers.airEnemy.get(entity);
        TransformComponent tc = Mappers.transform.get(entity);
        StunComponent stc2 = Mappers.stun.get(entity);

        switch (stc.get()) {
            case 0:
                if (alc.isAlive) {
                    if (sec != null) {
                        // shooting logic
                        if (aec.readyShoot && stc2 == null && stc.time > ec.fireRate) {
                            attack(entity);
                            AudioManager.getInstance().

                                    playSomeEnemySound(Mappers.sound.get(entity).hitSound);
                            // Nearly stops the enemy, leaving a slight rightward drift while state
                            // 1 plays; the return skips the retarget check for this frame.
                            mc.velocity.y = 0;
                            mc.velocity.x = 0.1f;

                            stc.set(1);
                            return;
                        }
                    }

                    //logic of moving to target point.
                    if (aec.target.epsilonEquals(tc.pos.x, tc.pos.y, 10) || tc.pos.x < 300 || tc.pos.y > CrimeaWarGame.screenHeight) {
                        newTarget(entity);
                        aec.readyShoot = true;
                    }
                }
                break;
            case 1:
                // A missing animation for state 1 counts as finished, so the enemy resumes flying
                // at once.
                if (ac.animations.get(stc.get()) == null || ac.animations.get(stc.get()).isAnimationFinished(stc.time)) {

                    newTarget(entity);
                    stc.set(0);
                }
                break;
        }

    }

    public void newTarget(Entity ent) {
        TransformComponent tc = Mappers.transform.get(ent);
        AirEnemyComponent aec = Mappers.airEnemy.get(ent);
        MovementComponent mc = Mappers.move.get(ent);
        // Adds integer offsets from 0 to width-1 and 0 to height-1, so the target lies inside the
        // area's rectangle.
        aec.target.set(AirEnemyComponent.AIR_AREA.x + CrimeaWarGame.random.nextInt((int) AirEnemyComponent.AIR_AREA.width), AirEnemyComponent.AIR_AREA.y + CrimeaWarGame.random.nextInt((int) AirEnemyComponent.AIR_AREA.height));
        Vector2 tmp = new Vector2(aec.target).sub(tc.pos.x, tc.pos.y);
        // Normalizing gives the velocity length 1 in the target's direction. For example, target
        // (500, 300) from position (800, 700) gives a difference of (-300, -400) and a velocity of
        // (-0.6, -0.8).
        tmp.nor();
        mc.velocity.set(tmp);
    }

    public void attack(Entity entity) {
        // getSystem returns null if no ShootingEnemySystem was added to the engine.
        engine.getSystem(ShootingEnemySystem.class).shoot(entity);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = engine;
    }
}
