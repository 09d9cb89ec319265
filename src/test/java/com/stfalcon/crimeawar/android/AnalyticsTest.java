/*
 * Calls the game's analytics directly and checks what each service logs under its own tag. A
 * message matches when it starts with the event name followed by a space and contains every listed
 * part, as LaunchedGame.logged counts them.
 */
package com.stfalcon.crimeawar.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AnalyticsTest extends LaunchedGame {

    @Test
    public void purchaseReachesFlurryAppsFlyerAndFacebookWhoseAmountMustBeANumber() {
        // The price arrives as a string. Facebook logs "0.99" as the purchase amount, beside the
        // Flurry and AppsFlyer events.
        game.analytics.sendMoneyPurchase("coins_1", "0.99", "USD", 4, "GPA.1");
        assertLogged("Flurry", "Money_Purchase", "Item=coins_1", "Price=0.99", "Currency=USD",
                "Max_Level_Number=4", "Market=GooglePlay", "Transaction_Id=GPA.1");
        assertLogged("AppsFlyer", "af_purchase", "af_revenue=0.99", "af_content_type=money",
                "af_content_id=coins_1", "af_currency=USD");
        assertLogged("AppEvents", "fb_mobile_purchase", "0.99", "fb_content_id=coins_1", "fb_level=4", "fb_currency=USD");

        // With the comma price "1,99", Flurry and AppsFlyer still log the supply purchase, while
        // no Facebook purchase for ration_10 is logged.
        game.analytics.sendSupplyPurchase("ration_10", "1,99", "EUR", 4, "GPA.2");
        assertLogged("Flurry", "Supply_Purchase", "Item=ration_10", "Price=1,99", "Currency=EUR");
        assertLogged("AppsFlyer", "af_purchase", "af_content_type=Supply", "af_content_id=ration_10");
        assertEquals(0, logged("AppEvents", "fb_mobile_purchase", "ration_10"));
    }

    @Test
    public void levelEventsReachTheirAnalyticsAppsFlyerOnlyForAWin() {
        game.analytics.sendStartGame();
        assertLogged("Flurry", "App_Launch", "Version=2.3.6", "Market=GooglePlay");

        game.analytics.sendLevelComplete(5, true, 2, 900, 300);
        // Arguments run level, win, then a value Flurry does not show here, money 900, and earned
        // money 300. AppsFlyer's af_score takes the earned 300.
        game.analytics.sendLevelComplete(6, false, 2, 100, 0);
        assertLogged("Flurry", "Level_Complete_2", "Level_Number=5", "isWin=true", "Money=900", "Earned_Money=300");
        assertLogged("Flurry", "Level_Complete_2", "Level_Number=6", "isWin=false");
        // The lost level 6 is logged to Flurry only, so just one af_level_achieved is logged.
        assertEquals(1, logged("AppsFlyer", "af_level_achieved"));
        assertLogged("AppsFlyer", "af_level_achieved", "af_level=5", "af_score=300");

        // A level achieved is logged to both Facebook and Flurry.
        game.analytics.levelAchieved(5);
        assertLogged("AppEvents", "fb_mobile_level_achieved", "fb_level=5");
        assertLogged("Flurry", "Level_achieved", "Level_Number=5");
    }
}
