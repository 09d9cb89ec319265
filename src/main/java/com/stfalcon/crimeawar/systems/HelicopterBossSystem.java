/*
 * Advances a helicopter boss through a status machine kept in its HelicopterBossComponent,
 * separate from the entity's animation state. Status 10 counts time while the boss is alive. Below
 * half health it goes to 20; after the interval it enters 40 and sets animation state 40. Status
 * 40 waits for that animation to finish and then returns to 10. Status 20 swaps in the animations
 * from animationWithoutContainer and goes to 30, which has no further transitions here. Both 20
 * and 40 ask AirEnemySystem for a new target.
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
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.HelicopterBossComponent;

public class HelicopterBossSystem extends IteratingSystem {
    private PooledEngine engine;

    public HelicopterBossSystem() {
        super(Family.all(HelicopterBossComponent.class).get());
    }

    @Override
    public void processEntity(final Entity entity, float deltaTime) {
        final MovementComponent move = Mappers.move.get(entity);
        final StateComponent state = Mappers.state.get(entity);
        EnemyComponent enemy = Mappers.enemy.get(entity);
        AliveComponent alive = Mappers.alive.get(entity);
        HelicopterBossComponent juggernaut = Mappers.helicopterBoss.get(entity);
        final AnimationComponent animation = Mappers.animation.get(entity);

        switch (juggernaut.status) {
            case 10:
                if (alive.isAlive) {
                    juggernaut.timeToBorn += deltaTime;
                    // Example: 40 of 100 health gives 0.4, which is below 0.5, so the switch to 20
                    // takes priority over the timer check.
                    if (alive.health / alive.maxHealth < 0.5f) {
                        juggernaut.status = 20;
                    } else {
                        if (juggernaut.timeToBorn > 5) { // 5 seconds born new enemies
                            state.set(40);
                            juggernaut.status = 40;
                            // The timer is reset on entering 40 and does not advance while there,
                            // so each wait starts from zero after the return to 10.
                            juggernaut.timeToBorn = 0;
                        }
                    }
                }
                break;
            case 20:
                state.set(0);
                juggernaut.status = 30;
                // Animations 0 and 1 are replaced in place, so later lookups for those states use
                // the new set.
                animation.animations.put(0, juggernaut.animationWithoutContainer.get(0));
                animation.animations.put(1, juggernaut.animationWithoutContainer.get(1));

                engine.getSystem(AirEnemySystem.class).newTarget(entity);
                break;
            case 30:
                break;
            case 40:
                // Without an animation for the current state, the status stays at 40.
                if (animation.animations.get(state.get()) != null && animation.animations.get(state.get()).isAnimationFinished(state.time)) {
                    juggernaut.status = 10;
                    state.set(0);
                    engine.getSystem(AirEnemySystem.class).newTarget(entity);
                }
                break;
        }
    }


    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
