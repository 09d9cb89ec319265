/*
 * Holds the game's tuning data in public static fields: values for two enemies, per-level tables
 * for firearms, special weapons and defences, and three reward profiles. Static initializer blocks
 * build all of them once, when the class is first loaded. Each item's block fills float and int
 * arrays, with one slot per level, and passes them with scalar settings to a BalanceGunsValues
 * constructor. Lookup methods switch on an ENEMIES_TYPE, a StuffType or an int code and return the
 * matching shared instance, throwing NullPointerException for anything outside their group. The
 * ENEMIES map turns string names into enum constants, and getRandomUnlockedEnemy draws from the
 * constants that ProgressManager reports as unlocked.
 */
package com.stfalcon.crimeawar.managers;

import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.utils.StuffType;

import java.util.HashMap;

/**
 * All members are static, so there is no instance state; every caller reads and writes the same
 * fields for the life of the loaded class.
 */
public class BalanceManager {

    /**
     * Balance
     */
    public static BalanceEnemyValues cossack1, cossack2, omon1, omon2, kamikaze1, kamikaze2, drone, apc,
                                            helicopter, rocket, launcher, ram, soldier, soldier2, lumberer,
                                            omon_no_shield, quadrocopter, kamikaze3vdv, stealth, surprise, catcher1,
                                            catcher2, helicopter_boss;

    /**
     * Firearms, special weapons and defences share the BalanceGunsValues type. Which lookup
     * returns each one is decided only by the three StuffType switches near the end of the class.
     * The fields are public and non-final, so any code can replace an instance after loading.
     */
    public static BalanceGunsValues shotgun, ppsh, ak47, flamer, svd, dynamite, molotov, stan, gas,
                                          transformer, stop, napalm, wood, fences, antiAircraft, wire, metal;

    /**
     * Reward profiles chosen by getLevelReward from an int code, where codes 1 and 2 both resolve
     * to uncompleted.
     */
    public static BalanceRewardValues uncompleted, completed, quickGame;

    /**
     * Double-brace initialization: an anonymous HashMap subclass whose instance initializer adds
     * 21 entries, one for each ENEMIES_TYPE constant. Keys are case-sensitive, and get on a key
     * that is not listed returns null rather than throwing.
     */
    public static HashMap<String, ENEMIES_TYPE> ENEMIES = new HashMap<String, ENEMIES_TYPE>(){{
        put("cossack1", ENEMIES_TYPE.COSSACK1);
        put("cossack2", ENEMIES_TYPE.COSSACK2);
        put("omon1", ENEMIES_TYPE.OMON1);
        put("omon2", ENEMIES_TYPE.OMON2);
        put("kamikaze1", ENEMIES_TYPE.KAMIKAZE1);
        put("kamikaze2", ENEMIES_TYPE.KAMIKAZE2);
        put("drone", ENEMIES_TYPE.DRONE);
        put("apc", ENEMIES_TYPE.APC);
        put("ram",ENEMIES_TYPE.RAM);
        put("soldier", ENEMIES_TYPE.SOLDIER);
        put("lumberer", ENEMIES_TYPE.LUMBERER);
        // This key uses hyphens, unlike the underscore in the constant name, while
        // "helicopter_boss" keeps its underscore; string lookups must match each spelling exactly.
        put("omon-no-shield", ENEMIES_TYPE.OMON_NO_SHIELD);
        put("quadrocopter", ENEMIES_TYPE.QUADROCOPTER);
        put("kamikaze3", ENEMIES_TYPE.KAMIKAZE3);
        put("soldier2", ENEMIES_TYPE.SOLDIER2);
        put("helicopter_boss",ENEMIES_TYPE.HELICOPTER_BOSS);
        put("catcher1", ENEMIES_TYPE.CATCHER1);
        put("catcher2", ENEMIES_TYPE.CATCHER2);
        put("surprise", ENEMIES_TYPE.SURPRISE);
        put("stealth", ENEMIES_TYPE.STEALTH);
        put("launcher", ENEMIES_TYPE.LAUNCHER);
    }};

    //helicopter
    static {
        // No case of getBalanceEnemyFromType returns helicopter or rocket, so callers must reach
        // these two through the fields themselves. All 18 arguments are plain numbers, so a
        // misplaced value still compiles; the argument-name comment is the only guide to their
        // order.
        helicopter = new BalanceEnemyValues(
                //visibleHPStep, hp, maxSpeed, damage,rotateSpeed, splash, freezingRadius, freezingForce, visionIncrement, blockRadius, distance, maximumX, minimumX, maxVelocity, hillAcceleration, runAccelerationIncrement, acceleration, damageRadius
                1, 0, 1, 0, 0, 0, 0, 100, 50, 50, 0, 0, 0, 0, 0, 0, 0, 0);

        // By the listed order, rocket gets hp 100, maxSpeed 50 and damage 20, with freezingForce
        // 73, visionIncrement 78 and blockRadius 31.
        rocket =  new BalanceEnemyValues(
                //visibleHPStep, hp, maxSpeed, damage, rotateSpeed, splash, freezingRadius, freezingForce, visionIncrement, blockRadius, distance, maximumX, minimumX, maxVelocity, hillAcceleration, runAccelerationIncrement, acceleration, damageRadius
                1, 100, 50, 20, 0, 0, 0, 73, 78, 31, 0.0f ,0 ,0, 0, 0, 0, 0, 0);
    }

    /**
     * Guns
     */

    //shotgun
    static {
        // The arrays are locals of this static block and go out of scope when it ends, so each
        // item's block can reuse the same naming pattern without clashing.
        float[] shotgunDamage;
        float[] shotgunWaysAmount;
        float[] shotgunSpeed;
        float[] shotgunAimAnimationSpeed;
        float[] shotgunAngleRange;
        float[] shotgunPauseTime;
        int[] shotgunUpgrades;
        int[] shotgunPrice;

        // Each per-level table here has seven entries, while shotgunPrice has six, one fewer. The
        // same seven-and-six split repeats in the ppsh, ak47, flamer and snipe blocks.
        shotgunDamage = new float[]{50, 60, 65, 70, 75, 80, 85};
        shotgunWaysAmount = new float[]{0.80f, 0.70f, 0.65f, 0.60f, 0.55f, 0.55f, 0.50f};
        shotgunSpeed = new float[]{0.70f, 0.60f, 0.55f, 0.50f, 0.45f, 0.50f, 0.40f};
        shotgunAimAnimationSpeed = new float[]{2000, 3000, 3500, 4000, 4500, 5000, 5500};

        shotgunAngleRange = new float[]{0.1f, 0.15f, 0.18f, 0.21f, 0.24f, 0.27f, 0.3f};
        shotgunPauseTime = new float[]{0, 0, 0, 0, 0, 0, 0};
        shotgunUpgrades = new int[]{0, 0, 0, 0, 0, 0, 0};
        // Costs rise from 300 to 22000 across the six entries.
        shotgunPrice = new int[]{300, 1500, 3000, 6000, 13500, 22000};

        // Positional arguments follow the order shown by the local names: damage, two ints,
        // waysAmount, speed, aimAnimationSpeed, angleRange, an int, pauseTime, upgrades, two ints,
        // price, then trailing ints. Swapping two float arrays still compiles, so the order has to
        // be checked by hand.
        shotgun = new BalanceGunsValues(
                shotgunDamage,
                6, 12,
                shotgunWaysAmount,
                shotgunSpeed,
                shotgunAimAnimationSpeed,
                shotgunAngleRange,
                0,
                shotgunPauseTime,
                shotgunUpgrades,
                800,
                1,
                shotgunPrice,
                0,
                7,
                1, 1);
    }

    //ppsh
    static {
        float[] ppshDamage;
        float[] ppshWaysAmount;
        float[] ppshSpeed;
        float[] ppshAimAnimationSpeed;
        float[] ppshAngleRange;
        float[] ppshPauseTime;
        int[] ppshUpgrades;
        int[] ppshPrice;

        ppshDamage = new float[] {10, 12, 14, 16, 18, 20, 22};
        ppshWaysAmount = new float[] {1, 1, 1, 1, 1, 1, 1};
        // ppshSpeed stays at 0.035 at every level, so upgrades change damage, aim animation speed
        // and angle range but leave this value unchanged.
        ppshSpeed = new float[] {0.035f, 0.035f, 0.035f, 0.035f, 0.035f, 0.035f, 0.035f};
        ppshAimAnimationSpeed = new float[] {1500, 2000, 2500, 3000, 3500, 4000, 4500};

        ppshAngleRange = new float[] {0.08f, 0.11f, 0.14f, 0.17f, 0.20f, 0.23f, 0.26f};
        ppshPauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};
        ppshUpgrades = new int[] {0, 0, 0, 0, 0, 0, 0};
        // Prices run from 3000 to 25000 and are higher than the shotgun's at every step.
        ppshPrice = new int[] {3000, 5000, 7000, 12000, 18000, 25000};

        // In the pair 32, 416 the second value is 13 times the first, and 32 recurs as the twelfth
        // argument. The ak47 block follows the same pattern with 30, 240 and 30, as does flamer
        // with 50, 300 and 50.
        ppsh = new BalanceGunsValues(
                ppshDamage,
                32, 416,
                ppshWaysAmount,
                ppshSpeed,
                ppshAimAnimationSpeed,
                ppshAngleRange,
                80,
                ppshPauseTime,
                ppshUpgrades,
                150,
                32,
                ppshPrice,
                15000,
                7, 7, 12);
    }

    //ak47
    static {
        float[] ak47Damage;
        float[] ak47WaysAmount;
        float[] ak47Speed;
        float[] ak47AimAnimationSpeed;
        float[] ak47AngleRange;
        float[] ak47PauseTime;
        int[] ak47Upgrades;
        int[] ak47Price;

        // Damage rises from 19 to 36 over seven levels: +2 for the first step, then +3 for each
        // step after that.
        ak47Damage = new float[] {19, 21, 24, 27, 30, 33, 36};
        ak47WaysAmount = new float[] {1, 1, 1, 1, 1, 1, 1};
        ak47Speed = new float[] {0.15f, 0.13f, 0.11f, 0.1f, 0.06f, 0.08f, 0.08f};
        ak47AimAnimationSpeed = new float[] {1500, 2000, 2500, 3000, 3500, 4000, 4500};

        ak47AngleRange = new float[] {0.08f, 0.11f, 0.14f, 0.17f, 0.20f, 0.23f, 0.26f};
        ak47PauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};
        ak47Upgrades = new int[] {0, 0, 0, 0, 0, 0, 0};
        ak47Price = new int[] {3000, 6000, 9000, 12000, 20000, 27000};

        // The trailing 7, 5, 10 fill the same argument slots as the ppsh block's 7, 7, 12.
        ak47 = new BalanceGunsValues(
                ak47Damage,
                30, 240,
                ak47WaysAmount,
                ak47Speed,
                ak47AimAnimationSpeed,
                ak47AngleRange,
                40,
                ak47PauseTime,
                ak47Upgrades,
                200,
                30,
                ak47Price,
                40000,
                7, 5, 10);
    }

    //flamer
    static {
        float[] flamerDamage;
        float[] flamerWaysAmount;
        float[] flamerSpeed;
        float[] flamerAimAnimationSpeed;
        float[] flamerAngleRange;
        float[] flamerPauseTime;
        int[] flamerUpgrades;
        int[] flamerPrice;

        flamerDamage = new float[] {6, 9, 10, 12, 13, 16, 18};
        flamerWaysAmount = new float[] {1, 1, 1, 1, 1, 1, 1};
        flamerSpeed = new float[] {0.1f, 0.096f, 0.092f, 0.088f, 0.084f, 0.08f, 0.076f};
        flamerAimAnimationSpeed = new float[] {1500, 1600, 1700, 1800, 1900, 2000, 2100};

        flamerAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        // Among the gun blocks, only flamer has nonzero pause times, rising by 0.5 from 1 to 4,
        // and its angle range is zero at every level.
        flamerPauseTime = new float[] {1, 1.5f, 2, 2.5f, 3, 3.5f, 4};
        flamerUpgrades = new int[] {0, 0, 0, 0, 0, 0, 0};
        flamerPrice = new int[] {15000, 20000, 25000, 30000, 40000, 50000};
    
        // Passes four trailing ints (7, 3, 5, 5) where the other gun blocks pass three, so the
        // call resolves to a BalanceGunsValues constructor that accepts the extra argument.
        flamer = new BalanceGunsValues(
                flamerDamage,
                50, 300,
                flamerWaysAmount,
                flamerSpeed,
                flamerAimAnimationSpeed,
                flamerAngleRange,
                80,
                flamerPauseTime,
                flamerUpgrades,
                500,
                50,
                flamerPrice,
                100000,
                7, 3, 5, 5);
    }

    //snipe
    static {
        // The block's arrays are named snipe, but the object it builds is stored in svd, which
        // getBalanceGunFromType returns for SVD.
        float[] snipeDamage;
        float[] snipeWaysAmount;
        float[] snipeSpeed;
        float[] snipeAimAnimationSpeed;
        float[] snipeAngleRange;
        float[] snipePauseTime;
        int[] snipeUpgrades;
        int[] snipePrice;

        snipeDamage = new float[] {90, 100, 110, 120, 130, 140, 150};
        snipeWaysAmount = new float[] {1, 1, 1, 1, 1, 1, 1};
        snipeSpeed = new float[] {0.5f, 0.45f, 0.4f, 0.35f, 0.3f, 0.25f, 0.2f};
        snipeAimAnimationSpeed = new float[] {500, 1000, 1500, 2000, 2500, 3000, 4000};

        // Angle range is fixed at 0.01 at every level, the smallest nonzero angle range of any gun
        // here.
        snipeAngleRange = new float[] {0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f};
        snipePauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};
        snipeUpgrades = new int[] {0, 0, 0, 0, 0, 0, 0};
        snipePrice = new int[] {8000, 12000, 16000, 22000, 28000, 32000};

        svd = new BalanceGunsValues(
                snipeDamage,
                16, 16,
                snipeWaysAmount,
                snipeSpeed,
                snipeAimAnimationSpeed,
                snipeAngleRange,
                0,
                snipePauseTime,
                snipeUpgrades,
                500,
                2,
                snipePrice,
                100000,
                7, 0, 1
                );
    }

    /**
     * Weapons
     */

    //Dynamite
    static {
        // Special weapons declare their arrays in one statement. The tables still have seven
        // slots, but only the first five are filled and the last two are zero.
        float[] dynamiteDamage, dynamiteWaysAmount, dynamiteSpeed, dynamiteAimAnimationSpeed, dynamiteAngleRange, dynamitePauseTime;
        int[] dynamiteUpgrades, dynamitePrice;

        dynamiteDamage = new float[] {120, 180, 230, 270, 320, 0, 0};
        dynamiteWaysAmount = new float[] {0, 0, 0, 0, 0, 0, 0};
        dynamiteSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        dynamiteAimAnimationSpeed = new float[] {6000, 6500, 7000, 7500, 8000, 0, 0};

        dynamiteAngleRange = new float[] {0.14f, 0.18f, 0.22f, 0.26f, 0.3f, 0, 0};
        dynamitePauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};

        dynamiteUpgrades = new int[] {0, 0, 0, 0, 0, 0, 0};
        // Four nonzero costs (800, 1500, 3000, 6000) cover the five filled levels, followed by
        // zeros.
        dynamitePrice = new int[] {800, 1500, 3000, 6000, 0, 0};

        // The fifteenth argument, 5, matches the five filled slots per table, just as the guns
        // pass 7 for seven levels and wood, fences, wire and metal pass 3.
        dynamite = new BalanceGunsValues(
                dynamiteDamage,
                20, 20,
                dynamiteWaysAmount,
                dynamiteSpeed,
                dynamiteAimAnimationSpeed,
                dynamiteAngleRange,
                0,
                dynamitePauseTime,
                dynamiteUpgrades,
                200,
                1,
                dynamitePrice,
                5000,
                5, 8, 20
        );
    }

    //Molotov
    static {
        float[] molotovDamage, molotovWaysAmount, molotovSpeed, molotovAimAnimationSpeed, molotovAngleRange, molotovPauseTime;
        int[] molotovUpgrades, molotovPrice;

        molotovDamage = new float[] {30, 50, 70, 100, 130, 0, 0};
        molotovWaysAmount = new float[] {0, 0, 0, 0, 0, 0, 0};
        molotovSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        molotovAimAnimationSpeed = new float[] {2500, 3000, 3500, 4000, 4500, 0, 0};

        molotovAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        // Pause time grows from 1 to 8 over the five levels. Like flamer, gas and napalm, this
        // block passes four trailing ints instead of three.
        molotovPauseTime = new float[] {1, 2, 4, 6, 8, 0, 0};

        molotovUpgrades = new int[] {0, 0, 0, 0, 0, 0, 0};
        molotovPrice = new int[] {1000, 2500, 6000, 12000, 0, 0};

        molotov = new BalanceGunsValues(
                molotovDamage,
                20, 20,
                molotovWaysAmount,
                molotovSpeed,
                molotovAimAnimationSpeed,
                molotovAngleRange,
                0,
                molotovPauseTime,
                molotovUpgrades,
                300,
                1,
                molotovPrice,
                10000,
                5, 8, 20, 8
        );
    }

    //Stan
    static {
        float[] stanDamage, stanWaysAmount, stanSpeed, stanAimAnimationSpeed, stanAngleRange, stanPauseTime;
        int[] stanUpgrades, stanPrice;

        stanDamage = new float[] {0, 0, 0, 0, 0, 0, 0};
        // Stan's only nonzero per-level values are in stanWaysAmount, 7 to 20; damage, speed, aim
        // animation speed, angle range and pause time are zero at every level.
        stanWaysAmount = new float[] {7, 10, 13, 17, 20, 0, 0};
        stanSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        stanAimAnimationSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};

        stanAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        stanPauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};

        stanUpgrades = new int[] {0, 0, 0, 0, 0, 0, 0};
        stanPrice = new int[] {1500, 3000, 9000, 22000, 0, 0};

        // Stored under the field name stan; getBalanceSpecWeaponsFromType returns it for
        // StuffType.STUN.
        stan = new BalanceGunsValues(
                stanDamage,
                20, 20,
                stanWaysAmount,
                stanSpeed,
                stanAimAnimationSpeed,
                stanAngleRange,
                0,
                stanPauseTime,
                stanUpgrades,
                400,
                1,
                stanPrice,
                15000,
                5, 1, 3
        );
    }

    //Gas
    static {
        float[] gasDamage, gasWaysAmount, gasSpeed, gasAimAnimationSpeed, gasAngleRange, gasPauseTime;
        int[] gasUpgrades, gasPrice;

        gasDamage = new float[] {50, 80, 110, 140, 170, 0, 0};
        gasWaysAmount = new float[] {0, 0, 0, 0, 0, 0, 0};
        gasSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        gasAimAnimationSpeed = new float[] {4000, 4500, 5000, 5500, 6000, 0, 0};

        gasAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        // Pause time climbs by 2 per level, from 6 to 14.
        gasPauseTime = new float[] {6, 8, 10, 12, 14, 0, 0};

        gasUpgrades = new int[] {0, 0, 0, 0, 0, 0, 0};
        gasPrice = new int[] {1500, 3000, 8000, 20000, 0, 0};

        gas = new BalanceGunsValues(
                gasDamage,
                20, 20,
                gasWaysAmount,
                gasSpeed,
                gasAimAnimationSpeed,
                gasAngleRange,
                0,
                gasPauseTime,
                gasUpgrades,
                500,
                1,
                gasPrice,
                30000,
                5, 5, 10, 10
        );
    }

    //Transformator
    static {
        float[] transformerDamage, transformerWaysAmount, transformerSpeed, transformerAimAnimationSpeed, transformerAngleRange, transformerPauseTime;
        int[] transformerUpgrades, transformerPrice;

        // Damage stays small (3 to 6), while transformerWaysAmount below holds large values, 8000
        // to 12000, rising by 1000 per level.
        transformerDamage = new float[] {3, 3, 4, 5, 6, 0, 0};
        transformerWaysAmount = new float[] {8000, 9000, 10000, 11000, 12000, 0, 0};
        transformerSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        transformerAimAnimationSpeed = new float[] {5500, 6000, 6500, 7000, 7500, 0, 0};

        transformerAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        transformerPauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};

        transformerUpgrades = new int[] {0, 0, 0, 0, 0, 0, 0};
        transformerPrice = new int[] {2000, 5000, 12000, 25000, 0, 0};

        transformer = new BalanceGunsValues(
                transformerDamage,
                20, 20,
                transformerWaysAmount,
                transformerSpeed,
                transformerAimAnimationSpeed,
                transformerAngleRange,
                0,
                transformerPauseTime,
                transformerUpgrades,
                600,
                1,
                transformerPrice,
                40000,
                5, 2, 5
        );
    }

    //Stop
    static {
        float[] stopDamage, stopWaysAmount, stopSpeed, stopAimAnimationSpeed, stopAngleRange, stopPauseTime;
        int[] stopUpgrades, stopPrice;

        stopDamage = new float[] {0, 0, 0, 0, 0, 0, 0};
        stopWaysAmount = new float[] {0, 0, 0, 0, 0, 0, 0};
        stopSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        stopAimAnimationSpeed = new float[] {6000, 6500, 7000, 7500, 8000, 0, 0};

        stopAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        stopPauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};

        // Among the special weapons, only stop has nonzero upgrades, 3000 to 10000, while its
        // damage, waysAmount, speed, angle range and pause time are all zero.
        stopUpgrades = new int[] {3000, 4000, 6000, 8000, 10000, 0, 0};
        stopPrice = new int[] {1500, 3000, 8000, 20000, 0, 0};

        stop = new BalanceGunsValues(
                stopDamage,
                20, 20,
                stopWaysAmount,
                stopSpeed,
                stopAimAnimationSpeed,
                stopAngleRange,
                0,
                stopPauseTime,
                stopUpgrades,
                500,
                1,
                stopPrice,
                20000,
                5, 2, 5
        );
    }

    //Napalm
    static {
        float[] napalmDamage, napalmWaysAmount, napalmSpeed, napalmAimAnimationSpeed, napalmAngleRange, napalmPauseTime;
        int[] napalmUpgrades, napalmPrice;

        napalmDamage = new float[] {20, 30, 40, 50, 70, 0, 0};
        // waysAmount is a flat 15000 for all five filled levels, so it does not change with
        // upgrades.
        napalmWaysAmount = new float[] {15000, 15000, 15000, 15000, 15000, 0, 0};
        napalmSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        napalmAimAnimationSpeed = new float[] {500, 700, 900, 1200, 1500, 0, 0};

        napalmAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        napalmPauseTime = new float[] {1, 2, 3, 4, 5, 0, 0};

        napalmUpgrades = new int[] {0, 0, 0, 0, 0, 0, 0};
        napalmPrice = new int[] {3000, 6000, 12000, 25000, 0, 0};

        napalm = new BalanceGunsValues(
                napalmDamage,
                20, 20,
                napalmWaysAmount,
                napalmSpeed,
                napalmAimAnimationSpeed,
                napalmAngleRange,
                0,
                napalmPauseTime,
                napalmUpgrades,
                800,
                1,
                napalmPrice,
                50000,
                5, 1, 2, 3
        );
    }

    /**
     * Defence
     */

    //Wood
    static {
        float[] woodDamage, woodWaysAmount, woodSpeed, woodAimAnimationSpeed, woodAngleRange, woodPauseTime;
        int[] woodUpgrades, woodPrice;

        // Wood keeps every float table at zero; its per-level data is only three upgrade values
        // (500, 1000, 1500) and two prices (4000, 6000).
        woodDamage = new float[] {0, 0, 0, 0, 0, 0, 0};
        woodWaysAmount = new float[] {0, 0, 0, 0, 0, 0, 0};
        woodSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        woodAimAnimationSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        woodAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        woodPauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};

        woodUpgrades = new int[] {500, 1000, 1500, 0, 0, 0, 0};
        woodPrice = new int[] {4000, 6000, 0, 0, 0, 0};

        // The pair 1, 1 is shared by every defence block, in contrast with the larger pairs the
        // guns pass.
        wood = new BalanceGunsValues(
                woodDamage,
                1, 1,
                woodWaysAmount,
                woodSpeed,
                woodAimAnimationSpeed,
                woodAngleRange,
                0,
                woodPauseTime,
                woodUpgrades,
                1600,
                1,
                woodPrice,
                5000,
                3, 0, 0
        );
    }

    //Fences
    static {
        float[] fencesDamage, fencesWaysAmount, fencesSpeed, fencesAimAnimationSpeed, fencesAngleRange, fencesPauseTime;
        int[] fencesUpgrades, fencesPrice;

        fencesDamage = new float[] {0, 0, 0, 0, 0, 0, 0};
        fencesWaysAmount = new float[] {0, 0, 0, 0, 0, 0, 0};
        fencesSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        fencesAimAnimationSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        fencesAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        fencesPauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};

        fencesUpgrades = new int[] {600, 1200, 1800, 0, 0, 0, 0};
        // Fences follow the same shape as wood, with costs a step higher: upgrades 600 to 1800 and
        // prices 4000 and 8000.
        fencesPrice = new int[] {4000, 8000, 0, 0, 0, 0};

        fences = new BalanceGunsValues(
                fencesDamage,
                1, 1,
                fencesWaysAmount,
                fencesSpeed,
                fencesAimAnimationSpeed,
                fencesAngleRange,
                0,
                fencesPauseTime,
                fencesUpgrades,
                2000,
                1,
                fencesPrice,
                10000,
                3, 0, 0
        );
    }

    //Anti-aircraft
    static {
        float[] antiAircraftDamage, antiAircraftWaysAmount, antiAircraftSpeed, antiAircraftAimAnimationSpeed, antiAircraftAngleRange, antiAircraftPauseTime;
        int[] antiAircraftUpgrades, antiAircraftPrice;

        // Damage fills four slots, 110 to 240, and the trailing 4 matches that count;
        // antiAircraftSpeed falls from 2 to 1.1, and price has three costs.
        antiAircraftDamage = new float[] {110, 160, 200, 240, 0, 0, 0};
        antiAircraftWaysAmount = new float[] {0, 0, 0, 0, 0, 0, 0};
        antiAircraftSpeed = new float[] {2, 1.8f, 1.55f, 1.3f, 1.1f, 0, 0};
        antiAircraftAimAnimationSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        antiAircraftAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        antiAircraftPauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};

        antiAircraftUpgrades = new int[] {0, 0, 0, 0, 0, 0, 0};
        antiAircraftPrice = new int[] {10000, 20000, 30000, 0, 0, 0};

        antiAircraft = new BalanceGunsValues(
                antiAircraftDamage,
                1, 1,
                antiAircraftWaysAmount,
                antiAircraftSpeed,
                antiAircraftAimAnimationSpeed,
                antiAircraftAngleRange,
                0,
                antiAircraftPauseTime,
                antiAircraftUpgrades,
                4000,
                1,
                antiAircraftPrice,
                50000,
                4, 0, 0
        );
    }

    //Wire
    static {
        float[] wireDamage, wireWaysAmount, wireSpeed, wireAimAnimationSpeed, wireAngleRange, wirePauseTime;
        int[] wireUpgrades, wirePrice;

        // Apart from anti-aircraft, wire is the only defence with nonzero damage, 6 to 10 across
        // its three filled slots.
        wireDamage = new float[] {6, 8, 10, 0, 0, 0, 0};
        wireWaysAmount = new float[] {0, 0, 0, 0, 0, 0, 0};
        wireSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        wireAimAnimationSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        wireAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        wirePauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};

        wireUpgrades = new int[] {1200, 1800, 2500, 0, 0, 0, 0};
        wirePrice = new int[] {6000, 12000, 0, 0, 0, 0};

        wire = new BalanceGunsValues(
                wireDamage,
                1, 1,
                wireWaysAmount,
                wireSpeed,
                wireAimAnimationSpeed,
                wireAngleRange,
                0,
                wirePauseTime,
                wireUpgrades,
                2000,
                1,
                wirePrice,
                4000,
                3, 0, 0
        );
    }

    //Metal
    static {
        float[] metalDamage, metalWaysAmount, metalSpeed, metalAimAnimationSpeed, metalAngleRange, metalPauseTime;
        int[] metalUpgrades, metalPrice;

        metalDamage = new float[] {0, 0, 0, 0, 0, 0, 0};
        metalWaysAmount = new float[] {0, 0, 0, 0, 0, 0, 0};
        metalSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        metalAimAnimationSpeed = new float[] {0, 0, 0, 0, 0, 0, 0};
        metalAngleRange = new float[] {0, 0, 0, 0, 0, 0, 0};
        metalPauseTime = new float[] {0, 0, 0, 0, 0, 0, 0};

        // Upgrades step by 1000 from 2000 to 4000. The price table has two costs, 16000 and 32000,
        // followed by zeros.
        metalUpgrades = new int[] {2000, 3000, 4000, 0, 0, 0, 0};
        metalPrice = new int[] {16000, 32000, 0, 0, 0, 0, 0};

        // The 8000 in the eleventh slot is the highest among the defences (wood 1600, fences 2000,
        // wire 2000, anti-aircraft 4000).
        metal = new BalanceGunsValues(
                metalDamage,
                1, 1,
                metalWaysAmount,
                metalSpeed,
                metalAimAnimationSpeed,
                metalAngleRange,
                0,
                metalPauseTime,
                metalUpgrades,
                8000,
                1,
                metalPrice,
                15000,
                3, 0, 0
        );
    }

    //Rewards

    static {
        // Five positional values per profile. uncompleted has the larger first value (1.5 against
        // 1) and a fifth value of 1, where completed has 0.25 and quickGame 0.5; completed alone
        // has 0 in the fourth slot.
        uncompleted = new BalanceRewardValues(1.5f, 5, 20, 1, 1);
        completed = new BalanceRewardValues(1, 3, 10, 0, 0.25f);

        quickGame = new BalanceRewardValues(1, 1, 20, 1, 0.5f);
    }

    /**
     * Covers all 21 ENEMIES_TYPE constants, mapping KAMIKAZE3 to the field kamikaze3vdv, and
     * returns whatever that field holds at call time. A null type throws NullPointerException at
     * the switch itself, and default would only fire for a constant added to the enum without a
     * case here.
     */
    public static BalanceEnemyValues getBalanceEnemyFromType(ENEMIES_TYPE type) {
        switch (type) {
            case COSSACK1: return cossack1;
            case COSSACK2: return cossack2;
            case KAMIKAZE1: return kamikaze1;
            case KAMIKAZE2: return kamikaze2;
            case OMON1: return omon1;
            case OMON2: return omon2;
            case DRONE: return drone;
            case LUMBERER: return lumberer;
            case RAM: return ram;
            case APC: return apc;
            case SOLDIER: return soldier;
            case OMON_NO_SHIELD: return omon_no_shield;
            case QUADROCOPTER: return quadrocopter;
            case KAMIKAZE3: return kamikaze3vdv;
            case SOLDIER2: return soldier2;
            case HELICOPTER_BOSS: return helicopter_boss;
            case CATCHER1: return catcher1;
            case CATCHER2: return catcher2;
            case SURPRISE: return surprise;
            case STEALTH: return stealth;
            case LAUNCHER: return launcher;
            default:  throw new NullPointerException("invalid type");
        }
    }

    /**
     * Accepts only the five firearm StuffType values; any other StuffType, such as a defence or a
     * special weapon, falls to default and throws NullPointerException with "invalid type".
     */
    public static BalanceGunsValues getBalanceGunFromType(StuffType type) {
        switch (type) {
            case SHOTGUN: return shotgun;
            case PPSH: return ppsh;
            case AK: return ak47;
            case FLAMER: return flamer;
            case SVD: return svd;
            default: throw new NullPointerException("invalid type");
        }
    }

    /**
     * Accepts only the five defence types, each returning its shared instance; every other
     * StuffType throws.
     */
    public static BalanceGunsValues getBalanceDefenceFromType(StuffType type) {
        switch (type) {
            case WOOD: return wood;
            case ANTI_AIRCRAFT: return antiAircraft;
            case WIRE: return wire;
            case FENCES: return fences;
            case METAL: return metal;
            default: throw new NullPointerException("invalid type");
        }
    }

    /**
     * Accepts only the seven special weapon types, mapping STUN to the stan field; anything else
     * throws.
     */
    public static BalanceGunsValues getBalanceSpecWeaponsFromType(StuffType type) {
        switch (type) {
            case DYNAMITE: return dynamite;
            case MOLOTOV: return molotov;
            case STUN: return stan;
            case GAS: return gas;
            case TRANSFORMER: return transformer;
            case STOP: return stop;
            case NAPALM: return napalm;
            default: throw new NullPointerException("invalid type");
        }
    }

    /**
     * Builds a new candidate list on each call, so the result reflects ProgressManager's unlock
     * state at that moment.
     */
    public static ENEMIES_TYPE getRandomUnlockedEnemy () {

        Array<ENEMIES_TYPE> unlockedEnemies = new Array<ENEMIES_TYPE>();
        for (ENEMIES_TYPE key: ENEMIES_TYPE.values()) {
            // APC, HELICOPTER_BOSS, LAUNCHER and SURPRISE are never picked, even when unlocked.
            // values() lists each constant once, so every other unlocked constant is added exactly
            // once.
            if (ProgressManager.getInstance().isEnemyUnlocked(key) && (key != ENEMIES_TYPE.APC && key != ENEMIES_TYPE.HELICOPTER_BOSS && key != ENEMIES_TYPE.LAUNCHER && key != ENEMIES_TYPE.SURPRISE)) {
                unlockedEnemies.add(key);
            }
        }

        // There must be at least one eligible unlocked constant: with an empty Array the bound
        // passed to nextInt is 0 and there is no valid index to return.
        return unlockedEnemies.get(CrimeaWarGame.random.nextInt(unlockedEnemies.size));
    }

    /**
     * The int code selects a shared profile: 0 gives completed, 1 and 2 give uncompleted, 3 gives
     * quickGame.
     */
    public static BalanceRewardValues getLevelReward(int type) {
        switch (type) {
            case 0: return completed;
            case 1:
            case 2: return uncompleted;
            case 3: return quickGame;
            // Any other code, including negative values, throws NullPointerException instead of
            // falling back to a default profile.
            default:  throw new NullPointerException("Unknown type of reward balance");
        }
    }

    /**
     * A new constant needs a case in getBalanceEnemyFromType, or it reaches default and throws. It
     * also needs a key in ENEMIES if it is looked up by name, and it is picked by
     * getRandomUnlockedEnemy once unlocked unless it is added to that method's exclusions.
     */
    public enum ENEMIES_TYPE {COSSACK1, COSSACK2, OMON1, OMON2, KAMIKAZE1, KAMIKAZE2, DRONE, APC, RAM,
                        SOLDIER, LUMBERER, OMON_NO_SHIELD, QUADROCOPTER, KAMIKAZE3, SOLDIER2,
                        HELICOPTER_BOSS, CATCHER1, CATCHER2, SURPRISE, STEALTH, LAUNCHER}
}
