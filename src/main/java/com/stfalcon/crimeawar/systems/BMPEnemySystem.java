/*
 * Drives armoured enemies through a three-state cycle on their StateComponent. State 0 advances
 * until x drops below 600. State 4 holds position and fires through ShootingEnemySystem once
 * stc.time exceeds fireRate. State 1 plays the attack animation before returning to 4. While in
 * state 1 or 4 the entity also spawns OMON1 enemies at a throttled rate through EnemyFactory, and
 * each state change calls SoundComponent.changeState when the entity has one.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.BMPEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.level.EnemyFactory;
import com.stfalcon.crimeawar.managers.BalanceManager;

public class BMPEnemySystem extends IteratingSystem{
    PooledEngine engine;

    public BMPEnemySystem() {
        super(Family.all(BMPEnemyComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        MovementComponent mc = Mappers.move.get(entity);
        StateComponent stc = Mappers.state.get(entity);
        EnemyComponent ec = Mappers.enemy.get(entity);
        AliveComponent alc = Mappers.alive.get(entity);
        AnimationComponent ac = Mappers.animation.get(entity);
        TransformComponent tc = Mappers.transform.get(entity);
        StunComponent stun = Mappers.stun.get(entity);


        // Spawning runs only in the two firing states, so it starts once the entity has stopped
        // advancing.
        if (stc.get() == 1 ||
                stc.get() == 4) {
            tryToBornEnemy(entity);
        }

        final SoundComponent sound = Mappers.sound.get(entity);
        switch (stc.get()) {
            case 0:
                // check if the place for attack has been reached
                if (tc.pos.x < 600) {
                    // switching to the attack loop
                    stc.set(4);
                    if (sound != null) {
                        sound.changeState();
                    }
                }
                break;
            case 1:
                // attack finished
                if (ac.animations.get(stc.get()).isAnimationFinished(stc.time)) {
                    stc.set(4);
                    if (sound != null) {
                        sound.changeState();
                    }
                }
                break;
            case 4:
                // Zeroed every frame in state 4, so the entity stays put while firing.
                mc.velocity.x = 0;
                if (alc.isAlive) {
                    // Stunned or dead entities stay in state 4 without attacking.
                    if (stc.time > ec.fireRate && stun == null) {
                        attack(entity);
                    }
                }
                break;
        }

    }

    private void tryToBornEnemy(Entity entity) {
        BMPEnemyComponent bmpComponents = Mappers.bmpComponents.get(entity);
        // Uses wall-clock milliseconds rather than deltaTime. With a 3000 ms delay and the last
        // spawn at 10000, the next spawn happens on the first frame after 13000.
        if (bmpComponents.enemyBornDelay + bmpComponents.lastBornEnemyTime < System.currentTimeMillis()) {

            TransformComponent tc = Mappers.transform.get(entity);

            bmpComponents.lastBornEnemyTime = System.currentTimeMillis();

            // Spawns at the horizontal centre of the bounds with a random vertical offset of 0 to
            // 99, so the entity needs a BoundsComponent.
            EnemyFactory.addEnemy(BalanceManager.ENEMIES_TYPE.OMON1, tc.pos.x + Mappers.bounds.get(entity).bounds.width / 2, tc.pos.y + CrimeaWarGame.random.nextInt(100), engine);
        }

    }

    public void attack(Entity entity) {
        // Switching to state 1 makes processEntity wait for the attack animation to finish before
        // the loop can fire again.
        Mappers.state.get(entity).set(1);
        final SoundComponent sound = Mappers.sound.get(entity);
        if (sound != null) {
            sound.changeState();
        }
        engine.getSystem(ShootingEnemySystem.class).shoot(entity);
    }



    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
