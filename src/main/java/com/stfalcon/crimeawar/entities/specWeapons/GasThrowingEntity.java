/*
 * Creates a gas canister that is thrown like the other special weapons but detonated manually.
 * After the shared setup, its listener reacts to the end of the throw animation. It builds an
 * enemies-only explosion with damage, radius and damage-over-time values for the player's gas
 * level. Instead of adding that explosion to the engine, it hands it to a DetonationStuffComponent
 * on the canister.
 */
package com.stfalcon.crimeawar.entities.specWeapons;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.DetonationStuffComponent;
import com.stfalcon.crimeawar.components.ExplosionComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.ThrowableComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.entities.ExplosionEntity;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class GasThrowingEntity {

    public static Entity createGasThrowingEntity(final PooledEngine engine) {
        final Entity entity = engine.createEntity();
        SpecialWeaponThrowingEntity.createSpecialWeaponThrowingEntity(engine, entity, StuffType.GAS);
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

                int level = ProgressManager.getInstance().playerProgress.getSpecWeaponByType(StuffType.GAS).level;
                // The true flag plus dot and dotTime add damage over time. dot is chosen per
                // level, while dotTime is one value for all levels.
                ExplosionEntity.setUpExp(BalanceManager.gas.damage[level], BalanceManager.gas.radius[level]
                        , true, BalanceManager.gas.dot[level], BalanceManager.gas.dotTime, ExplosionComponent.WHOM_TO_EXPLODE.ENEMIES_ONLY, explosion);

                // Only x is shifted by half the first explosion frame width, using integer
                // division. y is the canister's position minus half its bounds height, with no
                // frame offset.
                ExplosionEntity.appear(transform.pos.x - bounds.bounds.getWidth() / 2f - animation.animations.get(0).getKeyFrame(0f).getRegionWidth() / 2,
                        transform.pos.y - bounds.bounds.getHeight() / 2f, explosion);
                DetonationStuffComponent detonationStuff = engine.createComponent(DetonationStuffComponent.class);
                detonationStuff.explosionEntity = explosion;

                // Depth is derived from the landing height, so y 300 gives z 320.
                transform.pos.z = transform.pos.y + 20f;

                // No RemovalComponent is added, so the canister stays. It swaps its
                // ThrowableComponent for the DetonationStuffComponent that holds the prepared
                // explosion.
                entity.remove(ThrowableComponent.class);
                entity.add(detonationStuff);
            }
        };
        // Marks the throw for manual detonation, which matches a listener that holds the explosion
        // back.
        Mappers.throwable.get(entity).isManualDetonate = true;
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
