/*
 * Runs ground and other non-helicopter enemies through their death sequence and applies damage to
 * them. Each frame, update clears two running sums. The per-entity iteration then adds every
 * non-empty enemy's current and maximum health to them, and update turns the totals into the
 * percentage that checkEnemyHealth reports. hit is the entry point for damage: it reduces health
 * after armor and, on the killing blow, moves the enemy to state 2, which processEntity follows
 * until the death animation ends and the entity gets a RemovalComponent. The engine and sibling
 * systems are cached in addedToEngine or on the first hit, so hit must only be called after this
 * system has joined an engine.
 */
package com.stfalcon.crimeawar.systems;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.HelicopterComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.utils.StuffFactory;
import com.stfalcon.crimeawar.utils.TextUtils;

public class EnemySystem extends IteratingSystem {
    PooledEngine engine;
    /**
     * maxHealth and currentHealth are totals across all counted enemies for the current frame, not
     * one entity's values.
     */
    float maxHealth;
    float currentHealth;
    /**
     * Combined health of all counted enemies as a percentage of their combined maximum, as of the
     * last update.
     */
    float percentOfHealthSpawn;
    LifeBarEntitiesSystem lifeBarSystem;
    private BurningSystem burningSystem;
    private StunSystem stunSystem;

    public EnemySystem() {
        super(Family.all(EnemyComponent.class).exclude(HelicopterComponent.class).get());
    }

    @Override
    public void update(float deltaTime) {
        // The sums must be cleared before super.update, which calls processEntity once per entity;
        // without this they would keep growing across frames.
        maxHealth = 0;
        currentHealth = 0;
        super.update(deltaTime);
        // Example: enemies at 30 of 100 and 50 of 100 give 80 / 200 * 100 = 40. With no counted
        // enemies maxHealth stays 0, and the else branch avoids dividing by zero.
        if (maxHealth > 0) {
            percentOfHealthSpawn = currentHealth / maxHealth * 100;
        } else {
            percentOfHealthSpawn = 0;
        }
    }

    @Override
    public void processEntity(final Entity entity, float deltaTime) {
        final MovementComponent move = Mappers.move.get(entity);
        final StateComponent state = Mappers.state.get(entity);
        EnemyComponent enemy = Mappers.enemy.get(entity);
        AliveComponent alive = Mappers.alive.get(entity);
        SoundComponent soundC = Mappers.sound.get(entity);

        // Empty enemies return before the sums, so they neither count toward the health percentage
        // nor run the state logic.
        if (enemy.isEmpty) {
            return;
        }

        currentHealth += alive.health;
        maxHealth += alive.maxHealth;

        final AnimationComponent animation = Mappers.animation.get(entity);
        // States 0 and 1 need nothing here; state 2 is the one hit sets when the enemy dies.
        switch (state.get()) {
            case 0:
            case 1:
                break;
            case 2:
                // Movement is optional; when it is present, the enemy is stopped horizontally
                // while its death animation plays.
                if (move != null) {
                    move.velocity.x = 0;
                }
                // Moving to state 3 as soon as the animation ends keeps this branch from firing
                // again on later frames.
                if (animation.animations.get(2).isAnimationFinished(state.time)) {
                    state.set(3);
                    if (soundC != null) {
                        soundC.changeState();
                        AudioManager.getInstance().stopSomeEnemySound(soundC.movingSound);
                    }

                    // An entity without an air-enemy component is tweened with tween type 3 toward
                    // 0 over 0.5 seconds and is only marked for removal in the callback; air
                    // enemies are marked at once.
                    if (Mappers.airEnemy.get(entity) == null) {
                        Tween.to(entity, 3, 0.5f).target(0).setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                entity.add(engine.createComponent(RemovalComponent.class));
                            }
                        }).start(CrimeaWarGame.tweenManager);
                    } else {
                        entity.add(engine.createComponent(RemovalComponent.class));
                    }

                }
                break;
            // Animation 128 plays through once, and then the enemy returns to state 0.
            case 128:
                if (animation.animations.get(128).isAnimationFinished(state.time)) {
                    state.set(0);
                }
                break;
        }
    }

    /**
     * Rounds the scaled reward up and adds it to the world's earned money as a side effect.
     * Example: reward 10 with a multiplier of 1.25 gives ceil(12.5) = 13.
     */
    private int rewardForKilling(EnemyComponent enemy) {
        int killReward = (int) Math.ceil(enemy.reward * BalanceManager.getLevelReward(World.levelManager.levelStatus).monsterKilledRewardMultiplier);
        World.earnedMoney += killReward;
        return killReward;
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // The cast requires a PooledEngine, whose createComponent supplies the RemovalComponent
        // instances used here.
        this.engine = (PooledEngine) engine;
        this.lifeBarSystem = engine.getSystem(LifeBarEntitiesSystem.class);
    }


    /**
     * Returns true only on the hit that kills. A miss on an entity without EnemyComponent, a hit
     * on an already dead enemy and a hit that leaves the enemy alive all return false.
     */
    public boolean hit(final float amount, final Entity entity) {
        // Looking these systems up on first use rather than in addedToEngine means they are found
        // even when they were added to the engine after this system.
        if (burningSystem == null) {
            burningSystem = engine.getSystem(BurningSystem.class);
        }
        if (stunSystem == null) {
            stunSystem = engine.getSystem(StunSystem.class);
        }

        AliveComponent alive = Mappers.alive.get(entity);
        StateComponent state = Mappers.state.get(entity);
        EnemyComponent enemy = Mappers.enemy.get(entity);
        TransformComponent transform = Mappers.transform.get(entity);

        if (enemy == null) {
            return false;
        }

        // An empty enemy is marked for removal instead of taking damage.
        if (enemy.isEmpty) {
            entity.add(engine.createComponent(RemovalComponent.class));
            return false;
        }

        if (!alive.isAlive) {
            return false;
        }
        // Armor removes a fraction of the damage: 20 damage with armorCoef 0.25 takes 20 - 5 = 15
        // health.
        float coef = enemy.armorCoef;
        alive.subHealth(amount - coef * amount);

        if (!alive.isAlive) {
            // Burning and stun are cleared from the dead entity before its death state is set.
            burningSystem.stopBurning(entity);
            stunSystem.removeStun(entity);

            if (enemy.listener != null) {
                enemy.listener.onDie();
            }
            // State 2 hands the entity to the death branch in processEntity.
            state.set(2);

            SoundComponent soundC = Mappers.sound.get(entity);

            if (soundC != null) {
                soundC.changeState();
                AudioManager.getInstance().playSomeEnemySound(soundC.deathSound);
            }
            lifeBarSystem.hide(enemy.lifeBar);
            int killReward;
            // Only positive rewards pay out. The amount is shown near the centre of the enemy's
            // bounds, shifted horizontally by rewardTitleOffset.
            if (Mappers.enemy.get(entity).reward > 0) {
                killReward = rewardForKilling(Mappers.enemy.get(entity));
                TextUtils.showKillingEnemyReward(transform.pos.x + Mappers.bounds.get(entity).bounds.width / 2 + enemy.rewardTitleOffset,
                        transform.pos.y + Mappers.bounds.get(entity).bounds.height / 2,
                        String.valueOf(killReward), engine);
            }

            // nextInt(100) yields 0 to 99, so the values 0 to 14 give a 15 percent chance to drop
            // random stuff at the enemy's position.
            if (CrimeaWarGame.random.nextInt(100) < 15) {
                StuffFactory.createRandomStuff(transform.pos.x, transform.pos.y);
            }
            return true;
        } else {
            // An enemy that survives the hit shows its life bar, if it has one.
            if (enemy.lifeBar != null) {
                lifeBarSystem.appear(enemy.lifeBar);
            }
            return false;
        }
    }

    /**
     * Returns the value from the last update; nothing is recalculated on call.
     */
    public float checkEnemyHealth() {
        return percentOfHealthSpawn;
    }
}
