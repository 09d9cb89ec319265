/*
 * Builds a helicopter enemy that carries off stuff the player has lost. The helicopter takes one
 * stolen item type and count from StealingSystem, enters from beyond the left and top edges, and
 * is handed to HelicopterSystem.newTarget. Its death listener enlarges the helicopter and drops
 * that same stuff at its position through StuffFactory. Both StealingSystem and HelicopterSystem
 * must be in the engine. Unlike the other enemy factories it sets fixed stats and creates no life
 * bar.
 */
package com.stfalcon.crimeawar.entities.enemy;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.utils.ObjectMap;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.CollisionComponent;
import com.stfalcon.crimeawar.components.HelicopterComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;
import com.stfalcon.crimeawar.systems.HelicopterSystem;
import com.stfalcon.crimeawar.systems.StealingSystem;
import com.stfalcon.crimeawar.utils.StuffFactory;
import com.stfalcon.crimeawar.utils.StuffType;

/**
 * Only one factory exists here; the start point is fixed rather than passed in.
 */
public class HelicopterEntity {

    public static Entity createHelicopterEntity(PooledEngine engine) {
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
        HelicopterComponent helicopter = engine.createComponent(HelicopterComponent.class);

        SoundComponent sound = engine.createComponent(SoundComponent.class);
        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("helicopter-move"),
                AudioManager.MOVING.FLYING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);
        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("helicopter-hit"), AudioManager.MOVING.FLYING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().enemySounds.get("helicopter-die"),
                AudioManager.MOVING.FLYING, AudioManager.LIVING.DYING);
        // Only walk timing and silentSpendTime are set; the hit interval keeps whatever value the
        // pooled component holds.
        sound.deltaWalkPlayTime = 3;
        sound.silentSpendTime = 10;

        // The start is 50 units left of x 0 and 100 above viewportHeight. The height sum is
        // truncated to an int, so 480.5 becomes y 580.
        position.pos.x = -50;
        int startY = (int) (CrimeaWarGame.viewportHeight + 100);
        position.pos.y = startY;
        // z is fixed at 50 instead of following y as in the other enemy factories, and the sprite
        // is drawn at three quarters of its size.
        position.pos.z = 50;
        position.scale.set(.75f, .75f);
        // No attack clip under key 1 is registered; only idle (0) and the shared air explosion
        // (2).
        animation.animations.put(0, Assets.getInstance().animations.get("helicopter-idle"));
        animation.animations.put(2, Assets.getInstance().animations.get("explosion-air"));


        state.set(0);


        // One point of health means any damage that reaches it at all is enough to kill it. It
        // gives no reward and moves with a speed coefficient of 4.
        alive.maxHealth = 1;
        alive.health = alive.maxHealth;
        enemy.reward = 0;
        move.speedCoef = 4;
        // The balance reference is a fixed BalanceManager field, not a type lookup, and none of
        // its stats are copied into the components.
        enemy.balanceEnemyValue = BalanceManager.helicopter;
        // The random stolen entry is split into the helicopter component, so the stuff type and
        // amount stay with this entity until it dies.
        ObjectMap.Entry<StuffType, Integer> entry = engine.getSystem(StealingSystem.class).getRandomStolenStuff();
        helicopter.stuff = entry.key;
        helicopter.count = entry.value;
        enemy.listener = new EnemyComponent.EnemyListener() {

            @Override
            public void onDie() {
                // On death the sprite is doubled from 0.75 to 1.5 scale. The stuff is then
                // recreated at the current position with the stored count, passing true as the
                // last argument.
                position.scale.set(1.5f, 1.5f);
                StuffFactory.createStuff(helicopter.stuff, position.pos.x, position.pos.y, helicopter.count, true);
            }

            // Attack and special animation hooks are left empty; this enemy only flies and drops
            // stuff.
            @Override
            public void onAttack() {

            }

            @Override
            public void showSpecAnimation(Entity enemyEntity) {

            }
        };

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
        entity.add(helicopter);
        entity.add(sound);

        // The helicopter is registered with HelicopterSystem only after all components are
        // attached, so the system receives the complete entity.
        engine.getSystem(HelicopterSystem.class).newTarget(entity);
        return entity;
    }

}
