/*
 * Checks how the launched game's tryToShowAd and tryToShowVideoAds pick an ad. The test drives
 * Appodeal and the AdMob interstitial through their load, supply and close calls, and counts the
 * "Showed_Ads" lines logged under the Flurry tag.
 */
package com.stfalcon.crimeawar.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

public class AdsTest extends LaunchedGame {

    @Test
    public void interstitialIsShownOnlyWhenOneIsLoadedAppodealFirst() {
        // the launcher's start asks AdMob for an interstitial, which the network now fills
        InterstitialAd.supply(1);
        // Cycling the lifecycle runs the launcher's start again, so it requests an AdMob
        // interstitial that supply(1) lets it fill.
        controller.pause().stop().start().resume();
        Appodeal.load(Appodeal.INTERSTITIAL);

        game.tryToShowAd();
        // With both networks loaded, Appodeal's ad is used up first, and nothing is logged under
        // Showed_Ads.
        assertFalse(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
        assertEquals(0, logged("Flurry", "Showed_Ads"));
        Appodeal.close(false);

        // Appodeal has no ad left, so the loaded AdMob ad is shown and logged with Type=AdMob.
        game.tryToShowAd();
        assertEquals(1, logged("Flurry", "Showed_Ads", "Type=AdMob"));
        InterstitialAd.closeShown();

        // nothing loaded: nothing shown
        game.tryToShowAd();
        assertEquals(1, logged("Flurry", "Showed_Ads"));
    }

    @Test
    public void rewardedVideoCallbackSaysWhetherItWasWatched() {
        // A one-slot array lets the lambda store the result it is given.
        Boolean[] watched = {null};
        game.tryToShowVideoAds(result -> watched[0] = result);
        // no video loaded: nothing plays, the caller hears no at once
        assertEquals(Boolean.FALSE, watched[0]);

        watched[0] = null;
        Appodeal.load(Appodeal.REWARDED_VIDEO);
        game.tryToShowVideoAds(result -> watched[0] = result);
        Appodeal.close(false);
        // A video closed unwatched leaves the callback unanswered.
        assertNull(watched[0]);

        Appodeal.load(Appodeal.REWARDED_VIDEO);
        game.tryToShowVideoAds(result -> watched[0] = result);
        Appodeal.close(true);
        assertEquals(Boolean.TRUE, watched[0]);
    }
}
