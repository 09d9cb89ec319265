/*
 * Assembles the player's outpost: a house entity with a fixed texture and 300 by 400 bounds, plus
 * one child entity for each defence type whose owned count in the player's progress is above zero.
 * The wood, fences, wire and metal helpers each add their level's health from the balance tables
 * to the shared OutpostComponent, so the outpost's maximum health is a running sum, and health is
 * reset to that sum after each addition. Children are added to the engine as they are made, while
 * the house itself is returned without being added.
 */
package com.stfalcon.crimeawar.entities;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.stfalcon.crimeawar.components.AntiAircraftComponent;
import com.stfalcon.crimeawar.components.AttackDefenceComponent1;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.StateComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.DefenceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.StuffType;

public class OutpostEntity {


    /**
     * The caller must add the returned entity to the engine, since, unlike its children, it is not
     * added here.
     */
    public static Entity createOutpostEntity(PooledEngine engine) {
        Entity outpostEntity = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        OutpostComponent outpostComponent = engine.createComponent(OutpostComponent.class);
        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        Texture outputTexture = Assets.getInstance().get("textures/house.png", Texture.class);
        // The region spans the whole house texture, from (0, 0) to its full width and height.
        textureComponent.region = new TextureAtlas.AtlasRegion(outputTexture, 0, 0, outputTexture.getWidth(), outputTexture.getHeight());
        transformComponent.pos.set(0, 0, 3);
        boundsComponent.bounds.setSize(300, 400);

        // The helpers run before the components are added to the house, writing health into
        // outpostComponent and attaching children to transformComponent directly; anti-aircraft
        // gets no OutpostComponent because it adds no health. Example: with wood and metal owned
        // and the other three at zero, maxHealth grows by wood.health[woodLevel] and then by
        // metal.health[metalLevel], and health ends equal to that total.
        createWood(engine, transformComponent, outpostComponent);
        createFences(engine, transformComponent, outpostComponent);
        createWire(engine, transformComponent, outpostComponent);
        createAntiAircraft(engine, transformComponent);
        createMetal(engine, transformComponent, outpostComponent);

        outpostEntity.add(transformComponent);
        outpostEntity.add(textureComponent);
        outpostEntity.add(outpostComponent);
        outpostEntity.add(boundsComponent);

        return outpostEntity;
    }

    /**
     * Adds the wood defence at position (0, 142, 0) when at least one is owned; when the count is
     * zero nothing is created and health is left as it was.
     */
    public static void createWood(PooledEngine engine, TransformComponent parent,
                                  OutpostComponent outpostComponent) {

        if (ProgressManager.getInstance().playerProgress.getDefenceByType(StuffType.WOOD).count > 0) {
            Entity wood = engine.createEntity();
            TransformComponent transform = engine.createComponent(TransformComponent.class);
            TextureComponent texture = engine.createComponent(TextureComponent.class);
            transform.pos.set(0, 142, 0);
            texture.region = DefenceManager.getDefenceRegion(StuffType.WOOD);
            // The level indexes BalanceManager.wood.health directly, so it must lie within that
            // array's bounds or an ArrayIndexOutOfBoundsException is thrown.
            int level = ProgressManager.getInstance().playerProgress.getDefenceByType(StuffType.WOOD).level;
            outpostComponent.maxHealth += BalanceManager.wood.health[level];
            // Health is set to the running maximum after every addition, so any earlier value on
            // the component is overwritten.
            outpostComponent.health = outpostComponent.maxHealth;

            wood.add(transform);
            wood.add(texture);

            parent.addChild(wood);
            engine.addEntity(wood);
        }
    }

    /**
     * Same pattern as wood, placed at (-15, 9, 0) and using the fences health table.
     */
    public static void createFences(PooledEngine engine, TransformComponent parent,
                                    OutpostComponent outpostComponent) {
        if (ProgressManager.getInstance().playerProgress.getDefenceByType(StuffType.FENCES).count > 0) {
            Entity fences = engine.createEntity();
            TransformComponent transform = engine.createComponent(TransformComponent.class);
            TextureComponent texture = engine.createComponent(TextureComponent.class);
            transform.pos.set(-15, 9, 0);
            texture.region = DefenceManager.getDefenceRegion(StuffType.FENCES);
            int level = ProgressManager.getInstance().playerProgress.getDefenceByType(StuffType.FENCES).level;
            outpostComponent.maxHealth += BalanceManager.fences.health[level];
            outpostComponent.health = outpostComponent.maxHealth;

            fences.add(transform);
            fences.add(texture);

            parent.addChild(fences);
            engine.addEntity(fences);
        }
    }

    /**
     * Like the other defences that add health, but placed at (227, 44, -1), and it also deals
     * damage.
     */
    public static void createWire(PooledEngine engine, TransformComponent parent,
                                  OutpostComponent outpostComponent) {
        if (ProgressManager.getInstance().playerProgress.getDefenceByType(StuffType.WIRE).count > 0) {
            Entity wire = engine.createEntity();
            TransformComponent transform = engine.createComponent(TransformComponent.class);
            TextureComponent texture = engine.createComponent(TextureComponent.class);
            transform.pos.set(227, 44, -1);
            texture.region = DefenceManager.getDefenceRegion(StuffType.WIRE);
            int level = ProgressManager.getInstance().playerProgress.getDefenceByType(StuffType.WIRE).level;
            outpostComponent.maxHealth += BalanceManager.wire.health[level];
            outpostComponent.health = outpostComponent.maxHealth;
            // The wire's damage comes from wire.damage at the same level used for its health, so
            // both tables need an entry for that level.
            AttackDefenceComponent1 attack = engine.createComponent(AttackDefenceComponent1.class);
            attack.damage = BalanceManager.wire.damage[level];

            wire.add(transform);
            wire.add(texture);
            wire.add(attack);

            parent.addChild(wire);
            engine.addEntity(wire);
        }
    }

    /**
     * Adds the anti-aircraft gun at (51, 297, -1) when owned; it adds no outpost health, only a
     * state starting at 0 and combat values taken from the antiAircraft tables.
     */
    public static void createAntiAircraft(PooledEngine engine, TransformComponent parent) {
        if (ProgressManager.getInstance().playerProgress.getDefenceByType(StuffType.ANTI_AIRCRAFT).count > 0) {
            Entity antiAircraft = engine.createEntity();
            TransformComponent transform = engine.createComponent(TransformComponent.class);
            TextureComponent texture = engine.createComponent(TextureComponent.class);
            texture.region = DefenceManager.getDefenceRegion(StuffType.ANTI_AIRCRAFT);
            transform.pos.set(51, 297, -1);
            StateComponent stateComponent = engine.createComponent(StateComponent.class);
            stateComponent.set(0);
            AntiAircraftComponent antiAircraftComponent = engine.createComponent(AntiAircraftComponent.class);
            int level = ProgressManager.getInstance().playerProgress.getDefenceByType(StuffType.ANTI_AIRCRAFT).level;
            antiAircraftComponent.damage = BalanceManager.antiAircraft.damage[level];
            // fireRate is filled from the shootDelay table for the owned level.
            antiAircraftComponent.fireRate = BalanceManager.antiAircraft.shootDelay[level];

            antiAircraft.add(transform);
            antiAircraft.add(texture);
            antiAircraft.add(stateComponent);
            antiAircraft.add(antiAircraftComponent);

            parent.addChild(antiAircraft);
            engine.addEntity(antiAircraft);
        }
    }

    /**
     * Same pattern as wood, placed at (-6, 27, 0) and using the metal health table; it is the last
     * helper called, so its health is the final addition.
     */
    public static void createMetal(PooledEngine engine, TransformComponent parent,
                                   OutpostComponent outpostComponent) {
        if (ProgressManager.getInstance().playerProgress.getDefenceByType(StuffType.METAL).count > 0) {
            Entity metal = engine.createEntity();
            TransformComponent transform = engine.createComponent(TransformComponent.class);
            TextureComponent texture = engine.createComponent(TextureComponent.class);
            transform.pos.set(-6, 27, 0);
            texture.region = DefenceManager.getDefenceRegion(StuffType.METAL);
            int level = ProgressManager.getInstance().playerProgress.getDefenceByType(StuffType.METAL).level;
            outpostComponent.maxHealth += BalanceManager.metal.health[level];
            outpostComponent.health = outpostComponent.maxHealth;

            metal.add(transform);
            metal.add(texture);

            parent.addChild(metal);
            engine.addEntity(metal);
        }
    }

}
