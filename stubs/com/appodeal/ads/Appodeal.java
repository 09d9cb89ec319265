package com.appodeal.ads;

import android.app.Activity;

import com.appodeal.ads.utils.Log;

/**
 * Stand-in for the Appodeal ads SDK (com.appodeal.ads); no ad network can be had here. No ad is
 * loaded unless a test's own call loads one (load); an ad that is shown stays on screen until a
 * test's own call closes it (close), and the callbacks set for its type hear of each step.
 */
public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int REWARDED_VIDEO = 128;

    private static int initializedTypes;
    private static int loadedTypes;
    private static int shownType;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void disableLocationPermissionCheck() {
    }

    public static void setLogLevel(Log.LogLevel logLevel) {
    }

    /** Starts afresh for the ad types given: nothing is loaded yet. */
    public static void initialize(Activity activity, String appKey, int adTypes) {
        // Nothing loads until load is called, while the SDK by default starts caching the
        // initialized types by itself.
        initializedTypes = adTypes;
        loadedTypes = 0;
        shownType = 0;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static boolean isLoaded(int adType) {
        return (loadedTypes & adType) == adType;
    }

    /** A test's own call: an ad of each type given, of those initialized, has loaded. */
    public static void load(int adTypes) {
        if ((adTypes & initializedTypes & INTERSTITIAL) == INTERSTITIAL) {
            loadedTypes |= INTERSTITIAL;
            if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialLoaded(false);
        }
        if ((adTypes & initializedTypes & REWARDED_VIDEO) == REWARDED_VIDEO) {
            loadedTypes |= REWARDED_VIDEO;
            if (rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoLoaded(false);
        }
    }

    public static boolean show(Activity activity, int adType) {
        boolean shown = isLoaded(adType);
        if (shown) {
            loadedTypes &= ~adType;
            shownType = adType;
        }
        if (adType == INTERSTITIAL && interstitialCallbacks != null) {
            if (shown) interstitialCallbacks.onInterstitialShown();
            else interstitialCallbacks.onInterstitialShowFailed();
        }
        if (adType == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
            if (shown) rewardedVideoCallbacks.onRewardedVideoShown();
            else rewardedVideoCallbacks.onRewardedVideoShowFailed();
        }
        return shown;
    }

    /** A test's own call: the player closes the ad on screen, a video watched to its end or not. */
    public static void close(boolean finished) {
        if (shownType == INTERSTITIAL && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialClosed();
        }
        if (shownType == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
            // The reward is always 1 named "reward" here, while the SDK reports the reward set up
            // for the placement.
            if (finished) rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
            rewardedVideoCallbacks.onRewardedVideoClosed(finished);
        }
        shownType = 0;
    }
}
