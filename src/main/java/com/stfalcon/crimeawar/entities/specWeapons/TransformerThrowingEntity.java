/*
 * Drops a transformer from near the top of the screen onto a chosen point. When the fall finishes,
 * the throwable part is dropped and an electric damager is attached. Its damage, reload time and
 * radius come from the player's upgrade level, and a looping animation is added.
 */
package com.stfalcon.crimeawar.entities.specWeapons;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.AnimationComponent;
import com.stfalcon.crimeawar.components.ElectricDamagerComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.ThrowableComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class TransformerThrowingEntity {

    public static Entity createTransformerThrowingEntity(final PooledEngine engine) {
        final Entity entity = engine.createEntity();
        SpecialWeaponThrowingEntity.createSpecialWeaponThrowingEntity(engine, entity, StuffType.TRANSFORMER);

        Mappers.throwable.get(entity).listener = new ThrowableComponent.Listener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationFinished() {
                AudioManager.playSound(Assets.getInstance().sounds.get("transformer-fall"));
                // Removing the ThrowableComponent ends its role as a thrown object; the entity
                // then takes on the damager, animation and state components below.
                entity.remove(ThrowableComponent.class);

                ElectricDamagerComponent electricDamager = engine.createComponent(ElectricDamagerComponent.class);

                int level = ProgressManager.getInstance().playerProgress.getSpecWeaponByType(StuffType.TRANSFORMER).level;
                // All three stats are indexed by the same upgrade level, which must be a valid
                // index into each array.
                electricDamager.damage = BalanceManager.transformer.damage[level];
                electricDamager.reloadTime = BalanceManager.transformer.reloadTime[level];
                electricDamager.radius = BalanceManager.transformer.radius[level];
                electricDamager.soundDamage = Assets.getInstance().sounds.get("transformer-attack");
                electricDamager.timePlaySound = 1;

                AnimationComponent animationComponent = engine.createComponent(AnimationComponent.class);
                // The animation is stored under key 0 and the state is set to 0, so the two line
                // up.
                animationComponent.animations.put(0, Assets.getInstance().animations.get("transformer"));
                StateComponent stateComponent = engine.createComponent(StateComponent.class);
                stateComponent.set(0);

                entity.add(electricDamager);
                entity.add(animationComponent);
                entity.add(stateComponent);

                TransformComponent transformComponent = Mappers.transform.get(entity);
                // z is derived from the landed y; for example, y 100 gives z 120.
                transformComponent.pos.z = transformComponent.pos.y + 20;
            }
        };

        // isFromSky gives the vertical-drop path in the shared launch, including the dx = -1 shift
        // and the doubled speed.
        Mappers.throwable.get(entity).isFromSky = true;
        Mappers.throwable.get(entity).noRatation = true;
        return entity;
    }

    public static Entity appear(Entity entity, float startX, float startY, Engine engine) {
        // The drop starts at the target's x at screen height minus 100 and lands on the given
        // point.
        return SpecialWeaponThrowingEntity.appear(entity, startX, CrimeaWarGame.screenHeight - 100, startX, startY);
    }
}
