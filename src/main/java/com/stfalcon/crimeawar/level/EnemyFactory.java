/*
 * Maps an enemy type from the balance settings to its entity builder and adds the result to the
 * engine. The two addEnemy overloads cover the same twenty types: one leaves placement to each
 * builder, and one passes explicit x and y through. addSurpriseEnemy handles only the surprise
 * type and passes along the type it hides. None of the switches has a default, so a type without a
 * case adds nothing and raises no error.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.PooledEngine;
import com.stfalcon.crimeawar.entities.enemy.BMPEntity;
import com.stfalcon.crimeawar.entities.enemy.Catcher1Entity;
import com.stfalcon.crimeawar.entities.enemy.Catcher2Entity;
import com.stfalcon.crimeawar.entities.enemy.Cossack1Entity;
import com.stfalcon.crimeawar.entities.enemy.Cossack2Entity;
import com.stfalcon.crimeawar.entities.enemy.DroneEntity;
import com.stfalcon.crimeawar.entities.enemy.HelicopterBossEntity;
import com.stfalcon.crimeawar.entities.enemy.Kamikaze1Entity;
import com.stfalcon.crimeawar.entities.enemy.Kamikaze2Entity;
import com.stfalcon.crimeawar.entities.enemy.Kamikaze3VDVEntity;
import com.stfalcon.crimeawar.entities.enemy.LauncherEntity;
import com.stfalcon.crimeawar.entities.enemy.LumbererEntity;
import com.stfalcon.crimeawar.entities.enemy.Omon1Entity;
import com.stfalcon.crimeawar.entities.enemy.Omon2Entity;
import com.stfalcon.crimeawar.entities.enemy.OmonNoShieldEntity;
import com.stfalcon.crimeawar.entities.enemy.QuadrocopterEntity;
import com.stfalcon.crimeawar.entities.enemy.RamEntity;
import com.stfalcon.crimeawar.entities.enemy.Soldier2Entity;
import com.stfalcon.crimeawar.entities.enemy.SoldierEntity;
import com.stfalcon.crimeawar.entities.enemy.StealthEntity;
import com.stfalcon.crimeawar.entities.enemy.SurpriseEntity;
import com.stfalcon.crimeawar.managers.BalanceManager;

/**
 * Class for create enemies by parse definite type
 */
public class EnemyFactory {

    /**
     * Each case builds with only the engine and immediately adds the entity, so the caller gets no
     * handle on the new enemy; a null type throws NullPointerException from the enum switch.
     */
    public static void addEnemy(BalanceManager.ENEMIES_TYPE enemyType, PooledEngine engine) {
        switch (enemyType) {
            case COSSACK1:
                engine.addEntity(Cossack1Entity.createCossack1Entity(engine));
                break;
            case COSSACK2:
                engine.addEntity(Cossack2Entity.createCossack2Entity(engine));
                break;
            case OMON1:
                engine.addEntity(Omon1Entity.createOmon1Entity(engine));
                break;
            case OMON2:
                engine.addEntity(Omon2Entity.createOmon2Entity(engine));
                break;
            case KAMIKAZE1:
                engine.addEntity(Kamikaze1Entity.createKamikaze1Entity(engine));
                break;
            case KAMIKAZE2:
                engine.addEntity(Kamikaze2Entity.createKamikaze2Entity(engine));
                break;
            case DRONE:
                engine.addEntity(DroneEntity.createDroneEntity(engine));
                break;
            // The APC type is built by BMPEntity.
            case APC:
                engine.addEntity(BMPEntity.createBMPEntity(engine));
                break;
            case RAM:
                engine.addEntity(RamEntity.createRamEntity(engine));
                break;
            case SOLDIER:
                engine.addEntity(SoldierEntity.createSoldierEntity(engine));
                break;
            case LUMBERER:
                engine.addEntity(LumbererEntity.createLumbererEntity(engine));
                break;
            case OMON_NO_SHIELD:
                engine.addEntity(OmonNoShieldEntity.createOmonNoShieldEntity(engine));
                break;
            case QUADROCOPTER:
                engine.addEntity(QuadrocopterEntity.createQuadrocopterEntity(engine));
                break;
            // KAMIKAZE3 is built by Kamikaze3VDVEntity through createKamikaze3Entity.
            case KAMIKAZE3:
                engine.addEntity(Kamikaze3VDVEntity.createKamikaze3Entity(engine));
                break;
            case SOLDIER2:
                engine.addEntity(Soldier2Entity.createSoldier2Entity(engine));
                break;
            case HELICOPTER_BOSS:
                engine.addEntity(HelicopterBossEntity.createHelicopterBossEntity(engine));
                break;
            case CATCHER1:
                engine.addEntity(Catcher1Entity.createCatcher1Entity(engine));
                break;
            case CATCHER2:
                engine.addEntity(Catcher2Entity.createCatcher2Entity(engine));
                break;
            case STEALTH:
                engine.addEntity(StealthEntity.createStealthEntity(engine));
                break;
            // LAUNCHER is the last handled type; SURPRISE and any type not listed fall through
            // without a match.
            case LAUNCHER:
                engine.addEntity(LauncherEntity.createLauncherEntity(engine));
                break;
        }
    }

    /**
     * Only SURPRISE does anything; hiddenType is handed to the surprise builder unchanged, and any
     * other enemyType is ignored without an error.
     */
    public static void addSurpriseEnemy(BalanceManager.ENEMIES_TYPE enemyType, PooledEngine engine, BalanceManager.ENEMIES_TYPE hiddenType) {
        switch (enemyType) {
            case SURPRISE:
                engine.addEntity(SurpriseEntity.createSurpriseEntity(engine, hiddenType));
                break;
        }
    }

    /**
     * Same mapping as the engine-only overload, with x and y passed to each builder; a new type
     * has to be added to both switches, or one overload will skip it.
     */
    public static void addEnemy(BalanceManager.ENEMIES_TYPE enemyType, float x, float y, PooledEngine engine) {
        switch (enemyType) {
            case COSSACK1:
                engine.addEntity(Cossack1Entity.createCossack1Entity(engine, x, y));
                break;
            case COSSACK2:
                engine.addEntity(Cossack2Entity.createCossack2Entity(engine, x, y));
                break;
            case OMON1:
                engine.addEntity(Omon1Entity.createOmon1Entity(engine, x, y));
                break;
            case OMON2:
                engine.addEntity(Omon2Entity.createOmon2Entity(engine, x, y));
                break;
            case KAMIKAZE1:
                engine.addEntity(Kamikaze1Entity.createKamikaze1Entity(engine, x, y));
                break;
            case KAMIKAZE2:
                engine.addEntity(Kamikaze2Entity.createKamikaze2Entity(engine, x, y));
                break;
            case DRONE:
                engine.addEntity(DroneEntity.createDroneEntity(engine, x, y));
                break;
            case APC:
                engine.addEntity(BMPEntity.createBMPEntity(engine, x, y));
                break;
            case RAM:
                engine.addEntity(RamEntity.createRamEntity(engine, x, y));
                break;
            case SOLDIER:
                engine.addEntity(SoldierEntity.createSoldierEntity(engine, x, y));
                break;
            case LUMBERER:
                engine.addEntity(LumbererEntity.createLumbererEntity(engine, x, y));
                break;
            case OMON_NO_SHIELD:
                engine.addEntity(OmonNoShieldEntity.createOmonNoShieldEntity(engine, x, y));
                break;
            case QUADROCOPTER:
                engine.addEntity(QuadrocopterEntity.createQuadrocopterEntity(engine, x, y));
                break;
            case KAMIKAZE3:
                engine.addEntity(Kamikaze3VDVEntity.createKamikaze3Entity(engine, x, y));
                break;
            case SOLDIER2:
                engine.addEntity(Soldier2Entity.createSoldier2Entity(engine, x, y));
                break;
            case HELICOPTER_BOSS:
                engine.addEntity(HelicopterBossEntity.createHelicopterBossEntity(engine, x, y));
                break;
            case CATCHER1:
                engine.addEntity(Catcher1Entity.createCatcher1Entity(engine, x, y));
                break;
            case CATCHER2:
                engine.addEntity(Catcher2Entity.createCatcher2Entity(engine, x, y));
                break;
            case STEALTH:
                engine.addEntity(StealthEntity.createStealthEntity(engine, x, y));
                break;
            case LAUNCHER:
                engine.addEntity(LauncherEntity.createLauncherEntity(engine, x, y));
                break;
        }
    }
}
