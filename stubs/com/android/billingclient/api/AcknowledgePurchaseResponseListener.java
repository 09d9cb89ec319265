package com.android.billingclient.api;

/** Stand-in for the Google Play Billing client's acknowledge callback. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
