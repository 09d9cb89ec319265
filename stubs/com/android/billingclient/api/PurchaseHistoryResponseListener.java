package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Google Play Billing client's purchase history callback. */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
