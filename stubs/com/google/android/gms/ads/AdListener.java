package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad listener: each step does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
