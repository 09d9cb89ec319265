/*
 * Creates a thrown Molotov entity and launches it from the shooter. After the shared setup from
 * SpecialWeaponThrowingEntity, the listener reacts to the end of the throw animation. It adds an
 * enemies-only explosion with damage, radius and damage over time for the player's Molotov level
 * to the engine. It then plays the Molotov sound and marks the bottle for removal, without the
 * vibration dynamite uses.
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

/**
 * Calls the base class's static helpers by class name. This appear takes four parameters, so it
 * overloads the five-argument base version rather than replacing it.
 */
public class MolotovThrowingEntity extends SpecialWeaponThrowingEntity {
    public static Entity createMolotovThrowingEntity(final PooledEngine engine) {
        final Entity entity = engine.createEntity();

        SpecialWeaponThrowingEntity.createSpecialWeaponThrowingEntity(engine, entity, StuffType.MOLOTOV);

        Mappers.throwable.get(entity).listener = new ThrowableComponent.Listener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationFinished() {
                Entity explosion = ExplosionEntity.createExplosionEntity(engine);
                TransformComponent transform = Mappers.transform.get(entity);
                AnimationComponent animation = Mappers.animation.get(explosion);
                BoundsComponent bounds = Mappers.bounds.get(entity);
                int level = ProgressManager.getInstance().playerProgress.getSpecWeaponByType(StuffType.MOLOTOV).level;
                // The level indexes the damage, radius and dot arrays and must be within their
                // length; dotTime is shared by all levels.
                ExplosionEntity.setUpExp(BalanceManager.molotov.damage[level], BalanceManager.molotov.radius[level]
                        , true, BalanceManager.molotov.dot[level], BalanceManager.molotov.dotTime, ExplosionComponent.WHOM_TO_EXPLODE.ENEMIES_ONLY, explosion);
                // The corner is the bottle's position minus half its bounds and minus half the
                // first explosion frame, on both axes, with integer halves. For example, y 300,
                // bounds height 40 and frame height 150 give 300 - 20 - 75 = 205.
                ExplosionEntity.appear(transform.pos.x - bounds.bounds.getWidth() / 2f - animation.animations.get(0).getKeyFrame(0f).getRegionWidth() / 2,
                        transform.pos.y - bounds.bounds.getHeight() / 2f - animation.animations.get(0).getKeyFrame(0f).getRegionHeight() / 2, explosion);
                engine.addEntity(explosion);
                AudioManager.playSound(Assets.getInstance().sounds.get("molotov_explosion"));
                // The bottle is marked for removal only after its explosion has been added to the
                // engine.
                entity.add(engine.createComponent(RemovalComponent.class));

            }
        };
        return entity;
    }

    public static Entity appear(Entity entity, float destinationX, float destinationY, Engine engine) {
        // Needs a GunComponent entity in the engine. The first one is the thrower, and the throw
        // starts at the right edge of its bounds, mid-height.
        Entity catObject = engine.getEntitiesFor(Family.all(GunComponent.class).get()).first();
        Mappers.state.get(catObject).set(3);

        BoundsComponent catBounds = Mappers.bounds.get(catObject);
        return SpecialWeaponThrowingEntity.appear(entity,
                catBounds.bounds.x + catBounds.bounds.width,
                catBounds.bounds.y + catBounds.bounds.height / 2f, destinationX, destinationY);
    }
}
