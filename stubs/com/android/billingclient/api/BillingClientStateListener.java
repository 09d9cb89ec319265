package com.android.billingclient.api;

/** Stand-in for the Google Play Billing client's connection callback. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
