/*
 * Builds a falling medkit pickup that heals the outpost when caught. createMedKitEntity sets up
 * the shared pickup components with the medkit animation, then tags the entity with
 * MedKitComponent. It then attaches a listener that adds count times healthToAdd to the outpost's
 * health. Medkits always fly to the gun, so setPickedTarget has no HUD-slot case.
 */
package com.stfalcon.crimeawar.entities.stuff;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.Vector3;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.MedKitComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.StuffComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;

public class MedKitEntity {
    /**
     * Health granted for each unit of count.
     */
    public static final int healthToAdd = 700;

    public static Entity createMedKitEntity(final PooledEngine engine, final int count) {
        final Entity entity = engine.createEntity();
        // Must run before the component lookups below, which expect the stuff, sound and state
        // components.
        StuffEntity.createStuffEntity(entity, engine, Assets.getInstance().animations.get("medkit"), count, 2f);

        MedKitComponent medKitComponent = engine.createComponent(MedKitComponent.class);
        entity.add(medKitComponent);

        Mappers.stuffSound.get(entity).sound = Assets.getInstance().sounds.get("medkit-caught");

        StuffComponent stuffComponent = Mappers.stuff.get(entity);
        stuffComponent.listener = new StuffComponent.Listener() {
            @Override
            public void onCatch() {
                // Heals the first entity that has an OutpostComponent; one is expected to exist.
                Entity outpost = engine.getEntitiesFor(Family.all(OutpostComponent.class).get()).first();
                // count 2 adds 2 * 700 = 1400 health.
                Mappers.outpost.get(outpost).addHealth(count*healthToAdd);

                // State 1 is set only after the health has been added.
                Mappers.state.get(entity).set(1);
            }
        };

        setPickedTarget(engine, stuffComponent);

        return entity;
    }

    private static void setPickedTarget(PooledEngine engine, StuffComponent stuffComponent) {
        // Uses the first entity with a GunComponent as the flight target.
        Entity gun = engine.getEntitiesFor(Family.all(GunComponent.class).get()).first();
        Vector3 pos = ComponentMapper.getFor(TransformComponent.class).get(gun).pos;
        float gunCenterX = pos.x;
        float gunCenterY = pos.y;
        // Target is the gun's transform x plus half its bounds width, at the transform y: position
        // (100, 300) with width 80 gives (140, 300).
        stuffComponent.targetX = gunCenterX + ComponentMapper.getFor(BoundsComponent.class).get(gun).bounds.width / 2;
        stuffComponent.targetY = gunCenterY;
    }
}
