package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Google Play Billing client's callback for purchases made in a flow. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
