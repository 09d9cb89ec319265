/*
 * Drives game.billing through a BillingClient whose catalogue and purchase completion the test
 * controls. It checks the prices filled into PlatformBilling.goods, the items granted and saved in
 * progress, the logged acknowledgements, restoring through the store's broadcast, and the Amazon
 * build. goods and isGooglePlay are static, so each test starts with every goods entry set to the
 * shared empty BillingInfo and ends with the Google Play flag set back.
 */
package com.stfalcon.crimeawar.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.appodeal.ads.Appodeal;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.PlayerProgress;
import com.stfalcon.crimeawar.utils.BillingInfo;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BillingTest extends LaunchedGame {

    @Before
    public void openStore() {
        // Without this reset, prices filled by an earlier test would stay in the shared map.
        for (String sku : PlatformBilling.goods.keySet()) PlatformBilling.goods.put(sku, BillingInfo.getEmptyObj());
        // Prices are given both as text and in micros: 990000 / 1,000,000 = 0.99. coins_5 is left
        // out on purpose.
        BillingClient.addProduct("coins_1", "Coins", "$0.99", 990000, "USD");
        BillingClient.addProduct("ration_30", "Rations", "$1.99", 1990000, "USD");
        BillingClient.addProduct("double_coins", "Double coins", "$2.99", 2990000, "USD");
        BillingClient.addProduct("more_gifts", "More gifts", "$3.99", 3990000, "USD");
    }

    @After
    public void googlePlayBuild() {
        // The Amazon test sets this flag to false, and it would stay false for the tests that
        // follow.
        CrimeaWarGame.isGooglePlay = true;
    }

    private PlayerProgress progress() {
        return ProgressManager.getInstance().playerProgress;
    }

    @Test
    public void initFillsGoodsWithThePricesTheStoreReports() {
        game.billing.init();
        BillingInfo coins = PlatformBilling.goods.get("coins_1");
        assertEquals("$0.99", coins.priceString);
        // Derived from the micros, 990000 / 1e6, so it is compared with a small tolerance.
        assertEquals(0.99f, coins.price, 1e-6);
        assertEquals("USD", coins.currency);
        // not offered by the store
        assertSame(BillingInfo.getEmptyObj(), PlatformBilling.goods.get("coins_5"));
    }

    @Test
    public void paidCoinsAndRationsAreConsumedGrantedAndSaved() {
        game.billing.init();
        int coins = progress().coins;
        int rations = progress().bottleCount;
        Boolean[] bought = {null};
        // Opening the purchase grants nothing and calls no callback until the store completes it.
        game.billing.buyStuff("coins_1", ok -> bought[0] = ok);
        // the purchase screen is open, unpaid
        assertEquals(coins, progress().coins);
        assertNull(bought[0]);

        // Completion answers the callback with true.
        BillingClient.completePurchase();
        assertEquals(Boolean.TRUE, bought[0]);
        game.billing.buyStuff("ration_30");
        BillingClient.completePurchase();

        // Reloading from preferences shows the grants were saved: coins_1 adds 10000 coins,
        // ration_30 adds 30 rations, and the player now counts as a buyer.
        ProgressManager.getInstance().loadGameProgress();
        assertEquals(coins + 10000, progress().coins);
        assertEquals(rations + 30, progress().bottleCount);
        assertTrue(progress().isHavePurchase);
    }

    @Test
    public void doubleCoinsAndMoreGiftsAreAcknowledgedFlaggedAndComeBackThroughThePromoReceiverAsAPurchase() {
        game.billing.init();
        game.billing.buyStuff("double_coins");
        BillingClient.completePurchase();
        game.billing.buyStuff("more_gifts");
        BillingClient.completePurchase();
        assertTrue(progress().isHaveDoubleCoins);
        assertTrue(progress().isHaveMoreGifts);
        // One "Acknowledge finished." per purchase, 2 in all, since these two are acknowledged and
        // not consumed.
        assertEquals(2, logged("AndroidBilling", "Acknowledge finished."));

        // the progress is lost, as on a new install
        Preferences saved = Gdx.app.getPreferences("game");
        // The "game" preferences hold the progress; clearing, flushing and reloading them leaves a
        // new player.
        saved.clear();
        saved.flush();
        ProgressManager.getInstance().loadGameProgress();
        assertFalse(progress().isHavePurchase);
        // restoring is left to the store's own broadcast: restorePurchases does nothing
        game.billing.restorePurchases();
        assertFalse(progress().isHaveDoubleCoins);

        // The broadcast reaches the receiver only once the main looper is idled; only then do the
        // flags come back.
        launcher.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(progress().isHaveDoubleCoins);
        assertTrue(progress().isHaveMoreGifts);
        // a restored purchase counts as one: no interstitial, though one is loaded
        assertTrue(progress().isHavePurchase);
        // Loading an interstitial and asking for an ad leaves it still loaded, so none was shown.
        Appodeal.load(Appodeal.INTERSTITIAL);
        game.tryToShowAd();
        assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
    }

    @Test
    public void amazonBuildSellsNothingAndLinksToItsOwnStore() {
        // Set before relaunching, so the launcher built by launch(null) is an Amazon one; the
        // launcher built by @Before used the Google Play flag.
        CrimeaWarGame.isGooglePlay = false;
        launch(null);
        int coins = progress().coins;
        Boolean[] bought = {null};
        game.billing.init();
        game.billing.buyStuff("coins_1", ok -> bought[0] = ok);
        // init reports no price, buying calls no callback, grants no coins and starts no activity.
        assertSame(BillingInfo.getEmptyObj(), PlatformBilling.goods.get("coins_1"));
        assertNull(bought[0]);
        assertEquals(coins, progress().coins);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // The market page is the Amazon store page for the app's package, opened as the started
        // activity's data.
        game.platformInterface.openMarketPage();
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.stfalcon.crimeawar.android",
                shadowOf(launcher).getNextStartedActivity().getDataString());
    }
}
