/*
 * Checks that one engine update of ElectricDamagerSystem empties a damager component's map of
 * enemy-to-bolt links and gives every linked bolt a component that Mappers.remove finds. The
 * global tween manager and the Entity tween accessor are set before the engine is built. The
 * damager entity also carries a TransformComponent and each enemy a MovementComponent. All forty
 * enemies and bolts are added to the engine before the single update.
 */
package com.stfalcon.crimeawar.systems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.ElectricDamagerComponent;
import com.stfalcon.crimeawar.components.MovementComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.tween.TweenComponentAccessor;

import org.junit.Test;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

public class ElectricDamagerSystemTest {

    @Test
    public void aTransformerWhoseTimeIsUpLetsGoOfEveryEnemyItHolds() {
        CrimeaWarGame.tweenManager = new TweenManager();
        Tween.registerAccessor(Entity.class, new TweenComponentAccessor());
        PooledEngine engine = new PooledEngine();
        engine.addSystem(new ElectricDamagerSystem());

        Entity transformer = engine.createEntity();
        ElectricDamagerComponent damager = engine.createComponent(ElectricDamagerComponent.class);
        damager.time = 1;
        transformer.add(damager);
        transformer.add(engine.createComponent(TransformComponent.class));
        engine.addEntity(transformer);
        // enough links that the map's entries share probe runs, which removal while iterating
        // would shift past the iterator
        Entity[] bolts = new Entity[40];
        for (int i = 0; i < bolts.length; i++) {
            Entity enemy = engine.createEntity();
            enemy.add(engine.createComponent(MovementComponent.class));
            bolts[i] = engine.createEntity();
            engine.addEntity(enemy);
            engine.addEntity(bolts[i]);
            // Each enemy gets its own bolt, so the map ends up with 40 distinct entries that the
            // system must clear.
            damager.map.put(enemy, bolts[i]);
        }

        // One update runs the system once over the damager entity.
        engine.update(0.1f);

        assertEquals(0, damager.map.size);
        for (Entity bolt : bolts) {
            // A component mapper gives null for an entity without that component, so a non-null
            // result shows the system gave this bolt the component.
            assertNotNull(Mappers.remove.get(bolt));
        }
    }
}
