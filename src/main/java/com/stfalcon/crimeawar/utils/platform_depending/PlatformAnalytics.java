/*
 * Interface that each platform implements to report game events to analytics. It covers purchases
 * of weapons, defences, supplies, money and advantages, level start and end with tech level and
 * resource counts, social and notification actions, ratings, ammo and gun usage, ads and screen
 * names. It holds no state.
 */
package com.stfalcon.crimeawar.utils.platform_depending;

import com.stfalcon.crimeawar.utils.StuffType;

import java.util.HashMap;

public interface PlatformAnalytics {

    /**
     * String labels for the two ad kinds, interstitial and reward, kept here so every
     * implementation uses the same values.
     */
    public static final String AD_INTERSTITIAL = "interstitial";
    public static final String AD_REWARD = "reward";

    void sendSpecWeaponPurchase(String name, String currencyType, int price, int crystals);

    void sendSupplyPurchase(String name, String currencyType, String amount, int mtAmount, String tier);

    void sendMoneyPurchase(String name, String currencyType, String amount, int gdAmount, String tier);

    void sendAdvantagePurchase(String name, String currencyType, String amount, int count, String tier);

    void sendGunPurchase(String name, String currencyType, int price, int crystal);

    void sendDefencePurchase(String name, String currencyType, int price, int crystal);

    void energyRestored();

    void sendFixedUnlock(StuffType locked);

    void levelAchieved(int techLevel);

    /**
     * The last-level variant below takes the same arguments except mines.
     */
    void sendNotLastLevelStart(int techLevel, int energy, int boolets, int rockets, int mines);

    void sendLastLevelStart(int techLevel, int energy, int boolets, int rockets);

    /**
     * Two overloads, told apart by their parameters: one takes stars and gold earned, the other
     * takes a win flag, destroyed and starting object counts, and a time.
     */
    void sendLevelComplete(int techLevel, int stars, int goldEarned);

    void sendLevelComplete(int techLevel, boolean win, int destroyedObj, int startObj, int time);

    void sendNotLastLevelEnd(int techLevel, boolean win, int destroyedObj, int startObj, int time);

    /**
     * Unlike sendNotLastLevelEnd, this variant takes no time argument.
     */
    void sendLastLevelEnd(int techLevel, boolean win, int destroyedObj, int startObj);

    void sendFacebookLogin(boolean success);

    void sendNotificationEnable(boolean enable);

    void openFacebookGameGroup();

    void sendStartGame();

    void sendLaunchFromNotification(String type);

    void sendRate(int rate);

    void sendUsedGunInLevel(String gunName, int techLevel, int shots);

    /**
     * The map holds a count for each ammo type name.
     */
    void sendUsedAmmo(HashMap<String, Integer> ammoType, int techLevel, int shots);

    void sendShowedAds(String type);

    void sendVideoRewardAds(boolean success);

    void sendViewedAd(String target);

    void sendScreen(String name);
}
