/*
 * Creates a thrown dynamite entity and launches it from the shooter. SpecialWeaponThrowingEntity
 * sets up the shared throwable parts, and a listener is then attached. When the throw animation
 * ends, the listener vibrates the device and spawns an enemies-only explosion with damage and
 * radius for the player's dynamite level. It then adds the explosion to the engine, plays the
 * explosion sound and marks the dynamite for removal.
 */
package com.stfalcon.crimeawar.entities.specWeapons;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.ThrowableComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.entities.ExplosionEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class DynamiteThrowingEntity {
    public static Entity createDynamiteThrowingEntity(final PooledEngine engine) {
        final Entity entity = engine.createEntity();
        SpecialWeaponThrowingEntity.createSpecialWeaponThrowingEntity(engine, entity, StuffType.DYNAMITE);

        Mappers.throwable.get(entity).listener = new ThrowableComponent.Listener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationFinished() {
                AudioManager.vibrate();
                Entity explosion = ExplosionEntity.createExplosionEntity(engine);

                TransformComponent transform = Mappers.transform.get(entity);
                AnimationComponent animation = Mappers.animation.get(explosion);
                BoundsComponent bounds = Mappers.bounds.get(entity);

                // The level indexes BalanceManager's per-level damage and radius arrays, so it
                // must be within their length.
                int level = ProgressManager.getInstance().playerProgress.getSpecWeaponByType(StuffType.DYNAMITE).level;
                ExplosionEntity.setUpExp(BalanceManager.dynamite.damage[level],
                        BalanceManager.dynamite.radius[level], false, 0, 0, ExplosionComponent.WHOM_TO_EXPLODE.ENEMIES_ONLY, explosion);
                // The explosion corner is the dynamite's position minus half its bounds and minus
                // half the first explosion frame; the frame halves use integer division. For
                // example, x 400, bounds width 40 and frame width 201 give 400 - 20 - 100 = 280.
                ExplosionEntity.appear(transform.pos.x - bounds.bounds.getWidth() / 2f - animation.animations.get(0).getKeyFrame(0f).getRegionWidth() / 2,
                        transform.pos.y - bounds.bounds.getHeight() / 2f - animation.animations.get(0).getKeyFrame(0f).getRegionHeight() / 2, explosion);
                engine.addEntity(explosion);

                AudioManager.playSound(Assets.getInstance().sounds.get("grenade_explosion"));
                entity.add(engine.createComponent(RemovalComponent.class));
            }
        };
        return entity;
    }

    public static Entity appear(Entity entity, float destinationX, float destinationY, Engine engine) {
        // Needs at least one GunComponent entity in the engine. The first one is treated as the
        // thrower, and the throw starts at the right edge of its bounds, halfway up.
        Entity catObject = engine.getEntitiesFor(Family.all(GunComponent.class).get()).first();
        Mappers.state.get(catObject).set(3);

        BoundsComponent catBounds = Mappers.bounds.get(catObject);
        return SpecialWeaponThrowingEntity.appear(entity,
                catBounds.bounds.x + catBounds.bounds.width,
                catBounds.bounds.y + catBounds.bounds.height / 2f, destinationX, destinationY);
    }
}
