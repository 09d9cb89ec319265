/*
 * Static factory that creates pickup entities in the shared engine and starts their appear
 * animation. The public createStuff and createFallenStuff map a StuffType to one private helper
 * per kind. Each helper builds the entity through its entity class and then calls
 * StuffEntity.appear with a start point and a landing height. Supply drops go through SupplyEntity
 * instead. The static engine field must be assigned before any method here is called.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.entities.stuff.AmmoEntity;
import com.stfalcon.crimeawar.entities.stuff.CoinEntity;
import com.stfalcon.crimeawar.entities.stuff.DynamiteEntity;
import com.stfalcon.crimeawar.entities.stuff.GasEntity;
import com.stfalcon.crimeawar.entities.stuff.MedKitEntity;
import com.stfalcon.crimeawar.entities.stuff.MolotovEntity;
import com.stfalcon.crimeawar.entities.stuff.NapalmEntity;
import com.stfalcon.crimeawar.entities.stuff.StopEntity;
import com.stfalcon.crimeawar.entities.stuff.StuffEntity;
import com.stfalcon.crimeawar.entities.stuff.StunEntity;
import com.stfalcon.crimeawar.entities.stuff.SupplyEntity;
import com.stfalcon.crimeawar.entities.stuff.TransformerEntity;

public class StuffFactory {
    /**
     * Shared by every helper and by the supply methods, so it must be set before the first create
     * call; no method here assigns it.
     */
    public static PooledEngine engine;

    /**
     * Coins and med kits pass false as the last flag of appear, while every weapon and ammo helper
     * passes true.
     */
    private static Entity createCoin(float startX, float startY, float stopY, int count) {
        Entity coin = CoinEntity.createCoinEntity(engine, count);
        StuffEntity.appear(engine, startX, startY, coin, stopY, false);
        return coin;
    }

    private static Entity createMedKit(float startX, float startY, float stopY, int count) {
        Entity medKit = MedKitEntity.createMedKitEntity(engine, count);
        StuffEntity.appear(engine, startX, startY, medKit, stopY, false);
        return medKit;
    }

    private static Entity createDynamite(float startX, float startY, float stopY, int ammo, boolean isSpecial) {
        Entity dynamite = DynamiteEntity.createDynamiteEntity(engine, ammo, isSpecial);
        StuffEntity.appear(engine, startX, startY, dynamite, stopY, true);
        return dynamite;
    }

    private static Entity createMolotov(float startX, float startY, float stopY, int ammo, boolean isSpecial) {
        Entity molotov = MolotovEntity.createMolotovEntity(engine, ammo, isSpecial);
        StuffEntity.appear(engine, startX, startY, molotov, stopY, true);
        return molotov;
    }

    private static Entity createStun(float startX, float startY, float stopY, int ammo, boolean isSpecial) {
        Entity stun = StunEntity.createStunEntity(engine, ammo, isSpecial);
        StuffEntity.appear(engine, startX, startY, stun, stopY, true);
        return stun;
    }

    private static Entity createGas(float startX, float startY, float stopY, int ammo, boolean isSpecial) {
        Entity gas = GasEntity.createGasEntity(engine, ammo, isSpecial);
        StuffEntity.appear(engine, startX, startY, gas, stopY, true);
        return gas;
    }

    private static Entity createTransformer(float startX, float startY, float stopY, int ammo, boolean isSpecial) {
        Entity transformer = TransformerEntity.createTransformerEntity(engine, ammo, isSpecial);
        StuffEntity.appear(engine, startX, startY, transformer, stopY, true);
        return transformer;
    }

    private static Entity createNapalm(float startX, float startY, float stopY, int ammo, boolean isSpecial) {
        Entity napalm = NapalmEntity.createNapalmEntity(engine, ammo, isSpecial);
        StuffEntity.appear(engine, startX, startY, napalm, stopY, true);
        return napalm;
    }

    private static Entity createStop(float startX, float startY, float stopY, int ammo, boolean isSpecial) {
        Entity stop = StopEntity.createStopEntity(engine, ammo, isSpecial);
        StuffEntity.appear(engine, startX, startY, stop, stopY, true);
        return stop;
    }

    /**
     * Here the weapon flag receives whatever isSpecial the caller passed, and the StuffType is
     * handed on so one helper serves all four gun types.
     */
    private static Entity createAmmo(float startX, float startY, float stopY, int ammo, boolean weapon, StuffType type) {
        Entity weaponEntity = AmmoEntity.createAmmoEntity(engine, type, ammo, weapon);
        StuffEntity.appear(engine, startX, startY, weaponEntity, stopY, true);
        return weaponEntity;
    }

    /**
     * Always returns COIN, so the random path never yields any other kind.
     */
    public static StuffType getRandomStuffType() {
        return StuffType.COIN;
    }

    public static Entity createRandomStuff(float startX, float startY) {
        // Since the type is always COIN, this creates a coin with a count of 10 that is not
        // special.
        return createStuff(getRandomStuffType(), startX, startY, 10, false);
    }

    /**
     * The landing height equals startY unless startY is above 200. In that case it becomes a
     * random value from 15 to 204, because nextInt(190) yields 0 to 189 before 15 is added. For
     * example, startY 350 with a roll of 100 lands at 115.
     */
    public static Entity createStuff(StuffType type, float startX, float startY, int param, boolean isSpecial) {
        float stopY = startY;
        if (stopY > 200) {
            stopY = CrimeaWarGame.random.nextInt(190) + 15;
        }
        // Types with no case here, such as SHOTGUN, WOOD or METAL, leave this null and the method
        // returns null.
        Entity entity = null;
        switch (type) {
            case COIN:
                entity = createCoin(startX, startY, stopY, param);
                break;
            case MEDKIT:
                entity = createMedKit(startX, startY, stopY, param);
                break;
            case DYNAMITE:
                entity = createDynamite(startX, startY, stopY, param, isSpecial);
                break;
            case MOLOTOV:
                entity = createMolotov(startX, startY, stopY, param, isSpecial);
                break;
            case GAS:
                entity = createGas(startX, startY, stopY, param, isSpecial);
                break;
            case TRANSFORMER:
                entity = createTransformer(startX, startY, stopY, param, isSpecial);
                break;
            case NAPALM:
                entity = createNapalm(startX, startY, stopY, param, isSpecial);
                break;
            case STUN:
                entity = createStun(startX, startY, stopY, param, isSpecial);
                break;
            case STOP:
                entity = createStop(startX, startY, stopY, param, isSpecial);
                break;
            case AK:
            case PPSH:
            case FLAMER:
            case SVD:
                // The isSpecial argument is passed into createAmmo's weapon parameter.
                entity = createAmmo(startX, startY, stopY, param, isSpecial, type);
                break;
        }
        return entity;
    }

    /**
     * Create  any stuff fallen from killed enemy.
     *
     * @param param Ammount ammo or coin.
     */
    public static Entity createFallenStuff(StuffType type, float startX, float startY, float stopY, int param) {
        // Unlike createStuff, the caller chooses the landing height, and isSpecial is always
        // false. Unmatched types return null here too.
        Entity entity = null;
        switch (type) {
            case COIN:
                entity = createCoin(startX, startY, stopY, param);
                break;
            case MEDKIT:
                entity = createMedKit(startX, startY, stopY, param);
                break;
            case DYNAMITE:
                entity = createDynamite(startX, startY, stopY, param, false);
                break;
            case MOLOTOV:
                entity = createMolotov(startX, startY, stopY, param, false);
                break;
            case GAS:
                entity = createGas(startX, startY, stopY, param, false);
                break;
            case TRANSFORMER:
                entity = createTransformer(startX, startY, stopY, param, false);
                break;
            case NAPALM:
                entity = createNapalm(startX, startY, stopY, param, false);
                break;
            case STUN:
                entity = createStun(startX, startY, stopY, param, false);
                break;
            case STOP:
                entity = createStop(startX, startY, stopY, param, false);
                break;
            case AK:
            case PPSH:
            case FLAMER:
            case SVD:
                entity = createAmmo(startX, startY, stopY, param, false, type);
                break;
        }
        return entity;
    }

    /**
     * Creates a supply entity carrying param and the once flag, then lets SupplyEntity animate it
     * in from startY. Nothing is returned to the caller.
     */
    public static void createSupply(StuffType type, float startY, int param, boolean isOnce) {
        Entity stuff = SupplyEntity.createSupplyEntity(engine, type, param, isOnce);
        SupplyEntity.appear(engine, stuff, startY);
    }

    /**
     * Same as createSupply but with no amount, using the unlock variant of the supply entity.
     */
    public static void createUnlockSupply(StuffType type, float startY, boolean isOnce) {
        Entity stuff = SupplyEntity.createUnlockSupplyEntity(engine, type, isOnce);
        SupplyEntity.appear(engine, stuff, startY);
    }
}
