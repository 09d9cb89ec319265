/*
 * Sends the game's events to Flurry; real-money purchases also go to AppsFlyer and Facebook App
 * Events, and a few milestones go to one of those as well. The constructor gives Flurry a
 * per-install id kept in shared preferences, starts AppsFlyer tracking and creates the Facebook
 * logger, so it has to run before any send method. Most methods turn their arguments into string
 * values, add the store name under "Market" and log one Flurry event, whose name sometimes carries
 * a level or weapon number. Several methods are empty and send nothing.
 */
package com.stfalcon.crimeawar.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AndroidAnalytics implements PlatformAnalytics {

	/**
	 * Either "GooglePlay" or "Amazon", fixed at construction and attached to most Flurry events as
	 * "Market".
	 */
	private String market;

	/**
	 * Passed to AppsFlyer's trackEvent calls.
	 */
	private Activity activity;

	/**
	 * Created once from the activity in the constructor and used by the purchase and
	 * level-achieved methods.
	 */
	private AppEventsLogger facebookLogger;
	public AndroidAnalytics(Activity activity) {

		this.activity = activity;

		// Any build where isGooglePlay is false is reported as "Amazon".
		market = CrimeaWarGame.isGooglePlay ? "GooglePlay" : "Amazon";

		// persistent per-install user id
		SharedPreferences settings = activity.getSharedPreferences("analytics", 0);
		String uuid;
		// Mode 0 is Context.MODE_PRIVATE. A random id is created only when none is stored, so
		// later launches reuse it and Flurry sees the same user until the app's data is cleared.
		if (settings.contains("uuid")){
			uuid = settings.getString("uuid", "");
		} else {
			uuid = UUID.randomUUID().toString();
			// apply writes in the background, so the new id is taken from the local variable
			// rather than read back.
			settings.edit().putString("uuid", uuid).apply();
		}
		FlurryAgent.setUserId(uuid);
		FlurryAgent.setVersionName(CrimeaWarGame.version);

		AppsFlyerLib.getInstance().setGCMProjectNumber("YOUR_GCM_PROJECT_NUMBER");
		// startTracking takes the Application object, while the later trackEvent calls take the
		// activity.
		AppsFlyerLib.getInstance().startTracking(activity.getApplication(),"YOUR_APPSFLYER_DEV_KEY");

		facebookLogger = AppEventsLogger.newLogger(activity);

	}


	@Override
	public void sendStartGame() {

		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Version", CrimeaWarGame.version);
		// Any abCase other than 0 is reported as "B"; for example, 2 gives "B".
		analyticsParams.put("ABN_Case", CrimeaWarGame.abCase == 0 ? "A" : "B");
		analyticsParams.put("Market", market);
		FlurryAgent.logEvent("App_Launch", analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Version", CrimeaWarGame.version);
		eventValue.put("ABN_Case", CrimeaWarGame.abCase == 0 ? "A" : "B");
		eventValue.put("Market", market);
	}

	@Override
	public void sendLastLevelStart(int levelNumber, int money, int batteries, int rations) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Level_Number", String.valueOf(levelNumber));
		analyticsParams.put("Money", String.valueOf(money));
		analyticsParams.put("Batteries", String.valueOf(batteries));
		analyticsParams.put("Rations", String.valueOf(rations));
		analyticsParams.put("Market", market);
		// The level number is part of the event name, so level 5 logs "Last_Level_Start_By_5" and
		// each level becomes its own Flurry event.
		FlurryAgent.logEvent("Last_Level_Start_By_" + levelNumber, analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Level_Number", String.valueOf(levelNumber));
		eventValue.put("Money", String.valueOf(money));
		eventValue.put("Batteries", String.valueOf(batteries));
		eventValue.put("Rations", String.valueOf(rations));
		eventValue.put("Market", market);
	}

	@Override
	public void sendLastLevelEnd(int wepon, boolean isWin, int money, int moneyAtStart) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("isWin", String.valueOf(isWin));
		analyticsParams.put("Money", String.valueOf(money));
		// Earned_Money is filled with the moneyAtStart argument exactly as passed; no difference
		// is computed here.
		analyticsParams.put("Earned_Money", String.valueOf(moneyAtStart));
		analyticsParams.put("Market", market);
		// The event name ends in the weapon number, for example "Last_Level_Ended_By_3", and no
		// level number is sent.
		FlurryAgent.logEvent("Last_Level_Ended_By_" + wepon, analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("isWin", String.valueOf(isWin));
		eventValue.put("Money", String.valueOf(money));
		eventValue.put("Earned_Money", String.valueOf(moneyAtStart));
		eventValue.put("Market", market);
	}

	@Override
	public void sendNotLastLevelStart(int levelNumber, int wepon, int money, int batteries, int rations) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Level_Number", String.valueOf(levelNumber));
		analyticsParams.put("Money", String.valueOf(money));
		analyticsParams.put("Batteries", String.valueOf(batteries));
		analyticsParams.put("Rations", String.valueOf(rations));
		analyticsParams.put("Market", market);
		// Here the weapon goes into the event name and the level goes in as a parameter, so weapon
		// 2 on level 9 logs "Not_Last_Level_Start_By_2" with Level_Number "9".
		FlurryAgent.logEvent("Not_Last_Level_Start_By_" + wepon, analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Level_Number", String.valueOf(levelNumber));
		eventValue.put("Money", String.valueOf(money));
		eventValue.put("Batteries", String.valueOf(batteries));
		eventValue.put("Rations", String.valueOf(rations));
		eventValue.put("Market", market);
	}

	@Override
	public void sendNotLastLevelEnd(int levelNumber, boolean isWin, int wepon, int money, int moneyAtStart) {

		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Level_Number", String.valueOf(levelNumber));
		analyticsParams.put("isWin", String.valueOf(isWin));
		analyticsParams.put("Money", String.valueOf(money));
		analyticsParams.put("Earned_Money", String.valueOf(moneyAtStart));
		analyticsParams.put("Market", market);
		// Same split as the start event: the weapon is in the name, and the level, result and
		// money are parameters.
		FlurryAgent.logEvent("Not_Last_Level_Ended_By_" + wepon, analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Level_Number", String.valueOf(levelNumber));
		eventValue.put("isWin", String.valueOf(isWin));
		eventValue.put("Money", String.valueOf(money));
		eventValue.put("Earned_Money", String.valueOf(moneyAtStart));
		eventValue.put("Market", market);
	}

	@Override
	public void sendLevelComplete(int levelNumber, int money, int moneyAtStart) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Level_Number", String.valueOf(levelNumber));
		analyticsParams.put("Money", String.valueOf(money));
		analyticsParams.put("Earned_Money", String.valueOf(moneyAtStart));
		analyticsParams.put("Market", market);
		// This overload uses one fixed event name for all levels and carries the level only as a
		// parameter.
		FlurryAgent.logEvent("Level_Complete", analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Level_Number", String.valueOf(levelNumber));
		eventValue.put("Money", String.valueOf(money));
		eventValue.put("Earned_Money", String.valueOf(moneyAtStart));
		eventValue.put("Market", market);
	}

	@Override
	public void sendLevelComplete(int levelNumber, boolean isWin, int wepon, int money, int moneyAtStart) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Level_Number", String.valueOf(levelNumber));
		analyticsParams.put("isWin", String.valueOf(isWin));
		analyticsParams.put("Money", String.valueOf(money));
		analyticsParams.put("Earned_Money", String.valueOf(moneyAtStart));
		analyticsParams.put("Market", market);
		// This overload names the event by weapon, for example "Level_Complete_3".
		FlurryAgent.logEvent("Level_Complete_" + wepon, analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Level_Number", String.valueOf(levelNumber));
		eventValue.put("isWin", String.valueOf(isWin));
		eventValue.put("Money", String.valueOf(money));
		eventValue.put("Earned_Money", String.valueOf(moneyAtStart));
		eventValue.put("Market", market);

		// Only wins reach AppsFlyer, as af_level_achieved. af_level holds the level number and
		// af_score holds moneyAtStart, both boxed as Integer rather than converted to strings.
		if (isWin) {
			Map<String, Object> eventValue2 = new HashMap<>();
			eventValue2.put("af_level", levelNumber);
			eventValue2.put("af_score", moneyAtStart);
			AppsFlyerLib.getInstance().trackEvent(activity, "af_level_achieved", eventValue2);
		}
	}

	@Override
	public void sendShowedAds(String adsType) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		// Type is the network label, for example "AdMob" from AndroidAds.showAdMob.
		analyticsParams.put("Type", adsType);
		analyticsParams.put("Market", market);
		FlurryAgent.logEvent("Showed_Ads", analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Type", adsType);
		eventValue.put("Market", market);
	}

	/**
	 * Left empty, so the sendViewedAd calls made from the ad callbacks record nothing in this
	 * class.
	 */
	@Override
	public void sendViewedAd(String adsType) {

	}

	@Override
	public void sendUsedGunInLevel(String gunType, int levelNumber, int playerLevel){
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Player_Level", String.valueOf(playerLevel));
		analyticsParams.put("Gun", gunType);
		analyticsParams.put("Market", market);
		// Each use logs two Flurry events with the same parameters: one per level, such as
		// "Used_Gun_In_Level_4", and one "Used_Gun" across all levels.
		FlurryAgent.logEvent("Used_Gun_In_Level_" + levelNumber, analyticsParams);

		Map<String, String> analyticsParams1 = new HashMap<String, String>();
		analyticsParams1.put("Player_Level", String.valueOf(playerLevel));
		analyticsParams1.put("Gun", gunType);
		analyticsParams1.put("Market", market);
		FlurryAgent.logEvent("Used_Gun", analyticsParams1);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Player_Level", String.valueOf(playerLevel));
		eventValue.put("Gun", gunType);
		eventValue.put("Market", market);

		Map<String, Object> eventValue2 = new HashMap<>();
		eventValue2.put("Player_Level", String.valueOf(playerLevel));
		eventValue2.put("Gun", gunType);
		eventValue2.put("Market", market);
	};

	@Override
	public void sendUsedAmmo(HashMap<String, Integer> ammo, int levelNumber, int playerLevel){
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Player_Level", String.valueOf(playerLevel));
		// Each ammo entry becomes a key made of "Ammo_" plus its name, so {"rocket": 3} gives
		// Ammo_rocket "3". Market is added inside the loop, so an empty map sends only
		// Player_Level, and a null map throws before any event is logged.
		for (String name: ammo.keySet()){
			analyticsParams.put("Ammo_" + name, String.valueOf(ammo.get(name)));
			analyticsParams.put("Market", market);
		}
		FlurryAgent.logEvent("Used_Ammo_In_Level_" + levelNumber, analyticsParams);

		// The same values go into a second event that is not split by level.
		Map<String, String> analyticsParams2 = new HashMap<String, String>();
		analyticsParams2.put("Player_Level", String.valueOf(playerLevel));
		for (String name: ammo.keySet()){
			analyticsParams2.put("Ammo_" + name, String.valueOf(ammo.get(name)));
			analyticsParams2.put("Market", market);
		}
		FlurryAgent.logEvent("Used_Ammo_In_Game", analyticsParams2);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Player_Level", String.valueOf(playerLevel));
		for (String name: ammo.keySet()){
			eventValue.put("Ammo_" + name, String.valueOf(ammo.get(name)));
			eventValue.put("Market", market);
		}

		Map<String, Object> eventValue2 = new HashMap<>();
		eventValue2.put("Player_Level", String.valueOf(playerLevel));
		for (String name: ammo.keySet()){
			eventValue2.put("Ammo_" + name, String.valueOf(ammo.get(name)));
			eventValue2.put("Market", market);
		}
	};

	@Override
	public void energyRestored() {
	}

	@Override
	public void sendGunPurchase(String currency, String item, int price, int maxLevelNumber) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		// The currency argument is sent under the key "Type", not "Currency".
		analyticsParams.put("Type", currency);
		analyticsParams.put("Item", item);
		analyticsParams.put("Price", String.valueOf(price));
		analyticsParams.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		analyticsParams.put("Market", market);
		FlurryAgent.logEvent("Gun_Purchase", analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Type", currency);
		eventValue.put("Item", item);
		eventValue.put("Price", String.valueOf(price));
		eventValue.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		eventValue.put("Market", market);
	}

	@Override
	public void sendSpecWeaponPurchase(String currency, String item, int price, int maxLevelNumber) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Type", currency);
		analyticsParams.put("Item", item);
		analyticsParams.put("Price", String.valueOf(price));
		analyticsParams.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		analyticsParams.put("Market", market);
		// Special weapon purchases are logged under the event name "Grenades_Purchase".
		FlurryAgent.logEvent("Grenades_Purchase", analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Type", currency);
		eventValue.put("Item", item);
		eventValue.put("Price", String.valueOf(price));
		eventValue.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		eventValue.put("Market", market);
	}

	@Override
	public void sendDefencePurchase(String currency, String item, int price, int maxLevelNumber) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Type", currency);
		analyticsParams.put("Item", item);
		analyticsParams.put("Price", String.valueOf(price));
		analyticsParams.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		analyticsParams.put("Market", market);
		FlurryAgent.logEvent("Defence_Purchase", analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Type", currency);
		eventValue.put("Item", item);
		eventValue.put("Price", String.valueOf(price));
		eventValue.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		eventValue.put("Market", market);
	}

	/**
	 * The price arrives as text and goes unchanged to Flurry and to AppsFlyer's af_revenue. It is
	 * parsed to a number only for Facebook.
	 */
	@Override
	public void sendMoneyPurchase(String item, String price, String currency, int maxLevelNumber, String transactionId) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Item", item);
		analyticsParams.put("Price", price);
		analyticsParams.put("Currency", currency);
		analyticsParams.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		analyticsParams.put("Market", market);
		// Of the three real-money purchase methods, only this one adds Transaction_Id.
		analyticsParams.put("Transaction_Id", transactionId);
		FlurryAgent.logEvent("Money_Purchase", analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Item", item);
		eventValue.put("Price", price);
		eventValue.put("Currency", currency);
		eventValue.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		eventValue.put("Transaction_Id", transactionId);
		eventValue.put("Market", market);

		Map<String, Object> eventValueFinal = new HashMap<>();
		eventValueFinal.put("af_revenue", price);
		// af_content_type tells the purchase kinds apart in AppsFlyer: "money" here, "Supply" and
		// "Advantage" in the next two methods.
		eventValueFinal.put("af_content_type", "money");
		eventValueFinal.put("af_content_id", item);
		eventValueFinal.put("af_currency", currency);
		AppsFlyerLib.getInstance().trackEvent(activity, "af_purchase", eventValueFinal);

		try {
			Bundle parameters = new Bundle();
			parameters.putString("fb_content_id", item);
			parameters.putString("fb_level", String.valueOf(maxLevelNumber));
			parameters.putString("fb_currency", currency);
			// Double.valueOf turns "1.99" into 1.99. Text such as "1,99" or a price with a
			// currency symbol throws NumberFormatException, which is caught, so only the Facebook
			// event is lost; Flurry and AppsFlyer have already been sent.
			facebookLogger.logEvent("fb_mobile_purchase", Double.valueOf(price), parameters);
		} catch (NumberFormatException e){
			e.printStackTrace();
		}

	}

	@Override
	public void sendSupplyPurchase(String item, String price, String currency, int maxLevelNumber, String transactionId) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Item", item);
		analyticsParams.put("Price", price);
		analyticsParams.put("Currency", currency);
		analyticsParams.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		analyticsParams.put("Market", market);
		FlurryAgent.logEvent("Supply_Purchase", analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Item", item);
		eventValue.put("Price", price);
		eventValue.put("Currency", currency);
		eventValue.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		eventValue.put("Market", market);

		Map<String, Object> eventValueFinal = new HashMap<>();
		eventValueFinal.put("af_revenue", price);
		eventValueFinal.put("af_content_type", "Supply");
		eventValueFinal.put("af_content_id", item);
		eventValueFinal.put("af_currency", currency);
		AppsFlyerLib.getInstance().trackEvent(activity, "af_purchase", eventValueFinal);

		try {
			Bundle parameters = new Bundle();
			parameters.putString("fb_content_id", item);
			parameters.putString("fb_level", String.valueOf(maxLevelNumber));
			parameters.putString("fb_currency", currency);
			// Same parsing as for money purchases: an unparsable price drops only the Facebook
			// event.
			facebookLogger.logEvent("fb_mobile_purchase", Double.valueOf(price), parameters);
		} catch (NumberFormatException e){
			e.printStackTrace();
		}
	}

	@Override
	public void sendAdvantagePurchase(String item, String price, String currency, int maxLevelNumber, String transactionId) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Item", item);
		analyticsParams.put("Price", price);
		analyticsParams.put("Currency", currency);
		analyticsParams.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		analyticsParams.put("Market", market);
		FlurryAgent.logEvent("Advantage_Purchase", analyticsParams);

		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("Item", item);
		eventValue.put("Price", price);
		eventValue.put("Currency", currency);
		eventValue.put("Max_Level_Number", String.valueOf(maxLevelNumber));
		eventValue.put("Market", market);

		Map<String, Object> eventValueFinal = new HashMap<>();
		eventValueFinal.put("af_revenue", price);
		eventValueFinal.put("af_content_type", "Advantage");
		eventValueFinal.put("af_content_id", item);
		eventValueFinal.put("af_currency", currency);
		AppsFlyerLib.getInstance().trackEvent(activity, "af_purchase", eventValueFinal);

		try {
			Bundle parameters = new Bundle();
			parameters.putString("fb_content_id", item);
			parameters.putString("fb_level", String.valueOf(maxLevelNumber));
			parameters.putString("fb_currency", currency);
			// Same parsing again, with the same outcome on an unparsable price.
			facebookLogger.logEvent("fb_mobile_purchase", Double.valueOf(price), parameters);
		} catch (NumberFormatException e){
			e.printStackTrace();
		}
	}

	@Override
	public void sendRate(int rate) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Rate", String.valueOf(rate));
		// Unlike most events here, Rate carries no Market parameter.
		FlurryAgent.logEvent("Rate", analyticsParams);

		Map<String, String> analyticsParamsFinal = new HashMap<String, String>();
		analyticsParamsFinal.put("Rate", String.valueOf(rate));
	}

	@Override
	public void sendVideoRewardAds(boolean showed) {
		String status = showed ? "Showed" : "Fail";

		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Video_Reward_Ads", status);
		// The status is logged under the event name "Rate", so it is told apart from sendRate's
		// events only by the Video_Reward_Ads key.
		FlurryAgent.logEvent("Rate", analyticsParams);

		Map<String, String> analyticsParamsFinal = new HashMap<String, String>();
		analyticsParamsFinal.put("Video_Reward_Ads", status);

		// Only a shown video also goes to AppsFlyer, as "viewVideoBonus" with no values.
		if (showed) {
			AppsFlyerLib.getInstance().trackEvent(activity, "viewVideoBonus", null);
		}
	}

	@Override
	public void sendFixedUnlock(StuffType fixedUnlockType) {

	}

	@Override
	public void sendFacebookLogin(boolean success) {
		String status = success ? "Success" : "Fail";

		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Facebook_login", status);
		// Also logged as "Rate", with the Facebook_login key set to "Success" or "Fail".
		FlurryAgent.logEvent("Rate", analyticsParams);

		Map<String, String> analyticsParamsFinal = new HashMap<String, String>();
		analyticsParamsFinal.put("Facebook_login", status);
	}

	@Override
	public void openFacebookGameGroup() {
		// Opening the group is reported to AppsFlyer only, with no values.
		AppsFlyerLib.getInstance().trackEvent(activity, "goToFacebook", null);
	}

	@Override
	public void sendScreen(String screenName) {
	}

	@Override
	public void sendNotificationEnable(boolean enable) {
	}

	@Override
	public void sendLaunchFromNotification(String levelNumber) {
		Map<String, String> analyticsParams = new HashMap<String, String>();
		// The notification's level string is sent under the key "Type".
		analyticsParams.put("Type", levelNumber);
		analyticsParams.put("Market", market);
		FlurryAgent.logEvent("Launch_From_Notification", analyticsParams);
	}

	@Override
	public void levelAchieved(int level) {
		// Facebook receives fb_mobile_level_achieved with fb_level as a string, and Flurry
		// receives "Level_achieved"; neither event includes Market.
		Bundle parameters = new Bundle();
		parameters.putString("fb_level", String.valueOf(level));
		facebookLogger.logEvent("fb_mobile_level_achieved", parameters);

		Map<String, String> analyticsParams = new HashMap<String, String>();
		analyticsParams.put("Level_Number", String.valueOf(level));
		FlurryAgent.logEvent("Level_achieved", analyticsParams);
	}
}
