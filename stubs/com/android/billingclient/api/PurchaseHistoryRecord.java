package com.android.billingclient.api;

/** Stand-in for the Google Play Billing client's record of a past purchase. */
public class PurchaseHistoryRecord {
    private final String sku;
    private final String purchaseToken;

    PurchaseHistoryRecord(Purchase purchase) {
        sku = purchase.getSku();
        purchaseToken = purchase.getPurchaseToken();
    }

    public String getSku() {
        return sku;
    }

    /**
     * Holds only productId and purchaseToken.
     */
    public String getOriginalJson() {
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken + "\"}";
    }
}
