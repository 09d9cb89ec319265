package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Google Play Billing client (com.android.billingclient.api); the Play Store it
 * talks to can't be had here. The store sells only the products that a test's own call lists
 * (addProduct), and a purchase flow that is launched stays open, unpaid, until a test's own call
 * pays it (completePurchase). Each client keeps the purchases made through it.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static BillingClient flowClient;
    private static SkuDetails flowProduct;

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<>();
    private final List<PurchaseHistoryRecord> history = new ArrayList<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, and build checks neither this nor the listener; the library's build
         * throws without either.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** A test's own call: the store offers this in-app product at this price. */
    public static void addProduct(String sku, String title, String price, long priceAmountMicros, String currencyCode) {
        products.put(sku, new SkuDetails(sku, title, price, priceAmountMicros, currencyCode));
    }

    /** A test's own call: the player pays on the purchase screen that is open. */
    public static void completePurchase() {
        BillingClient client = flowClient;
        String token = UUID.randomUUID().toString();
        Purchase purchase = new Purchase(flowProduct.getSku(), "GPA." + token.substring(0, 8), token);
        flowClient = null;
        client.owned.add(purchase);
        client.history.add(new PurchaseHistoryRecord(purchase));
        client.listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * Setup succeeds at once, inside the call; the library reports it later, once bound to the
     * Play Store.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(ok());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            if (products.containsKey(sku)) details.add(products.get(sku));
        }
        responseListener.onSkuDetailsResponse(ok(), details);
    }

    /**
     * No purchase screen opens; the flow waits for completePurchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        flowClient = this;
        flowProduct = params.skuDetails;
        return ok();
    }

    private Purchase find(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        }
        return null;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = find(params.purchaseToken);
        owned.remove(purchase);
        responseListener.onConsumeResponse(purchase != null ? ok()
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned"), params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase != null) purchase.acknowledged = true;
        responseListener.onAcknowledgePurchaseResponse(purchase != null ? ok()
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned"));
    }

    /** The purchases owned and not consumed. */
    public List<Purchase> queryPurchases(String skuType) {
        return new ArrayList<>(owned);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(ok(), new ArrayList<>(history));
    }
}
