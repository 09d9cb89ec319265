/*
 * Moves each entity's collision rectangle to its transform position every frame. Scaled bounds are
 * centred inside the full frame, and atlas trim offsets are added.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;

/**
 * Moves bounds to Entity position
 */
public class BoundsSystem extends IteratingSystem {
    public BoundsSystem() {
        super(Family.all(BoundsComponent.class, TransformComponent.class).get());
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        final TransformComponent tc = Mappers.transform.get(entity);
        final BoundsComponent bc = Mappers.bounds.get(entity);
        final TextureComponent tec = Mappers.texture.get(entity);

        bc.bounds.x = tc.pos.x;
        bc.bounds.y = tc.pos.y;
        if (bc.boundsScaleX != 1) {
            // bounds.width is already scaled by AnimationSystem, so dividing by the scale recovers
            // the frame width. A 100-pixel frame at scale 0.8 has width 80, and x moves by 0.2 ×
            // 50 = 10, centring the box over pixels 10 to 90.
            bc.bounds.x += (1 - bc.boundsScaleX) * (bc.bounds.width / bc.boundsScaleX / 2);
        }
        if (bc.boundsScaleY !=  1) {
            bc.bounds.y += (1 - bc.boundsScaleY) * (bc.bounds.height / bc.boundsScaleY / 2);
        }

        if (tec != null && tec.region != null) {
            // Trimmed atlas regions are drawn shifted by these offsets, so the bounds follow the
            // visible pixels.
            bc.bounds.x += tec.region.offsetX;
            bc.bounds.y += tec.region.offsetY;
        }

    }
}
