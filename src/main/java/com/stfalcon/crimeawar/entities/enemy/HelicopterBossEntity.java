/*
 * Builds the HELICOPTER_BOSS, a flying and shooting enemy that also carries a spawner component
 * that makes it release drones. Pooled components are filled with two sets of run and attack
 * clips, death and open clips, sounds and balance stats. A death listener nudges its position, and
 * spawner settings tie the drones to animation state 40. Once the entity and its life bar are
 * assembled, the boss is registered with AirEnemySystem.newTarget, so that system must be present
 * in the engine.
 */
package com.stfalcon.crimeawar.entities.enemy;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.CollisionComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.AirEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.EnemySpawnerComponent;
import com.stfalcon.crimeawar.components.enemies.HelicopterBossComponent;
import com.stfalcon.crimeawar.components.enemies.ShootingEnemyComponent;
import com.stfalcon.crimeawar.entities.LifeBarEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;
import com.stfalcon.crimeawar.systems.AirEnemySystem;

public class HelicopterBossEntity {

    public static Entity createHelicopterBossEntity(PooledEngine engine) {
        // Default spawn: x is 50 past viewportWidth and y is nextInt(200), from 0 to 199, which
        // the full factory then raises by 200.
        return createHelicopterBossEntity(engine, CrimeaWarGame.viewportWidth + 50f, CrimeaWarGame.random.nextInt(200));
    }

    public static Entity createHelicopterBossEntity(PooledEngine engine, float X, float Y) {
        Entity entity = engine.createEntity();

        TransformComponent position = engine.createComponent(TransformComponent.class);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        OutpostComponent outpost = engine.createComponent(OutpostComponent.class);
        BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        AnimationComponent animation = engine.createComponent(AnimationComponent.class);
        StateComponent state = engine.createComponent(StateComponent.class);
        MovementComponent move = engine.createComponent(MovementComponent.class);
        CollisionComponent col = engine.createComponent(CollisionComponent.class);
        AliveComponent alive = engine.createComponent(AliveComponent.class);
        EnemyComponent enemy = engine.createComponent(EnemyComponent.class);
        AirEnemyComponent droner = engine.createComponent(AirEnemyComponent.class);
        ShootingEnemyComponent shooting = engine.createComponent(ShootingEnemyComponent.class);
        EnemySpawnerComponent spawner = engine.createComponent(EnemySpawnerComponent.class);
        HelicopterBossComponent heliBoss = engine.createComponent(HelicopterBossComponent.class);

        position.pos.x = X;
        // The boss flies 200 units above the requested Y, so the default range of 0..199 becomes
        // 200..399. z copies this raised value, unlike the drone, whose z keeps the unshifted
        // argument.
        position.pos.y = Y + 200f;
        position.pos.z = position.pos.y;

        // The main map holds run (0), attack (1), death (2) and open (40). The boss component
        // keeps a second run and attack pair under the same keys 0 and 1, so the clip for a key
        // can be swapped without renumbering states.
        animation.animations.put(0, Assets.getInstance().animations.get("helicopter_boss-run"));
        animation.animations.put(1, Assets.getInstance().animations.get("helicopter_boss-attack"));
        heliBoss.animationWithoutContainer.put(0, Assets.getInstance().animations.get("helicopter_boss-destroy-run"));
        heliBoss.animationWithoutContainer.put(1, Assets.getInstance().animations.get("helicopter_boss-destroy-attack"));
        animation.animations.put(2, Assets.getInstance().animations.get("helicopter_boss-death"));
        // Key 40 is the state that statesToBorn refers to below, so the two numbers must stay
        // equal.
        animation.animations.put(40, Assets.getInstance().animations.get("helicopter_boss-open"));

        SoundComponent sound = engine.createComponent(SoundComponent.class);
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("helicopter_boss-move"), AudioManager.MOVING.FLYING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("helicopter_boss-hit"), AudioManager.MOVING.FLYING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().enemySounds.get("helicopter_boss-die"),
                AudioManager.MOVING.FLYING, AudioManager.LIVING.DYING);
        // The spawn sound is stored on the spawner and not in the sound component, and it is
        // fetched through getEnemySound instead of a direct map lookup.
        spawner.spawnSound = Assets.getInstance().getEnemySound("helicopter_boss-spawn");
        // Timing matches the drone: walk interval 1, hit interval 99 and silentSpendTime 2.
        sound.deltaWalkPlayTime = 1f;
        sound.deltaHitPlayTime = 99f;
        sound.silentSpendTime = 2;

        // Bounds come from frame 0 of the run clip. The position was already set above and is not
        // centred on them.
        bounds.bounds.setSize(
                animation.animations.get(0).getKeyFrame(0).getRegionWidth(),
                animation.animations.get(0).getKeyFrame(0).getRegionHeight());


        state.set(0);

        // Stats are copied from the HELICOPTER_BOSS balance entry; health starts full at maxHp.
        enemy.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.ENEMIES_TYPE.HELICOPTER_BOSS);
        alive.maxHealth = enemy.balanceEnemyValue.maxHp;
        alive.health = alive.maxHealth;
        enemy.reward = enemy.balanceEnemyValue.reward;
        enemy.armorCoef = enemy.balanceEnemyValue.armor;
        enemy.damage = enemy.balanceEnemyValue.damage;
        move.speedCoef = enemy.balanceEnemyValue.speedCoef;
        enemy.fireRate = enemy.balanceEnemyValue.fireRate;
        enemy.difficulty = enemy.balanceEnemyValue.difficultyCoef;
        // Only the direction is set here: -1 toward smaller x, scaled separately by speedCoef.
        move.velocity.x = -1f;
        // The listener captures the local transform, so it moves this entity's own position
        // component.
        enemy.listener = new EnemyComponent.EnemyListener() {

            @Override
            public void onDie() {
                // On death the boss shifts 125 units left and 75 down; a boss dying at (900, 300)
                // is redrawn at (775, 225).
                position.pos.x = position.pos.x - 125f;
                position.pos.y = position.pos.y - 75f;
            }

            // The attack and special animation hooks need no boss-specific behaviour, so both are
            // left empty.
            @Override
            public void onAttack() {

            }

            @Override
            public void showSpecAnimation(Entity enemyEntity) {

            }
        };
        // drones are spawned while the "open" animation state is active
        spawner.statesToBorn = new int[]{40};
        // Spawned children are drones, the same type that DroneEntity builds.
        spawner.typeToBorn = BalanceManager.ENEMIES_TYPE.DRONE;
        // The delay between spawns is 5000, given as a long literal; its time unit comes from the
        // system that reads it.
        spawner.enemyBornDelay = 5000L;

        // Both the spawner and the boss component are attached last, so the entity only gains them
        // once every field above is set.
        entity.add(position);
        entity.add(texture);
        entity.add(outpost);
        entity.add(bounds);
        entity.add(animation);
        entity.add(state);
        entity.add(move);
        entity.add(col);
        entity.add(enemy);
        entity.add(alive);
        entity.add(droner);
        entity.add(shooting);
        entity.add(sound);
        entity.add(spawner);
        entity.add(heliBoss);

        // The life bar is built from the boss balance entry's hbX, hbY and hbW once every
        // component is attached.
        enemy.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity, enemy.balanceEnemyValue.hbX, enemy.balanceEnemyValue.hbY, enemy.balanceEnemyValue.hbW);

        // Registration with AirEnemySystem comes last, after the life bar exists, so the system
        // sees the complete boss.
        engine.getSystem(AirEnemySystem.class).newTarget(entity);
        return entity;
    }
}
