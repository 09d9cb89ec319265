/*
 * Game's Android entry activity: it starts the analytics and Facebook SDKs, builds the platform
 * helpers and starts the libGDX game with them. It then relays lifecycle, key, back and
 * activity-result events to those helpers. The store flag chooses the billing helper, and on
 * destroy an energy reminder is scheduled through the game's platform interface.
 */
package com.stfalcon.crimeawar.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.flurry.android.FlurryAgent;
import com.stfalcon.crimeawar.CrimeaWarGame;

public class AndroidLauncher extends com.badlogic.gdx.backends.android.AndroidApplication {
	private AndroidInterface pInterface;
	private AndroidBilling billing;
	private AndroidAds pAds;
	private AndroidAnalytics analytics;
    private AndroidSocials pSocials;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		FlurryAgent.init(this, "2W6Y66MCS2N4JY85T8XR");
		FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
		FacebookSdk.sdkInitialize(this);
		FacebookSdk.setIsDebugEnabled(true);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

		// analytics is created before billing because the Google billing helper takes it in its
		// constructor.
		pInterface = new AndroidInterface(this);
		analytics = new AndroidAnalytics(this);

		if(CrimeaWarGame.isGooglePlay) {
			billing = new GoogleBilling(this, analytics);
		}
		else
		{
			billing = new AmazonBilling();
		}

		pAds = new AndroidAds(this);
		pSocials = new AndroidSocials(this);
		// The socials onCreate builds the Facebook callback manager before the game starts, so
		// login or share requests from the game find it ready.
		pSocials.onCreate(savedInstanceState);
		initialize(new CrimeaWarGame(analytics, pInterface, billing, pAds, pSocials), config);
		super.onCreate(savedInstanceState);
		int ntfType = getSharedPreferences("settings",0).getInt("ntf", 1);
		// A launch from a reminder notification carries ntf_type, which is reported to analytics.
		if(getIntent() != null) {
			if(getIntent().hasExtra("ntf_type"))
			{
				analytics.sendLaunchFromNotification(getIntent().getStringExtra("ntf_type"));
			}
		}
	}

	@Override
	protected void onStart() {

		pAds.onStart();
		pAds.startLoadingAds();
		super.onStart();
	}

	@Override
	protected void onStop() {
        super.onStop();
		FlurryAgent.onEndSession(this);
		pAds.onStop();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Returning true consumes the key release, so the default handling does not run.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			return  true;
		}

		return super.onKeyUp(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		pAds.onDestroy();
        pSocials.onDestroy();
		try {
            Gdx.app.log(this.getClass().getName(), "CrimeaWar Launcher onDestroy");
			// Schedules the energy-full reminder as the activity goes away; any exception is
			// printed so super.onDestroy still runs.
			CrimeaWarGame.getInstance().platformInterface.setReminder(0);
		}
		catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The ads helper gets the first chance at Back, and if it handles it the activity stays
		// open.
		if (pAds.onBackPressed()) return;
		super.onBackPressed();
	}

    @Override
    protected void onResume() {
        super.onResume();
		billing.onResume();
		pAds.onResume();
		pSocials.onResume(getApplication());
    }

    @Override
    protected void onPause() {
        super.onPause();
		billing.onPause();
		pAds.onPause();
        pSocials.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Billing sees each result first; only results it does not claim reach the default handler
        // and the Facebook callback manager.
        if (!billing.onActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
            pSocials.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        pSocials.onSaveInstanceState(outState);
    }
}
