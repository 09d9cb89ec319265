/*
 * Moves napalm particles toward their end: a particle is flagged for removal once it falls below y
 * = -50, or on its first overlap with an enemy's bounds. On a hit it creates an explosion entity
 * and sets it up from the balance tables for the player's current napalm level. The explosion is
 * centred on the particle and added to the engine, and an explosion sound is played.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.NapalmParticleComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.entities.ExplosionEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class NapalmParticleSystem extends IteratingSystem {

    PooledEngine engine;

    public NapalmParticleSystem() {
        super(Family.all(NapalmParticleComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        NapalmParticleComponent napalmParticleComponent = Mappers.napalmParticle.get(entity);
        BoundsComponent particleBounds = Mappers.bounds.get(entity);
        TransformComponent pos = Mappers.transform.get(entity);
        // This check does not return, so a particle below -50 still tests for enemy overlap during
        // the same frame.
        if (pos.pos.y < -50) {
            entity.add(engine.createComponent(RemovalComponent.class));
        }

        // Every entity with an EnemyComponent must also carry a BoundsComponent. Otherwise
        // enemyBounds is null and the overlap test throws.
        ImmutableArray<Entity> enemies = engine.getEntitiesFor(Family.all(EnemyComponent.class).get());
        for (int i = 0; i < enemies.size(); i++) {
            BoundsComponent enemyBounds = Mappers.bounds.get(enemies.get(i));
            if (particleBounds.bounds.overlaps(enemyBounds.bounds)) {

                Entity explosion = ExplosionEntity.createExplosionEntity(engine);
                AnimationComponent animation = Mappers.animation.get(explosion);
                BoundsComponent bounds = Mappers.bounds.get(entity);
                // The explosion's damage, radius and damage-over-time come from arrays indexed by
                // the napalm upgrade level, not from the values stored on the particle. The level
                // must therefore be a valid index into each array.
                int napalmLevel = ProgressManager.getInstance().playerProgress.getSpecWeaponByType(StuffType.NAPALM).level;
                ExplosionEntity.setUpExp(
                        BalanceManager.napalm.damage[napalmLevel],
                        BalanceManager.napalm.radius[napalmLevel],
                        true,
                        BalanceManager.napalm.dot[napalmLevel],
                        BalanceManager.napalm.dotTime,
                        ExplosionComponent.WHOM_TO_EXPLODE.ENEMIES_ONLY,
                        explosion
                );

                TextureRegion region = animation.animations.get(0).getKeyFrame(0);
                // Half the first frame's size is subtracted so the explosion image is centred. The
                // halves use integer division, so a 101-pixel region gives an offset of 50.
                float xPosOffset = region.getRegionWidth() / 2;
                float yPosOffset = region.getRegionHeight() / 2;
                // For example, a particle at x = 300 with 20-wide bounds and a 100-wide region
                // places the explosion at 300 - 10 - 50 = 240.
                ExplosionEntity.appear(pos.pos.x - bounds.bounds.getWidth() / 2.0f - xPosOffset, pos.pos.y - bounds.bounds.getHeight() / 2.0f - yPosOffset, explosion);

                engine.addEntity(explosion);
                AudioManager.playSound(Assets.getInstance().sounds.get("grenade_explosion"));

                // Removal only takes effect in RemovalSystem, so the loop stops here and a particle
                // overlapping two enemies explodes only once this frame.
                entity.add(engine.createComponent(RemovalComponent.class));
                break;
            }
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.engine = (PooledEngine) engine;
    }
}
