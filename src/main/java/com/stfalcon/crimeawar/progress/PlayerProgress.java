/*
 * Holds the player's saved economy and loadout: coins, flags, levels, and one record per item for
 * main weapons, special weapons and defences, each map keyed by StuffType.name(). Shop methods
 * read and write the main maps, while game methods go through getCurrentWeapons and
 * getCurrentSpecialWeapons, which switch to the quick-game maps when isQuickGame is set. Ammo and
 * upgrade purchases pair a check with a mutation that calls spendCoins and reports to analytics
 * with the last completed level index. A static timeWeapons map tracks equip time and shots for
 * each round, and beginNewLevel must create it before shoot or selectWeapon.
 */
package com.stfalcon.crimeawar.progress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.BalanceGunsValues;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.screens.Tables.Shop.ShopCenterTable;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.unlocking.UnlockFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayerProgress {

    /**
     * Because it is static, it belongs to the class rather than to each stored instance, and
     * transient has no effect on a static field.
     */
    public static transient String PROGRESS_KEY = "playerProgress";

    /**
     * Starting balance for a new progress object; spendCoins lowers it without any floor, so
     * callers check funds first.
     */
    public int coins = 300;

    public EnergyProgress energyProgress;
    public boolean isAppOpenBefore;

    public long lastDailyReward;
    public int bottleCount = 3;
    public boolean isQuickGame = false;

    /**
     * Keyed by StuffType.name(); LinkedHashMap keeps insertion order, which getUnlockedMainWeapon
     * and getUnlockedWeapons follow.
     */
    public LinkedHashMap<String, Weapon> weapons = new LinkedHashMap<String, Weapon>();
    public HashMap<String, SpecialWeapon> specWeapons = new HashMap<String, SpecialWeapon>();

    /**
     * This loadout is used instead of weapons and specWeapons while isQuickGame is true, and it is
     * filled by setQuickWeapons and setQuickSpecWeapons.
     */
    public HashMap<String, Weapon> quickGameWeapons = new HashMap<String, Weapon>();
    public LinkedHashMap<String, SpecialWeapon> quickGameSpecWeapons = new LinkedHashMap<String, SpecialWeapon>();

    public LinkedHashMap<String, Defence> defences = new LinkedHashMap<String, Defence>();

    /**
     * Usage tracker for the current round, keyed by weapon name and shared by all instances. It
     * stays null until beginNewLevel runs, so shoot, selectWeapon and the round getters need that
     * call first.
     */
    public static HashMap<String, TimeWeapons> timeWeapons;

    public ArrayList<LevelProgress> levels;

    public int dailyRewardTogether = 1;
    public boolean isUnlock3ndSeasson = false;
    public int playedGames = 3;
    public boolean isHavePurchase;
    public boolean isRatedFour = false;
    public boolean isRatedFive = false;
    public boolean isFacebookLogged = false;
    public boolean isShopOpenedBefore;

    public long nextVideoAdsAvailable;
    public long nextShareForRewardAvailable;
    public int spentCoins;

    public boolean isHaveDoubleCoins;
    public boolean isHaveMoreGifts;
    public boolean isShowQuickGameOpened;

    /**
     * Discards the previous round's timers and counters by replacing the whole map.
     */
    public static void beginNewLevel() {
        timeWeapons = new HashMap<String, TimeWeapons>();
    }

    /**
     * Closes every open timer with equipOff, then returns the type with the largest finalTime. The
     * seed has type "" and finalTime 0, and the comparison is strict, so ties keep the first one
     * seen. A round with no whole second of use returns "". Example: A at 12 s and B at 30 s gives
     * B.
     */
    public static String getGunOfRound() {
        TimeWeapons maxGun = new TimeWeapons("");
        for (TimeWeapons specWeapons : timeWeapons.values()) {
            specWeapons.equipOff();
            if (maxGun.finalTime < specWeapons.finalTime) {
                maxGun = specWeapons;
            }
        }

        return maxGun.type;
    }

    /**
     * Snapshot of shots per weapon type in the current round; a weapon that was equipped but never
     * fired maps to 0.
     */
    public static HashMap<String,Integer> getUsedAmmoInRound(){
        HashMap<String,Integer> finalMap = new HashMap<String, Integer>();
        for (TimeWeapons specWeapons : timeWeapons.values()) {
            finalMap.put(specWeapons.type, specWeapons.usedAmmo);
        }
        return finalMap;
    }

    /**
     * for time analitic
     */
    public void shoot(String name) {
        // A shot from a weapon that has no timer selects that weapon instead, which creates the
        // timer; this triggering shot is not added to usedAmmo.
        if (timeWeapons.get(name) != null) {
            timeWeapons.get(name).usedAmmo++;
        } else {
            selectWeapon(name);
        }
    }

    /**
     * Returns the live map, not a copy, so changes made through it edit the chosen loadout.
     */
    public HashMap<String,SpecialWeapon> getCurrentSpecialWeapons(){
        return isQuickGame ? quickGameSpecWeapons : specWeapons;
    }

    public HashMap<String,Weapon> getCurrentWeapons(){
        return isQuickGame ? quickGameWeapons : weapons;
    }

    //for game
    public void setQuickSpecWeapons(HashMap<String,SpecialWeapon> weaponsHashMap) {
         // Clears the map, then copies the entries, so the result mirrors the argument. The values
         // are the caller's own objects, so later edits through either map affect both.
         quickGameSpecWeapons.clear();
        for (String s : weaponsHashMap.keySet()){
            quickGameSpecWeapons.put(s, weaponsHashMap.get(s));
        }
    }

    public void setQuickWeapons(HashMap<String,Weapon> weaponsHashMap) {
         quickGameWeapons.clear();
        for (String s : weaponsHashMap.keySet()){
            quickGameWeapons.put(s, weaponsHashMap.get(s));
        }
    }

    //for game
    public SpecialWeapon getSpecWeaponByType(StuffType type) {
        // Returns null when the type has no entry in the current loadout.
        return getCurrentSpecialWeapons().get(type.name());
    }


    //for Shop
    public SpecialWeapon getSpecWeaponForShopByType(StuffType type) {
        // A missing entry yields a fresh locked placeholder that is not stored, so any changes to
        // it are lost.
        SpecialWeapon specWeapon = specWeapons.get(type.name());
        if (specWeapon != null) return specWeapon;
        else return new SpecialWeapon(false, false, 0);
    }

    //game
    public Defence getDefenceByType(StuffType type) {
        return defences.get(type.name());
    }

    //for Shop
    public Defence getDefenceForShopByType(StuffType type) {
        Defence specWeapon = defences.get(type.name());
        if (specWeapon != null) return specWeapon;
        else return new Defence(false, 0, 0);
    }

    //for Shop
    public int getStuffCountForShop(StuffType stuffType) {
        // The entry must exist, or get returns null and this throws. For the shotgun the count is
        // the holder size plus largerClip, e.g. a holder of 6 with largerClip 4 gives 10. A type
        // in no category throws NullPointerException("Wrong type").
        if (stuffType.isMainWeapon()) {
            if (stuffType == StuffType.SHOTGUN) {
                return BalanceManager.shotgun.maxAmmoInHolder + weapons.get(stuffType.name()).largerClip;
            }
            return weapons.get(stuffType.name()).count;
        } else if (stuffType.isSpecWeapon()) {
            return specWeapons.get(stuffType.name()).count;
        } else if (stuffType.isDefenceStuff()) {
            return defences.get(stuffType.name()).count;
        } else {
            throw new NullPointerException("Wrong type");
        }
    }

    public int getStuffLevelForShop(StuffType stuffType) {
        if (stuffType.isMainWeapon()) {
            return weapons.get(stuffType.name()).level;
        } else if (stuffType.isSpecWeapon()) {
            return specWeapons.get(stuffType.name()).level;
        } else if (stuffType.isDefenceStuff()) {
            return defences.get(stuffType.name()).level;
        } else {
            throw new NullPointerException("Wrong type");
        }
    }

    //for game and Shop
    public Weapon getWeaponByType(StuffType type) {

        return getCurrentWeapons().get(type.name());
    }

    //for Shop
    public Weapon getWeaponForShopByType(StuffType type) {
        Weapon mainWeapon = weapons.get(type.name());
        if (mainWeapon != null) return mainWeapon;
        else return new Weapon(false, false, false, 0);
    }

    //for Shop
    public ArrayList<StuffType> getActiveSpecWeapon() {
        // Builds four null slots and places each active special weapon at its stored index by
        // remove then add, which keeps the size at 4; empty slots stay null. An index outside 0..3
        // throws. Example: active items at indexes 0 and 2 give [A, null, B, null].
        ArrayList<StuffType> listFinded = new ArrayList<StuffType>(4);
        for (int i = 0; i < 4; i++) {
            listFinded.add(null);
        }
        for (Map.Entry<String, SpecialWeapon> entry : getCurrentSpecialWeapons().entrySet()) {
            if (entry.getValue().isActive) {
                StuffType stuffType = StuffType.valueOf(entry.getKey().toUpperCase());
                int index = getSpecWeaponByType(stuffType).index;
                listFinded.remove(index);
                listFinded.add(index, stuffType);
            }
        }
        return listFinded;
    }

    //for ammo shop
    public ArrayList<StuffType> getUnlockedMainWeapon() {
        // Includes every unlocked main weapon, the shotgun too, in insertion order, and reads the
        // shop map even during a quick game.
        ArrayList<StuffType> listFinded = new ArrayList<StuffType>();
        for (Map.Entry<String, Weapon> entry : weapons.entrySet()) {
            if (entry.getValue().isUnlocked) {
                StuffType stuffType = StuffType.valueOf(entry.getKey().toUpperCase());
                listFinded.add(stuffType);
            }
        }
        return listFinded;
    }

    //shop
    public ArrayList<StuffType> getUnlockedSpecWeapon() {
        ArrayList<StuffType> listFinded = new ArrayList<StuffType>();
        for (Map.Entry<String, SpecialWeapon> entry : specWeapons.entrySet()) {
            if (entry.getValue().isUnlocked) {
                StuffType stuffType = StuffType.valueOf(entry.getKey().toUpperCase());
                listFinded.add(stuffType);
            }
        }
        return listFinded;
    }

    //for Shop
    public ArrayList<StuffType> getActiveMainWeapon() {
        // Uses the same slot scheme as getActiveSpecWeapon, but with three slots and indexes 0..2.
        ArrayList<StuffType> listFinded = new ArrayList<StuffType>(3);
        for (int i = 0; i < 3; i++) {
            listFinded.add(null);
        }
        for (Map.Entry<String, Weapon> entry : getCurrentWeapons().entrySet()) {
            if (entry.getValue().isActive) {
                StuffType stuffType = StuffType.valueOf(entry.getKey().toUpperCase());
                int index = getWeaponByType(stuffType).index;
                listFinded.remove(index);
                listFinded.add(index, stuffType);
            }
        }
        return listFinded;
    }

    //for game
    public StuffType getSelectedWeapon() {
        // Returns the first selected entry in map order, or null when none is selected.
        for (Map.Entry<String, Weapon> entry : getCurrentWeapons().entrySet()) {
            if (entry.getValue().isSelected) return StuffType.valueOf(entry.getKey().toUpperCase());
        }
        return null;
    }

    //for pouch
    public void selectWeapon(String key) {
        // Clears every selection and closes each open timer, so only one weapon gathers time. The
        // key must exist in the current loadout, or this throws before the timer is opened.
        for (Map.Entry<String, Weapon> entry : getCurrentWeapons().entrySet()) {
            entry.getValue().isSelected = false;
            TimeWeapons tW = timeWeapons.get(entry.getKey());
            if (tW != null) tW.equipOff();
        }
        getCurrentWeapons().get(key).isSelected = true;
        TimeWeapons tW = timeWeapons.get(key);
        // The timer is created on the first selection in a round and reused after that, so time
        // adds up across weapon swaps.
        if (tW == null) {
            tW = new TimeWeapons(key);
            timeWeapons.put(key, tW);
        }
        tW.equipOn();
    }

    //for shop
    public void unlockSpecialWeapon(String key) {
        // Any active special weapon in slot 3 is deactivated and its index set to -1, and the
        // shared counter UnlockFactory.lastSpecWeaponIndex is lowered by one for it. The new entry
        // then replaces any earlier record for the key.
        for (StuffType stuffType : getActiveSpecWeapon()) {
            if (stuffType != null && specWeapons.get(stuffType.name()).index == 3) {
                UnlockFactory.lastSpecWeaponIndex--;
                specWeapons.get(stuffType.name()).isActive = false;
                specWeapons.get(stuffType.name()).index = -1;
            }
        }
        specWeapons.put(key, new SpecialWeapon(true, true, 0));
    }

    //for shop
    public void unlockWeapon(String key) {
        // Main-weapon counterpart of unlockSpecialWeapon: it frees slot 2 and lowers
        // UnlockFactory.lastMainWeaponIndex.
        ArrayList<StuffType> mainWeapons = getActiveMainWeapon();
        if (mainWeapons.size() == 3) {
            for (StuffType stuffType : mainWeapons) {
                if (stuffType != null && weapons.get(stuffType.name()).index == 2) {
                    UnlockFactory.lastMainWeaponIndex--;
                    weapons.get(stuffType.name()).isActive = false;
                    weapons.get(stuffType.name()).index = -1;
                }
            }
        }
        weapons.put(key, new Weapon(true, true, false, 0));
    }

    //for shop
    public void unlockDefence(String key) {
        // Replaces any existing record for the key, so count and level start again at 0.
        defences.put(key, new Defence(true, 0, 0));
    }

    //for game
    public StuffType getRandomActiveGun() {
        // Picks a uniformly random key of the current loadout, whatever its flags, and converts it
        // with Enum.valueOf, so each key must equal a constant name exactly. Drawing the shotgun
        // returns null rather than drawing again.
        StuffType type = Enum.valueOf(StuffType.class, getCurrentWeapons().keySet().toArray()[CrimeaWarGame.random.nextInt(getCurrentWeapons().size())] + "");
        if (type == StuffType.SHOTGUN) return null;
        else return type;
    }

    public boolean isStuffAmmoCanBeBought(StuffType stuffType, BalanceGunsValues values) {
        int ammoAmountToBuy = 0;
        if (stuffType.isMainWeapon()) {
            // For the shotgun, fill is measured as largerClip plus the holder size; other items
            // use count.
            if (stuffType == StuffType.SHOTGUN) {
                ammoAmountToBuy = getAmmoAmountToBuy(weapons.get(stuffType.name()).largerClip + values.maxAmmoInHolder, values);
            } else {
                ammoAmountToBuy = getAmmoAmountToBuy(weapons.get(stuffType.name()).count, values);
            }
        } else if (stuffType.isSpecWeapon()) {
            ammoAmountToBuy = getAmmoAmountToBuy(specWeapons.get(stuffType.name()).count, values);
        } else if (stuffType.isDefenceStuff()) {
            ammoAmountToBuy = getAmmoAmountToBuy(defences.get(stuffType.name()).count, values);
        }

        // The price scales with the amount actually needed. Example: with ammoPrice 50,
        // ammoBuyAmount 20, maxAmmo 100 and count 95, the 5 missing rounds cost round(50 * 5/20) =
        // round(12.5) = 13 coins.
        return coins >= Math.round(values.ammoPrice * ((float) ammoAmountToBuy / values.ammoBuyAmount));
    }

    /**
     * Returns true while the capped top-up amount is positive, measured the same way as in
     * isStuffAmmoCanBeBought.
     */
    public boolean isAmmoNotFull(StuffType stuffType, BalanceGunsValues values) {
        int ammoAmountToBuy = 0;
        if (stuffType.isMainWeapon()) {
            if (stuffType == StuffType.SHOTGUN) {
                ammoAmountToBuy = getAmmoAmountToBuy(weapons.get(stuffType.name()).largerClip + values.maxAmmoInHolder, values);
            } else {
                ammoAmountToBuy = getAmmoAmountToBuy(weapons.get(stuffType.name()).count, values);
            }
        } else if (stuffType.isSpecWeapon()) {
            ammoAmountToBuy = getAmmoAmountToBuy(specWeapons.get(stuffType.name()).count, values);
        } else if (stuffType.isDefenceStuff()) {
            ammoAmountToBuy = getAmmoAmountToBuy(defences.get(stuffType.name()).count, values);
        }

        return ammoAmountToBuy > 0;
    }

    public boolean isUserCanBought(int unlockPrice) {
        return coins >= unlockPrice;
    }


    public boolean isCanBeBoughtUpgrade(StuffType stuffType, BalanceGunsValues values) {
        int currentLevel = -1;
        if (stuffType.isMainWeapon()) {
            currentLevel = weapons.get(stuffType.name()).level;
        } else if (stuffType.isSpecWeapon()) {
            currentLevel = specWeapons.get(stuffType.name()).level;
        } else if (stuffType.isDefenceStuff()) {
            // A defence with no stock cannot be upgraded.
            if (defences.get(stuffType.name()).count <= 0) return false;
            currentLevel = defences.get(stuffType.name()).level;
        }

        // Levels run from 0 to maxLevel - 1, and upgradePrice is indexed by the current level.
        // Example with maxLevel 3: at level 2 this is false, at level 1 the player needs
        // upgradePrice[1] coins, and a level above the top also gives false.
        if (currentLevel == values.maxLevel - 1) return false;
        else if (currentLevel < values.maxLevel - 1)
            return coins >= values.upgradePrice[currentLevel];
        return false;
    }

    /**
     * Applies the same level and stock tests as isCanBeBoughtUpgrade but ignores coins.
     */
    public boolean isNotFullUpdate(StuffType stuffType, BalanceGunsValues values) {
        int currentLevel = -1;
        if (stuffType.isMainWeapon()) {
            currentLevel = weapons.get(stuffType.name()).level;
        } else if (stuffType.isSpecWeapon()) {
            currentLevel = specWeapons.get(stuffType.name()).level;
        } else if (stuffType.isDefenceStuff()) {
            if (defences.get(stuffType.name()).count <= 0) return false;
            currentLevel = defences.get(stuffType.name()).level;
        }

        if (currentLevel == values.maxLevel - 1) return false;
        else if (currentLevel < values.maxLevel - 1) return true;
        return false;
    }

    /**
     * Adds the capped top-up amount, charges in proportion to it as in isStuffAmmoCanBeBought, and
     * then reports the purchase with the last completed level index. It does not check coins
     * itself.
     */
    public void buyStuffAmmo(StuffType stuffType, BalanceGunsValues values) {
        int ammoAmountToBuy = 0;
        if (stuffType.isMainWeapon()) {
            ammoAmountToBuy = getAmmoAmountToBuy(weapons.get(stuffType.name()).count, values);
            if (stuffType == StuffType.SHOTGUN) {
                weapons.get(stuffType.name()).largerClip += ammoAmountToBuy;
            } else {
                weapons.get(stuffType.name()).count += ammoAmountToBuy;
            }
        } else if (stuffType.isSpecWeapon()) {
            ammoAmountToBuy = getAmmoAmountToBuy(specWeapons.get(stuffType.name()).count, values);
            specWeapons.get(stuffType.name()).count += ammoAmountToBuy;
        } else if (stuffType.isDefenceStuff()) {
            ammoAmountToBuy = getAmmoAmountToBuy(defences.get(stuffType.name()).count, values);
            defences.get(stuffType.name()).count += ammoAmountToBuy;
        } else {
            throw new NullPointerException("Unknown stuff type");
        }

        int priceInCoins = Math.round(values.ammoPrice * ((float) ammoAmountToBuy / values.ammoBuyAmount));
        spendCoins(priceInCoins);

        if (stuffType.isMainWeapon()) CrimeaWarGame.getInstance().analytics.sendGunPurchase("Ammo", stuffType.name(),
                priceInCoins, ProgressManager.getInstance().getLastCompletedLevel().index);
        if (stuffType.isSpecWeapon()) CrimeaWarGame.getInstance().analytics.sendSpecWeaponPurchase("Ammo", stuffType.name(),
                priceInCoins, ProgressManager.getInstance().getLastCompletedLevel().index);
        if (stuffType.isDefenceStuff()) CrimeaWarGame.getInstance().analytics.sendDefencePurchase("Buy", stuffType.name(),
                priceInCoins, ProgressManager.getInstance().getLastCompletedLevel().index);
    }

    /**
     * spentCoins is a running total; a negative amount adds coins and lowers that total.
     */
    public void spendCoins(int amount) {
        this.coins -= amount;
        spentCoins += amount;
        Gdx.app.log(getClass().getName(), "Spent coins " + spentCoins);
    }

    /**
     * Returns ammoBuyAmount when more than that is missing, otherwise exactly the gap to maxAmmo.
     * Example with maxAmmo 100 and ammoBuyAmount 20: count 50 gives 20, count 90 gives 10 and
     * count 100 gives 0. A count above maxAmmo gives a negative result.
     */
    public int getAmmoAmountToBuy(int currentCount, BalanceGunsValues values) {
        int ammoAmountToBuy = 0;
        if (values.maxAmmo - currentCount > values.ammoBuyAmount) {
            ammoAmountToBuy = values.ammoBuyAmount;
        } else {
            ammoAmountToBuy = values.maxAmmo - currentCount;
        }
        return ammoAmountToBuy;
    }


    /**
     * Charges the price for the level held before the increment, so level 1 costs upgradePrice[1]
     * and leaves the item at level 2. It checks neither coins nor the level cap.
     */
    public void upgradeWeapon(StuffType stuffType, BalanceGunsValues values) {
        int priceLevel = -1;
        if (stuffType.isMainWeapon()) {
            Weapon weapon = weapons.get(stuffType.name());
            priceLevel = weapon.level;
            weapon.level++;
        } else if (stuffType.isSpecWeapon()) {
            SpecialWeapon weapon = specWeapons.get(stuffType.name());
            priceLevel = weapon.level;
            weapon.level++;
        } else if (stuffType.isDefenceStuff()) {
            Defence weapon = defences.get(stuffType.name());
            priceLevel = weapon.level;
            weapon.level++;
        }

        spendCoins(values.upgradePrice[priceLevel]);

        if (stuffType.isMainWeapon())
            CrimeaWarGame.getInstance().analytics.sendGunPurchase("Upgrade", stuffType.name(),
                    values.upgradePrice[priceLevel], ProgressManager.getInstance().getLastCompletedLevel().index);
        if (stuffType.isSpecWeapon()) CrimeaWarGame.getInstance().analytics.sendSpecWeaponPurchase("Upgrade", stuffType.name(),
                values.upgradePrice[priceLevel], ProgressManager.getInstance().getLastCompletedLevel().index);
        if (stuffType.isDefenceStuff()) CrimeaWarGame.getInstance().analytics.sendDefencePurchase("Upgrade", stuffType.name(),
                values.upgradePrice[priceLevel], ProgressManager.getInstance().getLastCompletedLevel().index);

    }


    /**
     * Returns false and changes nothing when coins are short; otherwise it unlocks the item,
     * charges unlockPrice and reports the unlock.
     */
    public boolean unlockStuff(StuffType stuffType, BalanceGunsValues values) {
        if (isUserCanBought(values.unlockPrice)) {

            unlockStuff(stuffType);
            spendCoins(values.unlockPrice);

				if (stuffType.isMainWeapon())
					CrimeaWarGame.getInstance().analytics.sendGunPurchase("Unlock",stuffType.name(),
							values.unlockPrice, ProgressManager.getInstance().getLastCompletedLevel().index);
				if (stuffType.isSpecWeapon()) CrimeaWarGame.getInstance().analytics.sendSpecWeaponPurchase("Unlock", stuffType.name(),
						values.unlockPrice, ProgressManager.getInstance().getLastCompletedLevel().index);
				if (stuffType.isDefenceStuff()) CrimeaWarGame.getInstance().analytics.sendDefencePurchase("Unlock",stuffType.name(),
						values.unlockPrice, ProgressManager.getInstance().getLastCompletedLevel().index);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Sets isUnlocked on an existing record, keeping its level and count, or creates a fresh
     * record; a type in no category is ignored.
     */
    private void unlockStuff(StuffType stuffType) {
        if (stuffType.isDefenceStuff()) {
            Defence defence = defences.get(stuffType.name());
            if (defence != null) {
                defence.isUnlocked = true;
            } else {
                defence = new Defence(true, 0, 0);
                defences.put((stuffType.name()), defence);
            }
        } else if (stuffType.isMainWeapon()) {
            Weapon weapon = weapons.get(stuffType.name());
            if (weapon != null) {
                weapon.isUnlocked = true;
            } else {
                weapon = new Weapon(true, false, false, 0);
                weapons.put((stuffType.name()), weapon);
            }
        } else if (stuffType.isSpecWeapon()) {
            SpecialWeapon weapon = specWeapons.get(stuffType.name());
            if (weapon != null) {
                weapon.isUnlocked = true;
            } else {
                weapon = new SpecialWeapon(true, false, 0);
                specWeapons.put((stuffType.name()), weapon);
            }
        }
    }

    /**
     * Places a main or special weapon in loadout slot index, and throws for defences or any other
     * type. It edits the shop maps directly, not the quick-game ones.
     */
    public void setActiveStuff(StuffType stuffType, int index) {
        if (stuffType.isMainWeapon()) {
            weapons.get(stuffType.name()).index = index;
            weapons.get(stuffType.name()).isActive = true;
        } else if (stuffType.isSpecWeapon()) {
            specWeapons.get(stuffType.name()).index = index;
            specWeapons.get(stuffType.name()).isActive = true;
        } else throw new NullPointerException("there is no " + stuffType + " type");
    }

    /**
     * Reverses setActiveStuff; index -1 marks the item as off the loadout.
     */
    public void setUnActiveStuff(StuffType stuffType) {
        if (stuffType.isMainWeapon()) {
            weapons.get(stuffType.name()).index = -1;
            weapons.get(stuffType.name()).isActive = false;
        } else if (stuffType.isSpecWeapon()) {
            specWeapons.get(stuffType.name()).index = -1;
            specWeapons.get(stuffType.name()).isActive = false;
        } else throw new NullPointerException("there is no " + stuffType + " type");
    }

    /**
     * Lists main weapons except the shotgun in insertion order, then unlocked special weapons in
     * HashMap order.
     */
    public Array<StuffType> getUnlockedWeapons() {
        Array<StuffType> unlockedWeapons = new Array<StuffType>();
        for (Map.Entry<String, Weapon> entry : weapons.entrySet()) {
            if (!entry.getKey().equals(StuffType.SHOTGUN.name())) {
                if (entry.getValue().isUnlocked)
                    unlockedWeapons.add(StuffType.valueOf(entry.getKey().toUpperCase()));
            }

        }
        for (Map.Entry<String, SpecialWeapon> entry : specWeapons.entrySet()) {
            if (entry.getValue().isUnlocked)
                unlockedWeapons.add(StuffType.valueOf(entry.getKey().toUpperCase()));
        }
        return unlockedWeapons;
    }

    /**
     * Grants for free every locked item whose unlock level lies strictly below the last completed
     * level index, reporting each grant; an item whose unlock level equals that index stays
     * locked. Each entry already exists, so unlockStuff only flips its flag and the maps are not
     * resized while being iterated.
     */
    public void recheckAllGunsToUnlock() {
        Gdx.app.log("lololo", " FUCKING TEST!!!");
        int playerLvl = ProgressManager.getInstance().getLastCompletedLevel().index;
        for (Map.Entry<String, Weapon> entry : weapons.entrySet()) {
            if (!entry.getValue().isUnlocked) {
                int lvlNeeds = ShopCenterTable.getUnlockLevel(StuffType.valueOf(entry.getKey().toUpperCase()));
                if (lvlNeeds < playerLvl) {
                    CrimeaWarGame.getInstance().analytics.sendFixedUnlock(StuffType.valueOf(entry.getKey().toUpperCase()));
                    unlockStuff(StuffType.valueOf(entry.getKey()));
                }
            }
        }
        for (Map.Entry<String, SpecialWeapon> entry : specWeapons.entrySet()) {
            if (!entry.getValue().isUnlocked) {
                int lvlNeeds = ShopCenterTable.getUnlockLevel(StuffType.valueOf(entry.getKey().toUpperCase()));
                if (lvlNeeds < playerLvl) {
                    CrimeaWarGame.getInstance().analytics.sendFixedUnlock(StuffType.valueOf(entry.getKey().toUpperCase()));
                    unlockStuff(StuffType.valueOf(entry.getKey()));
                }
            }
        }
        for (Map.Entry<String, Defence> entry : defences.entrySet()) {
            if (!entry.getValue().isUnlocked) {
                int lvlNeeds = ShopCenterTable.getUnlockLevel(StuffType.valueOf(entry.getKey().toUpperCase()));
                if (lvlNeeds < playerLvl) {
                    CrimeaWarGame.getInstance().analytics.sendFixedUnlock(StuffType.valueOf(entry.getKey().toUpperCase()));
                    unlockStuff(StuffType.valueOf(entry.getKey()));
                }
            }
        }
    }

    /**
     * Stats for one weapon in a round: usedAmmo counts shots and finalTime counts whole seconds
     * equipped. equipTime holds the last equip moment, or EQUIPPED once the timer is closed.
     */
    public static class TimeWeapons {
        /**
         * Marks a closed timer, so repeated equipOff calls add nothing.
         */
        private static int EQUIPPED = -11;
        String type;
        long equipTime;
        long finalTime = 0;
        int usedAmmo = 0;

        TimeWeapons(String type) {
            this.type = type;
            this.equipTime = 0;
            this.finalTime = 0;
            this.usedAmmo = 0;
        }

        public void equipOn() {
            this.equipTime = System.currentTimeMillis();
        }

        public void equipOff() {
            if (equipTime != EQUIPPED) {
                // Adds whole seconds by integer division, so 4.5 s adds 4 and a stint under one
                // second adds 0.
                this.finalTime = this.finalTime + (((System.currentTimeMillis()) - (equipTime)) / 1000);
                equipTime = EQUIPPED;
            }
        }
    }

}
