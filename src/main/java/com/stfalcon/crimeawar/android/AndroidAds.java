/*
 * Shows interstitial and rewarded video ads on Android through two networks, Appodeal and AdMob,
 * and reports shown ads to the game's analytics object. The constructor sets up both networks.
 * showAd prefers a loaded Appodeal interstitial and otherwise falls back to the AdMob one, which
 * is kept preloaded by requesting a new ad after each show, close or miss. showV4VC plays an
 * Appodeal rewarded video and reports the outcome to a ResultCallback held in a field, so the most
 * recent caller is the one notified. Each show call is posted to the activity's UI thread.
 */
package com.stfalcon.crimeawar.android;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.utils.Log;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformAdvertisement;

public class AndroidAds implements PlatformAdvertisement {

    /**
     * Set to true when showV4VC finds a rewarded video loaded, and back to false by
     * restoreV4VCCheck.
     */
    private boolean didShowVideoReward = false;
    private InterstitialAd adMobInterstitial;
    /**
     * Callback from the latest showV4VC call. The rewarded-video listeners read this field rather
     * than their own parameter, so a newer call redirects the result of a video that is still
     * playing.
     */
    private ResultCallback didShowRewardVideo;
    private Activity context;

    public AndroidAds(Activity activity) {
        // Must be set before setUpAdMob, because the AdMob interstitial is built with this
        // activity and later shown through it.
        this.context = activity;
        setUpAdMob();
        setUpAppodeal(activity);
    }

    private void setUpAppodeal(Activity activity){
        Appodeal.disableLocationPermissionCheck();
        Appodeal.setLogLevel(Log.LogLevel.debug);
        Appodeal.initialize(activity, "YOUR_APPODEAL_APP_KEY", 131);

        // Only the shown event is acted on: it reports an "interstitial" view to analytics, and
        // every other interstitial state is ignored.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {}

            @Override
            public void onInterstitialFailedToLoad() {}

            @Override
            public void onInterstitialShown() {
                CrimeaWarGame.getInstance().analytics.sendViewedAd("interstitial");
            }

            @Override
            public void onInterstitialShowFailed() {}

            @Override
            public void onInterstitialClicked() {}

            @Override
            public void onInterstitialClosed() {}

            @Override
            public void onInterstitialExpired() {}
        });

    }

    private void setUpAdMob() {
        adMobInterstitial = new InterstitialAd(context);
        adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A code outside the four handled below leaves the label empty, so an unknown code
                // 7 logs "errorCode 7 means " with nothing after it.
                String errorString = "";
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        errorString = "NETWORK_ERROR";
                        break;
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        errorString = "INTERNAL ERROR";
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        errorString = "INVALID_REQUEST";
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        errorString = "NO FILL";
                        break;
                }
                android.util.Log.v("Ads", "errorCode " + errorCode + " means " + errorString);
            }

            @Override
            public void onAdClosed() {
                // Closing the AdMob interstitial is what counts as a view for analytics, and a new
                // request starts at once so the next fallback ad can be ready.
                android.util.Log.v("AdsL", "onAdClosed");
                CrimeaWarGame.getInstance().analytics.sendViewedAd("interstitial");
                loadNewAdMob();
            }
        });


        // The first request is made during construction, so an AdMob ad may already be loaded by
        // the first showAd call.
        loadNewAdMob();
    }


    @Override
    public void showV4VC(final ResultCallback result) {
        // Stored before the loaded check, so even when no video is available the field now points
        // at this callback.
        this.didShowRewardVideo = result;
        Gdx.app.log("HZIncentivizedAd", "shouldDisplayV4VC");
        // If no rewarded video is loaded, the callback hears false at once.
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            didShowVideoReward = true;

            // The listeners are registered anew on each call. A failure to load or show reports
            // false, a finished video reports true, and the other events report nothing.
            Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                @Override
                public void onRewardedVideoLoaded(boolean isPrecache) {
                    android.util.Log.d("Appodeal", "onRewardedVideoLoaded");
                }

                @Override
                public void onRewardedVideoFailedToLoad() {
                    if (didShowRewardVideo != null) {
                        didShowRewardVideo.onResult(false);
                    }
                }

                @Override
                public void onRewardedVideoShown() {
                    android.util.Log.d("Appodeal", "onRewardedVideoShown");
                    // Analytics errors here are printed and swallowed, so they do not propagate
                    // out of the SDK's callback.
                    try {
                        CrimeaWarGame.getInstance().analytics.sendViewedAd("reward");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onRewardedVideoShowFailed() {
                    if (didShowRewardVideo != null) {
                        didShowRewardVideo.onResult(false);
                    }
                }

                @Override
                public void onRewardedVideoFinished(double amount, String name) {
                    if (didShowRewardVideo != null) {
                        didShowRewardVideo.onResult(true);
                    }
                }

                @Override
                public void onRewardedVideoClosed(boolean finished) {
                }

                @Override
                public void onRewardedVideoExpired() {
                }

                @Override
                public void onRewardedVideoClicked() {
                }
            });
            // Appodeal.show is posted to the activity's UI thread rather than called on the
            // current thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Appodeal.show(context, Appodeal.REWARDED_VIDEO);
                }
            });

        } else {
            // The parameter itself is called here, not the field, so the caller hears false
            // straight away and no listener is registered.
            result.onResult(false);
        }
    }

    @Override
    public void restoreV4VCCheck() {
        didShowVideoReward = false;
    }

    /**
     * Starts an extra AdMob request on demand; the constructor has already made the first one.
     */
    public void startLoadingAds() {
        loadNewAdMob();
    }

    /**
     * If an AdMob interstitial has finished loading, this shows it, requests the next one at once,
     * reports "AdMob" to analytics and returns true. Otherwise it only starts a request and
     * returns false, so no ad appears from this call.
     */
    private boolean showAdMob() {
        if (adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
            loadNewAdMob();
            CrimeaWarGame.getInstance().analytics.sendShowedAds("AdMob");
            return true;
        } else {
            loadNewAdMob();
        }
        return false;
    }

    @Override
    public void showAd() {

        // Appodeal first, AdMob as the fallback
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Gdx.app.log("ads", "Try Show Appodeal");
            // The isLoaded check runs on the calling thread, but the show itself is deferred to
            // the UI thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Appodeal.show(context, Appodeal.INTERSTITIAL);
                    Gdx.app.log("ads", "Show Appodeal");
                }
            });
        } else {
            Gdx.app.log("ads", "Try Show Admob");
            // The AdMob branch checks isLoaded only on the UI thread. If neither network has an ad
            // ready, nothing is shown and only a new AdMob request starts.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gdx.app.log("ads", "Try Show Admob");
                    showAdMob();
                }
            });
        }
    }

    @Override
    public void showAd(int number){
        // The number argument is ignored; each call behaves like showAd().
        showAd();
    }

    /**
     * Builds a default request with no extra settings and loads it into the single shared
     * interstitial.
     */
    private void loadNewAdMob() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adMobInterstitial.loadAd(adRequest);
    }


    public boolean onBackPressed() {
        return false;
    }

    /**
     * These lifecycle hooks are empty, so the ad SDKs receive no lifecycle calls from this class.
     */
    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Maps a tag to a network number by substring match, and later checks override earlier ones,
     * so "adMob_same_game" gives 5 rather than 4. A null or unmatched tag gives 0, and matching is
     * case-sensitive, so "admob" also gives 0.
     */
    private int getTypeOfAds(String tag) {
        int n = 0;
        if (tag != null){
            if (tag.contains("adcolony")) n = 1;
            if (tag.contains("tap4tap")) n = 2;
            if (tag.contains("chartboost")) n = 3;
            if (tag.contains("adMob")) n = 4;
            if (tag.contains("same_game")) n = 5;
        }
        return n;
    }


    /**
     * Always logs and returns false.
     */
    public boolean showNativeBanner() {
        Gdx.app.log("Android Ads", "there is no native banner!!!");
        return false;
    }
}
