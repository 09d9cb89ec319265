/*
 * Drops a STOP barrier from near the top of the screen straight down onto a chosen point. When the
 * fall finishes, the throwable part is dropped and the entity becomes a barrier with three
 * damage-state images and health set by the player's upgrade level.
 */
package com.stfalcon.crimeawar.entities.specWeapons;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BarrierComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.ThrowableComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class StopThrowingEntity {

    public static Entity createStopThrowingEntity(final PooledEngine engine) {

        final Entity entity = engine.createEntity();

        // The throwable setup must come first, because the listener and flags below are written
        // into the ThrowableComponent it adds.
        SpecialWeaponThrowingEntity.createSpecialWeaponThrowingEntity(engine, entity, StuffType.STOP);

        Mappers.throwable.get(entity).listener = new ThrowableComponent.Listener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationFinished() {
                AudioManager.playSound(Assets.getInstance().sounds.get("stop-fall"));
                TextureAtlas atlas = Assets.getInstance().get("textures/stop.txt", TextureAtlas.class);
                // Removing the ThrowableComponent takes the landed entity out of any family that
                // requires it, while its texture and transform stay.
                entity.remove(ThrowableComponent.class);

                int level = ProgressManager.getInstance().playerProgress.getSpecWeaponByType(StuffType.STOP).level;

                // Adding a BoundsComponent replaces the one from the throwing setup, since an
                // Ashley entity holds one component per class. The new bounds are sized to the
                // stop-1 region.
                BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
                BarrierComponent barrierComponent = engine.createComponent(BarrierComponent.class);

                boundsComponent.setBoundSize(
                        atlas.findRegion("stop-1").getRegionWidth(),
                        atlas.findRegion("stop-1").getRegionHeight());
                barrierComponent.states.add(atlas.findRegion("stop-1"));
                barrierComponent.states.add(atlas.findRegion("stop-2"));
                barrierComponent.states.add(atlas.findRegion("stop-3"));
                // Health is indexed by the upgrade level, so the level must be a valid index into
                // the balance array. maxHealth keeps the starting value.
                barrierComponent.health = BalanceManager.stop.health[level];
                barrierComponent.maxHealth = barrierComponent.health;

                entity.add(boundsComponent);
                entity.add(barrierComponent);

                TransformComponent transformComponent = Mappers.transform.get(entity);
                // z is derived from the landed y; for example, y 100 gives z 120.
                transformComponent.pos.z = transformComponent.pos.y + 20;
            }
        };

        Mappers.throwable.get(entity).noRatation = true;
        Mappers.throwable.get(entity).isFromSky = true;
        return entity;
    }

    public static Entity appear(Entity entity, float startX, float startY, Engine engine) {
        // The drop starts at the target's x at screen height minus 100 and lands on the given
        // point, so the shared launch sees a vertical fall.
        return SpecialWeaponThrowingEntity.appear(entity, startX, CrimeaWarGame.screenHeight - 100, startX, startY);
    }
}
