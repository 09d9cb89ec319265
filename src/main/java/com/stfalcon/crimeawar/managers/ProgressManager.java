/*
 * Keeps the player's saved progress (levels, weapons, special weapons, defences and tutorial
 * state) as JSON strings in the "game" preferences. loadGameProgress has to run first, because
 * every other method reads playerProgress. It either parses the saved JSON and migrates older
 * saves through upgradeProgress, or builds fresh progress with initProgress and saves it at once.
 * setQuickGame builds a temporary random loadout from unlocked gear, copying upgrade levels from
 * the saved weapons. The level queries read each level's status, counting status 0 as completed
 * and stopping at the first status 1.
 */
package com.stfalcon.crimeawar.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.progress.Defence;
import com.stfalcon.crimeawar.progress.EnergyProgress;
import com.stfalcon.crimeawar.progress.LevelProgress;
import com.stfalcon.crimeawar.progress.PlayerProgress;
import com.stfalcon.crimeawar.progress.SpecialWeapon;
import com.stfalcon.crimeawar.progress.Weapon;
import com.stfalcon.crimeawar.utils.StuffType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Progress manager class.
 */
public class ProgressManager {

    /**
     * Created lazily by getInstance, but the constructor is public, so other instances can exist
     * and each one recomputes levelsCount.
     */
    private static ProgressManager instance;
    public static int levelsCount;
    /**
     * Three seasons of 18 levels give levelsCount 54 and the 54-entry lists built by initProgress
     * and updateLevels; level names restart at level1 in each season while the counter keeps
     * running from 1 to 54.
     */
    public static final int[] levelsSeasons = {18, 18, 18};

    /**
     * Stored beside the progress under "version"; any save with a lower stored value goes through
     * upgradeProgress on load.
     */
    private static final int PROGRESS_VERSION = 9;
    /**
     * 3600 * 24 * 1000 = 86,400,000, the milliseconds in one day.
     */
    public static final int time24H = 3600 * 24 * 1000;
    /**
     * One sixth of a day: 14,400,000 ms, which is four hours.
     */
    public static final int timeToVideo = time24H / 6;
    public static final int timeToShare = 60001;
    public static final int rewardForFacebookLogin = 300;


    public PlayerProgress playerProgress;
    public TutorialsManager tutorialsManager;

    /**
     * Recomputes the static total from levelsSeasons each time: 18 + 18 + 18 = 54.
     */
    public ProgressManager() {
        levelsCount = 0;
        for (int i = 0; i < levelsSeasons.length; i++) levelsCount += levelsSeasons[i];
    }


    public static ProgressManager getInstance() {
        if (instance == null) {
            instance = new ProgressManager();
        }
        return instance;
    }

    /**
     * Fills playerProgress and tutorialsManager from preferences, or creates and saves them on
     * first run, then hands the energy progress to EnergyManager.
     */
    public void loadGameProgress() {
        Preferences preferences = Gdx.app.getPreferences("game");

        if (preferences.contains(PlayerProgress.PROGRESS_KEY)) {
            Json json = new Json(JsonWriter.OutputType.json);
            json.setUsePrototypes(false);
            // Unknown fields are skipped, so a save holding fields these classes no longer declare
            // still loads.
            json.setIgnoreUnknownFields(true);

            // JSON does not record the element class of a collection, so these calls tell the
            // parser which class to build for the entries of each field.
            json.setElementType(PlayerProgress.class, "levels", LevelProgress.class);
            json.setElementType(PlayerProgress.class, "specWeapons", SpecialWeapon.class);
            json.setElementType(PlayerProgress.class, "weapons", Weapon.class);
            json.setElementType(PlayerProgress.class, "defences", Defence.class);
            json.setElementType(PlayerProgress.class, "energyProgress", EnergyProgress.class);
            playerProgress = json.fromJson(PlayerProgress.class, preferences.getString(PlayerProgress.PROGRESS_KEY));
            Gdx.app.log(getClass().getName(), "Energy " + playerProgress.energyProgress);

            // Tutorial state is read from its own key with the same configured parser.
            tutorialsManager = json.fromJson(TutorialsManager.class, preferences.getString(TutorialsManager.PROGRESS_KEY));

            // A save without a "version" entry reads as 0, so it gets the full migration from the
            // first case.
            if (PROGRESS_VERSION > preferences.getInteger("version", 0)) {
                upgradeProgress(preferences.getInteger("version", 0));
            }
        } else {
            playerProgress = new PlayerProgress();
            tutorialsManager = new TutorialsManager();
            initProgress();
            saveGameProgress();
            // The version is stored with the first save, so the next load skips migration.
            preferences.putInteger("version", PROGRESS_VERSION);
            preferences.flush();
        }
        // Runs on both branches, so EnergyManager always receives the loaded or newly built
        // energyProgress.
        EnergyManager.getInstance().init(playerProgress.energyProgress);
    }

    /**
     * Sets the quick-game flag and, when it is on, draws one or two unlocked main weapons and
     * fills the rest of three slots with unlocked special weapons.
     */
    public void setQuickGame(boolean isQuickGame) {

        int lastlevel = getLastCompletedLevel().index;
        playerProgress.isQuickGame = isQuickGame;
        if (isQuickGame) {

            HashMap<String, SpecialWeapon> quickSpecWeapons = new HashMap<String, SpecialWeapon>();
            HashMap<String, Weapon> quickWeapons = new HashMap<String, Weapon>();

            ArrayList<StuffType> list = getInstance().playerProgress.getUnlockedMainWeapon();
            StuffType[] wepListKeys = new StuffType[list.size()];
            list.toArray(wepListKeys);
            // Capped at 2, then nextInt(cap) + 1 gives 1 or 2 weapons when two or more are
            // unlocked, and exactly 1 when only one is.
            int randomWeaponsCount = wepListKeys.length <= 2 ? wepListKeys.length : 2;
            randomWeaponsCount = CrimeaWarGame.random.nextInt(randomWeaponsCount) + 1;

            for (int i = 0; i < randomWeaponsCount; i++) {
                // Draws again until it hits a weapon not yet picked; the count never exceeds the
                // number of unlocked weapons, so a new one always remains.
                StuffType stuff = wepListKeys[CrimeaWarGame.random.nextInt(wepListKeys.length)];
                while (quickWeapons.containsKey(stuff.name())) {
                    stuff = wepListKeys[CrimeaWarGame.random.nextInt(wepListKeys.length)];
                }

                BalanceGunsValues balanceGunsValues = BalanceManager.getBalanceGunFromType(stuff);
                int randomClipsCount = 1;
                // The shotgun, and any weapon whose maxQuickGameCount is 1, keep randomClipsCount
                // at 1; others draw 0 up to max - min - 1.
                if (!(stuff == StuffType.SHOTGUN || balanceGunsValues.maxQuickGameCount == 1)) {
                    randomClipsCount = CrimeaWarGame.random.nextInt(balanceGunsValues.maxQuickGameCount - balanceGunsValues.minQuickGameCount);
                }
                // Only the last weapon drawn gets the larger clip.
                boolean withLargerClip = (i == randomWeaponsCount - 1);

                // Ammo is maxAmmoInHolder * (randomClipsCount + minQuickGameCount); with 30 per
                // holder, min 2 and max 5, nextInt(3) gives 0 to 2, so 60 to 120. getWeapon
                // ignores this for the shotgun.
                quickWeapons.put(stuff.name(), getWeapon(stuff, balanceGunsValues.maxAmmoInHolder * randomClipsCount + balanceGunsValues.maxAmmoInHolder * balanceGunsValues.minQuickGameCount, i, withLargerClip));
            }

            // Main and special weapons together always fill three slots, so this is 1 or 2.
            int randomSpecWeaponsCount = 3 - randomWeaponsCount;
            ArrayList<StuffType> listSpec = getInstance().playerProgress.getUnlockedSpecWeapon();
            StuffType[] specWepListKeys = new StuffType[listSpec.size()];
            listSpec.toArray(specWepListKeys);

            // Relies on at least this many distinct unlocked special weapons, since the redraw
            // loop ends only when an unpicked one is drawn.
            for (int i = 0; i < randomSpecWeaponsCount; i++) {
                StuffType stuff = specWepListKeys[CrimeaWarGame.random.nextInt(specWepListKeys.length)];
                while (quickSpecWeapons.containsKey(stuff.name())) {
                    stuff = specWepListKeys[CrimeaWarGame.random.nextInt(specWepListKeys.length)];
                }

                BalanceGunsValues balanceGunsValues = BalanceManager.getBalanceSpecWeaponsFromType(stuff);
                // The count falls between min and max - 1; with min 1 and max 4 it is 1, 2 or 3.
                int randomClipsCount = CrimeaWarGame.random.nextInt(balanceGunsValues.maxQuickGameCount - balanceGunsValues.minQuickGameCount) + balanceGunsValues.minQuickGameCount;
                quickSpecWeapons.put(stuff.name(), getSpecWeapon(stuff, randomClipsCount, i));
            }

            // Maps are replaced only when quick game is on; turning it off clears the flag and
            // leaves the earlier quick maps as they are.
            playerProgress.setQuickSpecWeapons(quickSpecWeapons);
            playerProgress.setQuickWeapons(quickWeapons);
        }
    }

    /**
     * Builds a quick-game copy that keeps the saved upgrade level; the type must already exist in
     * playerProgress.weapons. The shotgun always gets count -1 and keeps its saved largerClip.
     */
    private Weapon getWeapon(StuffType type, int clipsCount, int order, boolean isLarger) {
        Weapon wp;
        if(type==StuffType.SHOTGUN){
            wp = new Weapon(true, true, isLarger, -1, order);
            wp.largerClip = playerProgress.weapons.get(StuffType.SHOTGUN.name()).largerClip;
        } else {
            wp = new Weapon(true, true, isLarger, clipsCount, order);
        }
        wp.level = playerProgress.weapons.get(type.name()).level;
        return wp;
    }

    /**
     * Builds a quick-game special weapon with the given count and order, keeping the saved upgrade
     * level for that type.
     */
    private SpecialWeapon getSpecWeapon(StuffType type, int clipsCount, int order) {
        SpecialWeapon wp = new SpecialWeapon(true, true, clipsCount, order);
        wp.level = playerProgress.specWeapons.get(type.name()).level;
        return wp;
    }


    /**
     * The cases fall through on purpose: versions 0 to 6 wipe the save and rebuild it, then run
     * the later steps too. Afterwards the result is saved and stamped with PROGRESS_VERSION.
     */
    private void upgradeProgress(int currentVersion) {

        switch (currentVersion) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Preferences p = Gdx.app.getPreferences("game");
                // clear() also removes the stored tutorials and version; the tutorialsManager
                // already in memory is written back by saveGameProgress below.
                p.clear();
                initProgress();
            case 7:
            case 8:
                // updateLevels does nothing once 40 or more levels exist, so after a rebuild (54
                // levels) both calls are no-ops, and for versions 7 and 8 the second call is one
                // too.
                updateLevels();
            case 9:
                updateLevels();
        }

        // Reset to false on every migration.
        playerProgress.isRatedFour = false;
        saveGameProgress();
        Preferences preferences = Gdx.app.getPreferences("game");
        preferences.putInteger("version", PROGRESS_VERSION);
        preferences.flush();
    }

    /**
     * Expands an old save with fewer than 40 levels to the 54-level layout, keeping earned
     * statuses, and adds the gear and defence entries that layout expects.
     */
    private void updateLevels() {
        if (playerProgress.levels.size() < 40) {
            ArrayList<LevelProgress> levelsList = new ArrayList<LevelProgress>();
            int progressCounter = 1;
            for (int i = 0; i < levelsSeasons.length; i++) {
                for (int j = 1; j <= levelsSeasons[i]; j++) {
                    levelsList.add(new LevelProgress("level" + j, 2, progressCounter, i));
                    progressCounter++;
                }
            }
            // Statuses are copied by position; the old list is shorter than 40, so it fits in the
            // 54 new entries.
            for (int i = 0; i < playerProgress.levels.size(); i++) {
                levelsList.get(i).status = playerProgress.levels.get(i).status;
            }

            // Position 17 is the last level of season one; if it has status 0, position 18, the
            // first level of season two, is set to 1. The same is done at 35 and 36 below.
            if (levelsList.get(levelsSeasons[0] - 1).status == 0) {
                levelsList.get(levelsSeasons[0]).status = 1;
            }

            if (levelsList.get((levelsSeasons[0] + levelsSeasons[1]) - 1).status == 0) {
                levelsList.get((levelsSeasons[0] + levelsSeasons[1])).status = 1;
            }

            playerProgress.weapons.put(StuffType.FLAMER.name(), new Weapon(false, false, false, 0));
            playerProgress.weapons.put(StuffType.SVD.name(), new Weapon(false, false, false, 0));

            playerProgress.specWeapons.put(StuffType.GAS.name(), new SpecialWeapon(false, false, 0));
            playerProgress.specWeapons.put(StuffType.TRANSFORMER.name(), new SpecialWeapon(false, false, 0));
            playerProgress.specWeapons.put(StuffType.NAPALM.name(), new SpecialWeapon(false, false, 0));
            playerProgress.specWeapons.put(StuffType.STOP.name(), new SpecialWeapon(false, false, 0));

            // Order matters: the old WIRE entry moves to FENCES before WIRE is replaced with a
            // fresh one.
            playerProgress.defences.put(StuffType.FENCES.name(), playerProgress.defences.get(StuffType.WIRE.name()));
            playerProgress.defences.put(StuffType.WIRE.name(), new Defence(false, 0, 0));
            playerProgress.defences.put(StuffType.METAL.name(), new Defence(false, 0, 0));

            playerProgress.levels = levelsList;
        }

    }

    /**
     * Builds a brand-new progress: all 54 levels, the shotgun owned, and every other weapon,
     * special weapon and defence present but not owned.
     */
    private void initProgress() {
        playerProgress = new PlayerProgress();
        playerProgress.levels = new ArrayList<LevelProgress>();

        int progressCounter = 1;
        for (int i = 0; i < levelsSeasons.length; i++) {
            for (int j = 1; j <= levelsSeasons[i]; j++) {
                playerProgress.levels.add(new LevelProgress("level" + j, 2, progressCounter, i));
                progressCounter++;
            }
        }
        // The first level gets status 1, so getLastCompletedLevel stops there on a new save.
        playerProgress.levels.get(0).status = 1;

        // The shotgun starts owned with count -1, the same value getWeapon gives it in quick
        // games.
        playerProgress.weapons.put(StuffType.SHOTGUN.name(), new Weapon(true, true, true, -1, 0));
        playerProgress.weapons.put(StuffType.PPSH.name(), new Weapon(false, false, false, 0, 1));
        playerProgress.weapons.put(StuffType.AK.name(), new Weapon(false, false, false, 0, 2));
        playerProgress.weapons.put(StuffType.FLAMER.name(), new Weapon(false, false, false, 0));
        playerProgress.weapons.put(StuffType.SVD.name(), new Weapon(false, false, false, 0));

        playerProgress.specWeapons.put(StuffType.DYNAMITE.name(), new SpecialWeapon(false, false, 0, 0));
        playerProgress.specWeapons.put(StuffType.MOLOTOV.name(), new SpecialWeapon(false, false, 0, 1));
        playerProgress.specWeapons.put(StuffType.STUN.name(), new SpecialWeapon(false, false, 0, 2));
        playerProgress.specWeapons.put(StuffType.GAS.name(), new SpecialWeapon(false, false, 0, 3));
        playerProgress.specWeapons.put(StuffType.TRANSFORMER.name(), new SpecialWeapon(false, false, 0));
        playerProgress.specWeapons.put(StuffType.NAPALM.name(), new SpecialWeapon(false, false, 0));
        playerProgress.specWeapons.put(StuffType.STOP.name(), new SpecialWeapon(false, false, 0, 0));

        playerProgress.defences.put(StuffType.WOOD.name(), new Defence(false, 0, 0));
        playerProgress.defences.put(StuffType.FENCES.name(), new Defence(false, 0, 0));
        playerProgress.defences.put(StuffType.ANTI_AIRCRAFT.name(), new Defence(false, 0, 0));
        playerProgress.defences.put(StuffType.WIRE.name(), new Defence(false, 0, 0));
        playerProgress.defences.put(StuffType.METAL.name(), new Defence(false, 0, 0));


    }

    /**
     * Serializes both objects to JSON strings under their keys; flush writes them to storage.
     */
    public void saveGameProgress() {
        Preferences preferences = Gdx.app.getPreferences("game");
        Json json = new Json(JsonWriter.OutputType.json);
        preferences.putString(PlayerProgress.PROGRESS_KEY, json.toJson(playerProgress));
        preferences.putString(TutorialsManager.PROGRESS_KEY, json.toJson(tutorialsManager));
        preferences.flush();
    }

    /**
     * Returns the highest index among status-0 levels, or 0 if none, never checking the last
     * entry. With indexes 1 to 5 at status 0 and 6 at status 1, it returns 5.
     */
    public int getLastCompletedLevelIndex() {
        int lastLevel = 0;
        for (int i = 0; i < playerProgress.levels.size() - 1; i++) {
            if (playerProgress.levels.get(i).status == 0 && lastLevel < playerProgress.levels.get(i).index)
                lastLevel = playerProgress.levels.get(i).index;
        }
        return lastLevel;
    }

    /**
     * Returns the level just before the first status-1 level. It returns the first level if that
     * one is already status 1, and the last level if none has status 1. Statuses 0, 0, 1 return
     * the second level.
     */
    public LevelProgress getLastCompletedLevel() {
        Iterator<LevelProgress> iter = playerProgress.levels.iterator();
        LevelProgress lastLvl = playerProgress.levels.get(0);
        while (iter.hasNext()) {
            LevelProgress item = iter.next();
            if (item.status == 1)
                return lastLvl;

            lastLvl = item;
        }
        return playerProgress.levels.get(playerProgress.levels.size() - 1);
    }


    /**
     * Counts status-0 levels, leaving out the last entry of the list.
     */
    public int getLevelCompletedCount() {
        int lastLevel = 0;
        for (int i = 0; i < playerProgress.levels.size() - 1; i++) {
            if (playerProgress.levels.get(i).status == 0)
                lastLevel++;
        }
        return lastLevel;
    }

    /**
     * One past the highest completed index: 5 gives 6.
     */
    public int getMaxOpenLevelIndex() {
        return getLastCompletedLevelIndex() + 1;
    }


    /**
     * getEnemyLevel is a 0-based list position, so KAMIKAZE1 reads position 2, the level whose
     * index is 3.
     */
    public boolean isEnemyOpened(BalanceManager.ENEMIES_TYPE enemy) {
        return playerProgress.levels.get(getEnemyLevel(enemy)).status == 0;
    }


    /**
     * Reads the position one after the enemy's level; for LAUNCHER that is 53, the last of the 54
     * entries.
     */
    public boolean isEnemyUnlocked(BalanceManager.ENEMIES_TYPE enemy) {
        return playerProgress.levels.get(getEnemyLevel(enemy) +1).status == 0;
    }

    /**
     * Returns list positions, not level indexes; any type not listed maps to position 0.
     */
    public int getEnemyLevel(BalanceManager.ENEMIES_TYPE enemy) {
        switch (enemy) {
            case KAMIKAZE1:
                return 2;
            case DRONE:
                return 3;
            case LUMBERER:
                return 5;
            case SOLDIER:
                return 7;
            case RAM:
            case KAMIKAZE2:
                return 9;
            case COSSACK2:
                return 10;
            case OMON_NO_SHIELD:
                return 14;
            case APC:
                return 16;
            case QUADROCOPTER:
                return 17;
            case KAMIKAZE3:
                return 28;
            case SOLDIER2:
                return 29;
            case HELICOPTER_BOSS:
                return 34;
            case CATCHER1:
                return 19;
            case CATCHER2:
                return 24;
            case SURPRISE:
                return 40;
            case STEALTH:
                return 23;
            case LAUNCHER:
                return 52;
            default:
                return 0;
        }
    }

    public boolean isVideoAdsAvailable() {
        return getTimeToVideoAdsAvailable() <= 0;
    }

    /**
     * Milliseconds until nextVideoAdsAvailable; zero or less means video ads are available now.
     */
    public long getTimeToVideoAdsAvailable() {
        return playerProgress.nextVideoAdsAvailable - System.currentTimeMillis();
    }



}
