/*
 * Builds a pooled Ashley entity for the APC enemy type. It attaches transform, texture, outpost,
 * bounds, animation, state, movement, collision, health, enemy, shooting, BMP and sound
 * components. Its stats are copied from BalanceManager's APC entry, and a life bar is linked to
 * it. The enemy listener's onDie plays the death sound and starts a tween timeline that spawns ten
 * explosions through addExplosion, spaced by short random pauses. The entity is returned without
 * being added to the engine, so the caller must add it.
 */
package com.stfalcon.crimeawar.entities.enemy;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.components.AliveComponent;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.CollisionComponent;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.BMPEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ShootingEnemyComponent;
import com.stfalcon.crimeawar.entities.ExplosionEntity;
import com.stfalcon.crimeawar.entities.LifeBarEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.SomeSound;

public class BMPEntity {

    public static Entity createBMPEntity(PooledEngine engine) {
        // The default spawn is 50 units past the right edge of the viewport, at a fixed y of 10.
        return createBMPEntity(engine, CrimeaWarGame.viewportWidth + 50, 10);
    }


    public static Entity createBMPEntity(PooledEngine engine, final float x, final float y) {
        Entity entity = engine.createEntity();

        TransformComponent position = engine.createComponent(TransformComponent.class);
        TextureComponent texture = engine.createComponent(TextureComponent.class);
        final OutpostComponent outpost = engine.createComponent(OutpostComponent.class);
        final BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        final AnimationComponent animation = engine.createComponent(AnimationComponent.class);
        final StateComponent state = engine.createComponent(StateComponent.class);
        final MovementComponent move = engine.createComponent(MovementComponent.class);
        final CollisionComponent collision = engine.createComponent(CollisionComponent.class);
        final AliveComponent alive = engine.createComponent(AliveComponent.class);
        final EnemyComponent enemy = engine.createComponent(EnemyComponent.class);
        final BMPEnemyComponent bmpe = engine.createComponent(BMPEnemyComponent.class);
        final ShootingEnemyComponent se = engine.createComponent(ShootingEnemyComponent.class);
        // The bullet origin values are fixed for this enemy rather than taken from the balance
        // data.
        se.bulletX = 50;
        se.bulletY = 166;

        position.pos.x = x;
        position.pos.y = y;
        // z copies y, so two vehicles at different heights get different z values.
        position.pos.z = y;

        //apc
        animation.animations.put(0, Assets.getInstance().animations.get("apc-drive"));
        // The animation keys match the state values: 0 drive, 1 shot, 2 death. state.set(0) below
        // selects the drive animation.
        animation.animations.put(1, Assets.getInstance().animations.get("apc-shot"));
        animation.animations.put(2, Assets.getInstance().animations.get("apc-death"));

        final SoundComponent sound = engine.createComponent(SoundComponent.class);

        sound.movingSound = new SomeSound(Assets.getInstance().enemySounds.get("apc-move"),
                AudioManager.MOVING.RIDING, AudioManager.LIVING.MOVING);
        sound.movingSound.setOptimized(true);

        sound.hitSound = new SomeSound(Assets.getInstance().enemySounds.get("apc-hit"),
                AudioManager.MOVING.RIDING, AudioManager.LIVING.HITTING);
        sound.deathSound = new SomeSound(Assets.getInstance().enemySounds.get("apc-die"),
                AudioManager.MOVING.RIDING, AudioManager.LIVING.DYING);
        sound.deathSound.setOptimized(false);

        sound.deltaWalkPlayTime = 2f;

        // The bounds take the size of the first drive frame, so the "apc-drive" animation must be
        // loaded before this runs.
        bounds.bounds.setSize(animation.animations.get(0).getKeyFrame(0).getRegionWidth(),
                animation.animations.get(0).getKeyFrame(0).getRegionHeight());
        state.set(0);
        enemy.balanceEnemyValue = BalanceManager.getBalanceEnemyFromType(BalanceManager.
                ENEMIES_TYPE.APC);
        alive.maxHealth = enemy.balanceEnemyValue.maxHp;
        alive.health = alive.maxHealth;
        enemy.reward = enemy.balanceEnemyValue.reward;
        enemy.armorCoef = enemy.balanceEnemyValue.armor;
        enemy.damage = enemy.balanceEnemyValue.damage;
        move.speedCoef = enemy.balanceEnemyValue.speedCoef;
        enemy.fireRate = enemy.balanceEnemyValue.fireRate;
        enemy.difficulty = enemy.balanceEnemyValue.difficultyCoef;
        // Gives a leftward direction only, toward smaller x, away from the off-screen spawn on the
        // right.
        move.velocity.x = -1f;

        enemy.listener = new EnemyComponent.EnemyListener() {
            @Override
            public void onDie() {
                AudioManager.getInstance().playSomeEnemySound(sound.deathSound);
                // Position and width are read once, when the enemy dies, so every scheduled
                // explosion is placed around that spot even if the components change afterwards.
                final float posX = position.pos.x;
                final float posY = position.pos.y;
                // Explosions spread over 70% of the body width. For a width of 200 this gives 140,
                // so x offsets run from -50 to 89. nextInt needs a positive bound, so any bounds
                // width under about 1.43 would make it throw.
                final int width = (int) (bounds.bounds.width * 0.7f);
                Timeline timeline = Timeline.createSequence();
                int i = 0;
                // Queues ten callbacks. Each is followed by a pause of 0.1 or 0.2, because
                // nextInt(2) yields 0 or 1. The pauses are drawn while the timeline is built, not
                // when it plays.
                while (i < 10) {
                    timeline.push(Tween.call(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            // Each explosion also gets a random y offset from 0 to 19.
                            addExplosion(engine, posX, posY,
                                    CrimeaWarGame.random.nextInt(width) - 50, 0 + CrimeaWarGame.random.nextInt(20));
                        }
                    })).pushPause((1 + CrimeaWarGame.random.nextInt(2)) * 0.1f);
                    i++;
                }
                // The callbacks fire only as CrimeaWarGame.tweenManager is updated, so the
                // explosions run over later frames, not inside onDie.
                timeline.start(CrimeaWarGame.tweenManager);
            }

            @Override
            public void showSpecAnimation(Entity entity) {
            }

            @Override
            public void onAttack() {

            }
        };


        entity.add(position);
        entity.add(texture);
        entity.add(outpost);
        entity.add(bounds);
        entity.add(animation);
        entity.add(state);
        entity.add(move);
        entity.add(collision);
        entity.add(enemy);
        entity.add(alive);
        entity.add(se);
        entity.add(bmpe);
        entity.add(sound);

        // The life bar is created after every component is attached. Its offsets and width come
        // from the same balance entry.
        enemy.lifeBar = LifeBarEntity.createLifeBarEntity(engine, entity,
                enemy.balanceEnemyValue.hbX,
                enemy.balanceEnemyValue.hbY,
                enemy.balanceEnemyValue.hbW);

        return entity;
    }

    /**
     * Makes one explosion entity at the given point plus its offset and adds it to the engine at
     * once, so it becomes live in the same tween callback that requested it.
     */
    private static void addExplosion(PooledEngine engine, float posX, float posY, float offX, float offY) {

        Entity entity = ExplosionEntity.createExplosionEntity(engine);
        ExplosionEntity.setUpExp(0f, 0f, false, 0, 0,
                ExplosionComponent.WHOM_TO_EXPLODE.ENEMIES_ONLY, entity);
        ExplosionEntity.appear(posX + offX, posY + offY, entity);
        engine.addEntity(entity);

    }


}
