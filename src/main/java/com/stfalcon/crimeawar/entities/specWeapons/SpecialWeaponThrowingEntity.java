/*
 * Provides the shared setup and launch step for thrown special weapons, which the STOP, stun and
 * transformer entities build on. The create step fits a caller-made entity with texture,
 * transform, bounds and throwable components taken from the weapon type. appear turns center
 * coordinates into corner coordinates and clamps the target height according to the throwable's
 * flags. It then computes a straight-line velocity of magnitude speed, places the entity at its
 * start point and marks it as flying.
 */
package com.stfalcon.crimeawar.entities.specWeapons;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.ThrowableComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.SpecialWeaponManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class SpecialWeaponThrowingEntity {

    /**
     * The entity is passed in, filled and returned. Bounds take the pixel size of the throwing
     * region, which appear later uses to convert centers to corners.
     */
    public static Entity createSpecialWeaponThrowingEntity(PooledEngine engine, Entity entity, StuffType stuffType) {

        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        textureComponent.region = SpecialWeaponManager.getSpecWeaponThrowingAtlasRegion(stuffType);

        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);

        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        boundsComponent.bounds.setSize(textureComponent.region.getRegionWidth(), textureComponent.region.getRegionHeight());

        ThrowableComponent stopThrowingComponent = engine.createComponent(ThrowableComponent.class);
        stopThrowingComponent.stuffType = stuffType;


        entity.add(stopThrowingComponent);
        entity.add(textureComponent);
        entity.add(transformComponent);
        entity.add(boundsComponent);


        return entity;
    }

    /**
     * @param currentX - center x of object
     * @param currentY - center y of object
     */
    public static Entity appear(Entity entity, float currentX, float currentY, float targetX, float targetY) {

            BoundsComponent boundsComponent = Mappers.bounds.get(entity);
            ThrowableComponent throwableComponent = Mappers.throwable.get(entity);

            // Targets are given as centers and are shifted by half the bounds so they match the
            // bottom-left position the transform uses.
            targetX = targetX - boundsComponent.bounds.width / 2;
            targetY = targetY - boundsComponent.bounds.height / 2;

            if (throwableComponent.isFromSky) {
                // Sky drops are called with the same start and target x. This shift leaves dx at
                // exactly -1 instead of 0, which keeps the slope k = dy/dx finite. Speed is also
                // doubled on every such call.
                currentX -= boundsComponent.bounds.width / 2 - 1;
                throwableComponent.speed *= 2;
            }
            throwableComponent.startPoint.set(currentX, currentY);
            throwableComponent.targetPoint.set(targetX, targetY);
            throwableComponent.prevCoords.set(throwableComponent.startPoint.x, throwableComponent.startPoint.y);

            if (throwableComponent.isManualDetonate) {
                // For manual-detonate throws, a target above 150 is moved 200 to the right and
                // down to y 100.
                if (throwableComponent.targetPoint.y > 150) {
                    throwableComponent.targetPoint.x += 200;
                    throwableComponent.targetPoint.y = 100;
                }
            }
            if (throwableComponent.isFromSky || throwableComponent.isLand) {
                // Sky and land throws aimed above 150 land at y 100 instead; for example, a target
                // y of 300 becomes 100. Targets from 100 to 150 are kept as they are.
                if (throwableComponent.targetPoint.y > 150) {
                    throwableComponent.targetPoint.y = 100;
                }
            }

            if (throwableComponent.targetPoint.y < 0) {
                throwableComponent.targetPoint.y = 0;
            }

            Gdx.app.log("asd", "" + throwableComponent.targetPoint.y);

            float dx = throwableComponent.targetPoint.x - throwableComponent.startPoint.x;
            float dy = throwableComponent.targetPoint.y - throwableComponent.startPoint.y;

            throwableComponent.trailToGo.set(dx, dy);
            // For a sky drop, dx = -1, so k = -dy.
            float k = dy / dx;

            int dir = throwableComponent.isFromSky ? -1 : 1;
            // Dividing by sqrt(1+k²) makes the vector (velx, k·velx) have length speed. For
            // example, a sky drop from y 620 to y 100 gives dy = -520 and k = 520. That yields
            // velx ≈ -speed/520 and vely ≈ -speed, so the object falls almost straight down.
            double velx = (throwableComponent.speed / Math.sqrt(1 + k * k)) * dir;
            float vely = k * (float) velx;
            throwableComponent.velocity.set((float) velx, vely);

            throwableComponent.isFlying = true;
            TransformComponent transformComponent = Mappers.transform.get(entity);
            // The flight starts from the start point with z reset to 0.
            transformComponent.pos.set(throwableComponent.startPoint.x, throwableComponent.startPoint.y, 0);
        return entity;
    }


}
