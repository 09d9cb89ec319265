/*
 * Throws a stun charge from the gun entity toward a chosen point. On landing, it asks the
 * StunSystem to stun using the duration for the player's upgrade level, plays the explosion sound
 * and marks itself for removal.
 */
package com.stfalcon.crimeawar.entities.specWeapons;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.ThrowableComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.systems.StunSystem;
import com.stfalcon.crimeawar.utils.StuffType;

public class StunThrowingEntity extends SpecialWeaponThrowingEntity {

    public static Entity createStunThrowingEntity(final PooledEngine engine) {

        final Entity entity = engine.createEntity();

        SpecialWeaponThrowingEntity.createSpecialWeaponThrowingEntity(engine, entity, StuffType.STUN);

        Mappers.throwable.get(entity).listener = new ThrowableComponent.Listener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationFinished() {
                int level = ProgressManager.getInstance().playerProgress.getSpecWeaponByType(StuffType.STUN).level;
                // The value read from reloadTime for the current level is what gets passed as the
                // stun argument.
                engine.getSystem(StunSystem.class).stun(BalanceManager.stan.reloadTime[level]);
                AudioManager.playSound(Assets.getInstance().sounds.get("stun_explosion"));
                // Removal is requested by adding a RemovalComponent rather than by removing the
                // entity directly.
                entity.add(engine.createComponent(RemovalComponent.class));
            }
        };
        // isLand makes the shared launch cap high targets at y 100. Speed is set to 20 before
        // appear uses it, and it is not doubled because this is not a sky drop.
        Mappers.throwable.get(entity).isLand = true;
        Mappers.throwable.get(entity).speed = 20;
        return entity;
    }

    public static Entity appear(Entity entity, float targetX, float targetY, Engine engine) {
        // This takes the first entity with a GunComponent, so a gun entity must exist when this is
        // called. That entity's state is set to 3.
        Entity throwingEntity = engine.getEntitiesFor(Family.all(GunComponent.class).get()).first();
        Mappers.state.get(throwingEntity).set(3);
        BoundsComponent boundsComponent = Mappers.bounds.get(throwingEntity);
        // The throw starts at the right edge and vertical middle of the gun's bounds.
        return SpecialWeaponThrowingEntity.appear(entity, (boundsComponent.bounds.x + boundsComponent.bounds.width), (boundsComponent.bounds.y + boundsComponent.bounds.height / 2), targetX, targetY);
    }
}
