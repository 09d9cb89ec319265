/*
 * Connects the game to the Play billing library. init builds the client, connects, then loads
 * store details for every SKU key already in PlatformBilling.goods, caching them in skuDetailsMap
 * and writing display prices back into goods. buyStuff launches the purchase screen for a cached
 * SKU, and results return through the purchases listener into consume. consume either acknowledges
 * the two permanent unlocks or consumes the other SKUs and grants coins or bottles in
 * ProgressManager. onResume rescans purchase history to restore permanent unlocks and registers a
 * broadcast receiver that onPause unregisters.
 */
package com.stfalcon.crimeawar.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.Screen;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.screens.BaseScreen;
import com.stfalcon.crimeawar.utils.BillingInfo;
import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformBilling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleBilling extends AndroidBilling {

	private final String TAG = "AndroidBilling";
	/**
	 * Store details keyed by SKU; buyStuff can only start a purchase for SKUs present here, so it
	 * stays empty until the first successful details query.
	 */
	private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

	private final Activity activity;
	private AndroidAnalytics analytics;
	/**
	 * Created in init; queryPurchases skips its work while this is still null.
	 */
	private BillingClient billingClient;

	private static final int RC_REQUEST = 10001;

	/**
	 * Set by the two-argument buyStuff and invoked once, then cleared, after a consumable is
	 * consumed successfully; a later buyStuff call with a callback replaces any earlier one.
	 */
	private ResultCallback resultCallback;

	public GoogleBilling(Activity activity, AndroidAnalytics analytics) {
		this.activity = activity;
		this.analytics = analytics;
	}

	@Override
	public void init() {
		Log.d(TAG, "Creating BillingClient");
		// Every purchase update with an OK result is routed through consume; other response codes
		// and a null list are ignored here.
		billingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
					for (Purchase purchase : list) {
						consume(purchase);
					}
				}
			}
		}).enablePendingPurchases().build();

		Log.d(TAG, "Starting setup.");

		try {
			billingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
					Log.d(TAG, "Setup finished.");

					// Nothing is queried when setup fails, so skuDetailsMap stays empty and
					// buyStuff will do nothing.
					if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
						Log.d(TAG, "ERROR SETUP BILLING!");
						return;
					}
					if (billingClient == null) {
						return;
					}

					Log.d(TAG, "Setup successful. Querying inventory.");
					// Details are requested for every SKU the shared goods map already knows, as
					// in-app products rather than subscriptions.
					List<String> skuList = new ArrayList<>(PlatformBilling.goods.keySet());

					SkuDetailsParams params = SkuDetailsParams.newBuilder()
							.setSkusList(skuList)
							.setType(BillingClient.SkuType.INAPP)
							.build();
					billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
						@Override
						public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
							Log.d(TAG, "Query inventory finished.");

							if (billingClient == null) {
								return;
							}

							if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
								Log.d(TAG, "Failed to query inventory: " + billingResult.getDebugMessage());
								return;
							}

							Log.d(TAG, "Query inventory was successful.");
							// Cleared before refilling so the map holds only what this response
							// returned.
							skuDetailsMap.clear();
							try {
								for (SkuDetails skuDetails : list) {
									Log.d(TAG, skuDetails.getSku() + " zzz: " + skuDetails.getTitle() + " " + skuDetails.getPrice() + " " + skuDetails.getPriceAmountMicros() + " " + skuDetails.getPriceCurrencyCode());
									skuDetailsMap.put(skuDetails.getSku(), skuDetails);
									// Overwrites the goods entry with store data; the amount is
									// micros divided by a million, so 1990000 micros becomes 1.99
									// in the given currency code.
									PlatformBilling.goods.put(skuDetails.getSku(), new BillingInfo(skuDetails.getPrice(), (float) skuDetails.getPriceAmountMicros() / 1000000, skuDetails.getPriceCurrencyCode()));
								}
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
							// Screens are refreshed so they can show the loaded prices.
							updateUi();
							Log.d(TAG, "Initial items query finished; enabling main UI.");
						}
					});
				}

				@Override
				public void onBillingServiceDisconnected() {
					// No reconnect is attempted in this listener.
					Log.d(TAG, "Initialization failed");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Grants the goods for one purchase. Only purchases in the PURCHASED state are handled, so
	 * pending ones wait for a later update. The two permanent unlocks are flagged, acknowledged if
	 * needed and saved at once; every other SKU is consumed first and granted only inside the
	 * consume callback, so a failed consume grants nothing.
	 */
	public void consume(final Purchase purchase) {
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			// Any completed purchase marks the player as a buyer, before the SKU is examined.
			ProgressManager.getInstance().playerProgress.isHavePurchase = true;
			if (purchase.getSku().equals("double_coins") || purchase.getSku().equals("more_gifts")) {
				if (purchase.getSku().equals("double_coins")) {
					ProgressManager.getInstance().playerProgress.isHaveDoubleCoins = true;
				}
				if (purchase.getSku().equals("more_gifts")) {
					ProgressManager.getInstance().playerProgress.isHaveMoreGifts = true;
				}
				// Acknowledged only when not yet acknowledged; the flags above are set and saved
				// whatever the acknowledge result turns out to be.
				if (!purchase.isAcknowledged()) {
					AcknowledgePurchaseParams acknowledgePurchaseParams =
							AcknowledgePurchaseParams.newBuilder()
									.setPurchaseToken(purchase.getPurchaseToken())
									.build();
					billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
						@Override
						public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
							Log.d(TAG, "Acknowledge finished. Purchase: " + purchase);
						}
					});
				}
				ProgressManager.getInstance().saveGameProgress();
				updateUi();
			} else {
				// Consuming lets the same SKU be bought again.
				ConsumeParams consumeParams = ConsumeParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();
				billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
					@Override
					public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
						Log.d(TAG, "Consumption finished. Purchase: " + purchase);
						if (billingClient == null) {
							return;
						}

						// Each branch adds a fixed amount for its SKU and reports price and
						// currency from the goods map, e.g. coins_3 adds 140000 coins. An SKU not
						// listed here is consumed but grants nothing, though the callback still
						// fires and progress is still saved.
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
							if (purchase.getSku().equals("ration_10")) {
								ProgressManager.getInstance().playerProgress.bottleCount += 10;
								analytics.sendSupplyPurchase(purchase.getSku(),
										String.valueOf(PlatformBilling.goods.get(purchase.getSku()).price),
										PlatformBilling.goods.get(purchase.getSku()).currency,
										ProgressManager.getInstance().getLastCompletedLevelIndex(),
										purchase.getOrderId());
							}
							if (purchase.getSku().equals("ration_30")) {
								ProgressManager.getInstance().playerProgress.bottleCount += 30;
								analytics.sendSupplyPurchase(purchase.getSku(),
										String.valueOf(PlatformBilling.goods.get(purchase.getSku()).price),
										PlatformBilling.goods.get(purchase.getSku()).currency,
										ProgressManager.getInstance().getLastCompletedLevelIndex(),
										purchase.getOrderId());
							}
							if (purchase.getSku().equals("ration_100")) {
								ProgressManager.getInstance().playerProgress.bottleCount += 100;
								analytics.sendSupplyPurchase(purchase.getSku(),
										String.valueOf(PlatformBilling.goods.get(purchase.getSku()).price),
										PlatformBilling.goods.get(purchase.getSku()).currency,
										ProgressManager.getInstance().getLastCompletedLevelIndex(),
										purchase.getOrderId());
							}
							if (purchase.getSku().equals("coins_1")) {
								ProgressManager.getInstance().playerProgress.coins += 10000;
								analytics.sendMoneyPurchase(purchase.getSku(),
										String.valueOf(PlatformBilling.goods.get(purchase.getSku()).price),
										PlatformBilling.goods.get(purchase.getSku()).currency,
										ProgressManager.getInstance().getLastCompletedLevelIndex(),
										purchase.getOrderId());
							}
							if (purchase.getSku().equals("coins_2")) {
								ProgressManager.getInstance().playerProgress.coins += 50000;
								analytics.sendMoneyPurchase(purchase.getSku(),
										String.valueOf(PlatformBilling.goods.get(purchase.getSku()).price),
										PlatformBilling.goods.get(purchase.getSku()).currency,
										ProgressManager.getInstance().getLastCompletedLevelIndex(),
										purchase.getOrderId());
							}
							if (purchase.getSku().equals("coins_3")) {
								ProgressManager.getInstance().playerProgress.coins += 140000;
								analytics.sendMoneyPurchase(purchase.getSku(),
										String.valueOf(PlatformBilling.goods.get(purchase.getSku()).price),
										PlatformBilling.goods.get(purchase.getSku()).currency,
										ProgressManager.getInstance().getLastCompletedLevelIndex(),
										purchase.getOrderId());
							}
							if (purchase.getSku().equals("coins_4")) {
								ProgressManager.getInstance().playerProgress.coins += 400000;
								analytics.sendMoneyPurchase(purchase.getSku(),
										String.valueOf(PlatformBilling.goods.get(purchase.getSku()).price),
										PlatformBilling.goods.get(purchase.getSku()).currency,
										ProgressManager.getInstance().getLastCompletedLevelIndex(),
										purchase.getOrderId());
							}
							if (purchase.getSku().equals("coins_5")) {
								ProgressManager.getInstance().playerProgress.coins += 1000000;
								analytics.sendMoneyPurchase(purchase.getSku(),
										String.valueOf(PlatformBilling.goods.get(purchase.getSku()).price),
										PlatformBilling.goods.get(purchase.getSku()).currency,
										ProgressManager.getInstance().getLastCompletedLevelIndex(),
										purchase.getOrderId());
							}
							// The waiting caller is told once and cleared so a later consume does
							// not report to it again.
							if (resultCallback != null) {
								resultCallback.onResult(true);
								resultCallback = null;
							}
							Log.d(TAG, "Consumption successful. Provisioning.");
							ProgressManager.getInstance().saveGameProgress();
						} else {
							Log.d(TAG, "Error while consuming: " + billingResult.getDebugMessage());
						}
						// Runs on both success and failure so screens reflect the current state.
						updateUi();
						Log.d(TAG, "End consumption flow.");
					}
				});
			}
		}
	}

	/**
	 * Refreshes the current game screen only when it is a BaseScreen; other screen types are left
	 * as they are.
	 */
	private void updateUi() {
		Screen screen = CrimeaWarGame.getInstance().getScreen();
		if (screen instanceof BaseScreen) {
			((BaseScreen) screen).updateUi();
		}
	}

	/**
	 * Starts the purchase flow for a SKU whose details were loaded; unknown or not-yet-loaded SKUs
	 * are ignored without notice. The outcome arrives later through the purchases listener set in
	 * init, not as a return value.
	 */
	@Override
	public void buyStuff(String id) {
		try {
			SkuDetails skuDetails = skuDetailsMap.get(id);
			if (skuDetails != null) {
				BillingFlowParams flowParams = BillingFlowParams.newBuilder()
						.setSkuDetails(skuDetails)
						.build();
				billingClient.launchBillingFlow(activity, flowParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void buyStuff(String sku, ResultCallback resultCallback) {
		// Stored before the flow starts, since the result is reported asynchronously from the
		// consume callback.
		this.resultCallback = resultCallback;
		buyStuff(sku);
	}

	/**
	 * Only logs the message; no dialog is shown.
	 */
	void alert(String message) {
		Log.d(TAG, "Showing alert dialog: " + message);
	}

	@Override
	public void checkSkus() {
	}

	/**
	 * Purchase results come through the billing listener, so no activity result is claimed here.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Rescans purchases when the billing broadcast arrives while the receiver is registered,
	 * between onResume and onPause.
	 */
	class PromoReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "Handled com.android.vending.billing.PURCHASES_UPDATED");
			queryPurchases();
		}
	}

	private final PromoReceiver promoReceiver = new PromoReceiver();

	/**
	 * Each resume restores permanent unlocks first, then registers the receiver; onPause undoes
	 * the registration so each register has a matching unregister.
	 */
	@Override
	public void onResume() {
		queryPurchases();
		final IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
		activity.registerReceiver(promoReceiver, intentFilter);
	}

	/**
	 * Restores the two permanent unlocks from purchase history records; records for other SKUs are
	 * only logged. Does nothing before init creates the client.
	 */
	private void queryPurchases() {
		if (billingClient != null) {
			Log.d(TAG, "Querying inventory on app resumed");
			try {
				billingClient.queryPurchases(BillingClient.SkuType.INAPP);
				billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
					@Override
					public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
							for (PurchaseHistoryRecord record : list) {
								Log.i(TAG, "onPurchaseHistoryResponse: " + record.getOriginalJson());
								// Each matching record saves progress and refreshes the screen, so
								// a history holding both unlocks saves twice.
								if (record.getSku().equals("double_coins") || record.getSku().equals("more_gifts")) {
									ProgressManager.getInstance().playerProgress.isHavePurchase = true;
									if (record.getSku().equals("double_coins")) {
										ProgressManager.getInstance().playerProgress.isHaveDoubleCoins = true;
									}
									if (record.getSku().equals("more_gifts")) {
										ProgressManager.getInstance().playerProgress.isHaveMoreGifts = true;
									}
									ProgressManager.getInstance().saveGameProgress();
									updateUi();
								}
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause() {
		try {
			// Unregistering a receiver that is not registered throws, which the catch absorbs,
			// e.g. when onPause comes without a prior onResume.
			activity.unregisterReceiver(promoReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
