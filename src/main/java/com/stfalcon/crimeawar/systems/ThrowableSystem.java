/*
 * Advances each thrown object one fixed step per frame from prevCoords by velocity, adding a sine
 * bulge in y for objects not from the sky, and calls the listener's onAnimationFinished once the
 * target is passed.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.ThrowableComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

public class ThrowableSystem extends IteratingSystem {

    public ThrowableSystem() {
        super(Family.all(ThrowableComponent.class, TransformComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float _deltaTime) {

        ThrowableComponent throwable = Mappers.throwable.get(entity);
        TransformComponent transform = Mappers.transform.get(entity);

        // Ground throws end once x reaches the target, sky drops once y falls to it; either way
        // nothing moves that frame.
        if (!throwable.isFromSky && throwable.prevCoords.x >= throwable.targetPoint.x) {
            Mappers.throwable.get(entity).listener.onAnimationFinished();
            return;
        }

        if (throwable.isFromSky && throwable.prevCoords.y <= throwable.targetPoint.y) {
            Mappers.throwable.get(entity).listener.onAnimationFinished();
            return;
        }

        double step = Math.PI / (double) (throwable.targetPoint.x - throwable.startPoint.x);
        // bend goes 0 at startPoint.x, 1 at the midpoint, 0 at targetPoint.x; start 0, target 400,
        // prev 200 gives sin(pi/2) = 1, and trailToGo.x 350 over slow 3.5 lifts y by 100.
        double bend = throwable.isFromSky ? 0 : Math.sin((double) (throwable.prevCoords.x - throwable.startPoint.x) * step);

        float slow = throwable.isLand ? 8f : 3.5f;

        float ty = throwable.prevCoords.y + throwable.velocity.y + (float) bend * (throwable.trailToGo.x / slow);
        float tx = throwable.prevCoords.x + throwable.velocity.x;

        // prevCoords keeps the straight path, so the bulge is applied fresh each frame and never
        // accumulates.
        throwable.prevCoords.set(throwable.prevCoords.x + throwable.velocity.x, throwable.prevCoords.y + throwable.velocity.y);

        transform.pos.set(tx, ty, 0);

        if (!throwable.noRatation)
            transform.rotation -= (1.5f * throwable.speed);


    }
}
