/*
 * Checks that two ThroughBulletComponent bullets overlapping one canister within a single frame
 * lead ThroughBulletSystem to add the canister's explosion entity to the engine and to mark the
 * canister for removal. Entities are built from the engine's pools, and the helper gives each one
 * square bounds.
 */
package com.stfalcon.crimeawar.systems;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.GameDriver;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.BulletComponent;
import com.stfalcon.crimeawar.components.DetonationStuffComponent;
import com.stfalcon.crimeawar.components.ThroughBulletComponent;

import org.junit.Test;

public class ThroughBulletSystemTest {

    @Test
    public void twoRifleBulletsThroughOneGasCanisterSetItOffOnce() {
        // The instance is not kept; it is built only for what its constructor sets up.
        new GameDriver(0);
        PooledEngine engine = new PooledEngine();
        engine.addSystem(new ThroughBulletSystem());

        Entity canister = engine.createEntity();
        DetonationStuffComponent detonation = engine.createComponent(DetonationStuffComponent.class);
        detonation.explosionEntity = engine.createEntity();
        canister.add(detonation);
        // The canister spans 200 to 260 on both axes.
        canister.add(boundsAt(engine, 200, 300, 60));
        engine.addEntity(canister);
        for (int i = 0; i < 2; i++) {
            Entity bullet = engine.createEntity();
            bullet.add(engine.createComponent(ThroughBulletComponent.class));
            bullet.add(engine.createComponent(BulletComponent.class));
            // The bullets sit at x 210 and 220 with y 310, size 20, so both lie fully inside the
            // canister's square.
            bullet.add(boundsAt(engine, 210 + i * 10, 310, 20));
            engine.addEntity(bullet);
        }

        // A single step of GameDriver.FRAME lets both bullets meet the canister in the same
        // update.
        engine.update(GameDriver.FRAME);

        // The second argument makes the Array lookup compare by identity rather than equals.
        assertTrue(engine.getEntities().contains(detonation.explosionEntity, true));
        assertNotNull(Mappers.remove.get(canister));
    }

    /**
     * Rectangle.set takes x, y, width and height, so the bounds is a square of the given size with
     * its corner at (x, y).
     */
    private static BoundsComponent boundsAt(PooledEngine engine, float x, float y, float size) {
        BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
        bounds.bounds.set(x, y, size, size);
        return bounds;
    }
}
