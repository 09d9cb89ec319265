/*
 * Implements all five platform interfaces in one object, so the desktop launcher can pass the same
 * instance for each. Most calls only write their name and arguments to the libGDX log under
 * "Platform". Every call that takes a ResultCallback answers it at once, on the caller's thread,
 * with false. getVersion, isLogged and shareLinkViaIntent return fixed values.
 */
package com.stfalcon.crimeawar.desktop;

import com.badlogic.gdx.Gdx;
import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformAdvertisement;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformAnalytics;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformBilling;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformInterface;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformSocials;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Stand-in for the Android platform parts on the desktop: billing answers unpaid, no ad video is
 * ever ready, nobody is logged in to the social network; analytics events, reminders and the
 * other platform calls are only logged.
 */
public class DesktopPlatform implements PlatformInterface, PlatformAnalytics, PlatformBilling,
        PlatformAdvertisement, PlatformSocials {
    private static final String TAG = "Platform";

    /**
     * Writes the call name, then its arguments in Arrays.toString form: log("setReminder", 30)
     * gives "setReminder [30]". It writes through Gdx.app, so it works only after libGDX has set
     * that field.
     */
    private void log(String call, Object... args) {
        Gdx.app.log(TAG, call + " " + Arrays.toString(args));
    }

    // PlatformInterface

    @Override
    public String getVersion() {
        return "2.3.6";
    }

    @Override
    public void configNotifications(boolean enable) {
        log("configNotifications", enable);
    }

    @Override
    public void setReminder(int time) {
        log("setReminder", time);
    }

    @Override
    public void cancelReminder(int time) {
        log("cancelReminder", time);
    }

    @Override
    public void checkVersion(ResultCallback listener) {
        log("checkVersion");
        listener.onResult(false);
    }

    @Override
    public void openMarketPage() {
        log("openMarketPage");
    }

    @Override
    public void sendMailToDevelopers() {
        log("sendMailToDevelopers", (Object[]) emails);
    }

    @Override
    public void windowCreated() {
        log("windowCreated");
    }

    // PlatformBilling

    @Override
    public void init() {
        log("billing init");
    }

    @Override
    public void buyStuff(String sku, ResultCallback listener) {
        log("buyStuff, unpaid", sku);
        listener.onResult(false);
    }

    @Override
    public void buyStuff(String sku) {
        log("buyStuff, unpaid", sku);
    }

    @Override
    public void checkSkus() {
        log("checkSkus");
    }

    @Override
    public void restorePurchases() {
        log("restorePurchases, none");
    }

    // PlatformAdvertisement

    @Override
    public void showAd(int adNetwork) {
        log("showAd, none loaded", adNetwork);
    }

    @Override
    public void showAd() {
        log("showAd, none loaded");
    }

    @Override
    public void showV4VC(ResultCallback callback) {
        log("showV4VC, no video ready");
        callback.onResult(false);
    }

    @Override
    public void restoreV4VCCheck() {
        log("restoreV4VCCheck");
    }

    // PlatformSocials

    @Override
    public void tryToLogin(ResultCallback resultCallback) {
        log("tryToLogin, not logged in");
        resultCallback.onResult(false);
    }

    @Override
    public void logOutFB() {
        log("logOutFB");
    }

    @Override
    public boolean isLogged() {
        return false;
    }

    @Override
    public boolean shareLinkViaIntent() {
        log("shareLinkViaIntent");
        return false;
    }

    @Override
    public void shareLinkWithFriend(ResultCallback resultCallback) {
        log("shareLinkWithFriend, not logged in");
        resultCallback.onResult(false);
    }

    @Override
    public void openFacebookGameGroup() {
        log("openFacebookGameGroup");
    }

    @Override
    public void postOnFacebookWall(ResultCallback resultCallback) {
        log("postOnFacebookWall, not logged in");
        resultCallback.onResult(false);
    }

    @Override
    public void postOnFacebookWall(ResultCallback resultCallback, String message) {
        log("postOnFacebookWall, not logged in", message);
        resultCallback.onResult(false);
    }

    // PlatformAnalytics

    @Override
    public void sendSpecWeaponPurchase(String name, String currencyType, int price, int crystals) {
        log("sendSpecWeaponPurchase", name, currencyType, price, crystals);
    }

    @Override
    public void sendSupplyPurchase(String name, String currencyType, String amount, int mtAmount, String tier) {
        log("sendSupplyPurchase", name, currencyType, amount, mtAmount, tier);
    }

    @Override
    public void sendMoneyPurchase(String name, String currencyType, String amount, int gdAmount, String tier) {
        log("sendMoneyPurchase", name, currencyType, amount, gdAmount, tier);
    }

    @Override
    public void sendAdvantagePurchase(String name, String currencyType, String amount, int count, String tier) {
        log("sendAdvantagePurchase", name, currencyType, amount, count, tier);
    }

    @Override
    public void sendGunPurchase(String name, String currencyType, int price, int crystal) {
        log("sendGunPurchase", name, currencyType, price, crystal);
    }

    @Override
    public void sendDefencePurchase(String name, String currencyType, int price, int crystal) {
        log("sendDefencePurchase", name, currencyType, price, crystal);
    }

    @Override
    public void energyRestored() {
        log("energyRestored");
    }

    @Override
    public void sendFixedUnlock(StuffType locked) {
        log("sendFixedUnlock", locked);
    }

    @Override
    public void levelAchieved(int techLevel) {
        log("levelAchieved", techLevel);
    }

    @Override
    public void sendNotLastLevelStart(int techLevel, int energy, int boolets, int rockets, int mines) {
        log("sendNotLastLevelStart", techLevel, energy, boolets, rockets, mines);
    }

    @Override
    public void sendLastLevelStart(int techLevel, int energy, int boolets, int rockets) {
        log("sendLastLevelStart", techLevel, energy, boolets, rockets);
    }

    @Override
    public void sendLevelComplete(int techLevel, int stars, int goldEarned) {
        log("sendLevelComplete", techLevel, stars, goldEarned);
    }

    @Override
    public void sendLevelComplete(int techLevel, boolean win, int destroyedObj, int startObj, int time) {
        log("sendLevelComplete", techLevel, win, destroyedObj, startObj, time);
    }

    @Override
    public void sendNotLastLevelEnd(int techLevel, boolean win, int destroyedObj, int startObj, int time) {
        log("sendNotLastLevelEnd", techLevel, win, destroyedObj, startObj, time);
    }

    @Override
    public void sendLastLevelEnd(int techLevel, boolean win, int destroyedObj, int startObj) {
        log("sendLastLevelEnd", techLevel, win, destroyedObj, startObj);
    }

    @Override
    public void sendFacebookLogin(boolean success) {
        log("sendFacebookLogin", success);
    }

    @Override
    public void sendNotificationEnable(boolean enable) {
        log("sendNotificationEnable", enable);
    }

    @Override
    public void sendStartGame() {
        log("sendStartGame");
    }

    @Override
    public void sendLaunchFromNotification(String type) {
        log("sendLaunchFromNotification", type);
    }

    @Override
    public void sendRate(int rate) {
        log("sendRate", rate);
    }

    @Override
    public void sendUsedGunInLevel(String gunName, int techLevel, int shots) {
        log("sendUsedGunInLevel", gunName, techLevel, shots);
    }

    @Override
    public void sendUsedAmmo(HashMap<String, Integer> ammoType, int techLevel, int shots) {
        log("sendUsedAmmo", ammoType, techLevel, shots);
    }

    @Override
    public void sendShowedAds(String type) {
        log("sendShowedAds", type);
    }

    @Override
    public void sendVideoRewardAds(boolean success) {
        log("sendVideoRewardAds", success);
    }

    @Override
    public void sendViewedAd(String target) {
        log("sendViewedAd", target);
    }

    @Override
    public void sendScreen(String name) {
        log("sendScreen", name);
    }
}
