package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial (com.google.android.gms.ads); no ad network can be
 * had here. A request is filled only from the ads that a test's own call supplies (supply), else it
 * fails with no fill; an ad that is shown stays on screen until a test's own call closes it
 * (closeShown).
 */
public class InterstitialAd {
    private static int supplied;
    private static InterstitialAd shown;

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** A test's own call: the network has this many more ads to fill requests with. */
    public static void supply(int ads) {
        supplied += ads;
    }

    public void loadAd(AdRequest request) {
        // The listener hears at once and must be set, while the SDK answers later and needs none.
        loaded = supplied > 0;
        if (loaded) {
            supplied--;
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shown = this;
        }
    }

    /** A test's own call: the player closes the interstitial on screen. */
    public static void closeShown() {
        InterstitialAd ad = shown;
        shown = null;
        ad.adListener.onAdClosed();
    }
}
