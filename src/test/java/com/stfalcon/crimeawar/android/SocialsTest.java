/*
 * Drives the game's social actions through game.socials and the launcher activity under
 * Robolectric. Each action starts an activity for result; answer takes that intent, checks its
 * action and sends a result code back, so the callback under test fires with a Boolean that the
 * test captures. Coins are read from ProgressManager and logged events through assertLogged. The
 * share-by-intent test installs fake share targets in the shadow package manager and runs with
 * ShadowFileImageDecoder registered for that test only.
 */
package com.stfalcon.crimeawar.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Parcelable;

import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

public class SocialsTest extends LaunchedGame {

    /** The Facebook screen the launcher opened answers with the result code. */
    private Intent answer(String action, int resultCode) {
        // Each call takes the next intent started for result, so every answer has to follow
        // exactly one action that started a screen.
        ShadowActivity.IntentForResult opened = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(action, opened.intent.getAction());
        // The reply carries an empty data intent, so the callback can only go by the result code.
        shadowOf(launcher).receiveResult(opened.intent, resultCode, new Intent());
        return opened.intent;
    }

    @Test
    public void firstLoginGivesCoinsOnceAndLogoutEndsTheSession() {
        int coins = ProgressManager.getInstance().playerProgress.coins;
        // A one-slot array lets the lambda write the result; it stays null until the callback
        // fires, so the Boolean.TRUE check also proves it was called.
        Boolean[] logged = {null};
        game.socials.tryToLogin(result -> logged[0] = result);
        answer("com.facebook.LOGIN", Activity.RESULT_OK);
        assertEquals(Boolean.TRUE, logged[0]);
        assertTrue(game.socials.isLogged());
        // The first successful login credits 300 coins.
        assertEquals(coins + 300, ProgressManager.getInstance().playerProgress.coins);
        assertLogged("Flurry", "Rate", "Facebook_login=Success");

        game.socials.logOutFB();
        assertFalse(game.socials.isLogged());
        game.socials.tryToLogin(result -> logged[0] = result);
        answer("com.facebook.LOGIN", Activity.RESULT_CANCELED);
        // A cancelled login reports false rather than leaving the callback silent.
        assertEquals(Boolean.FALSE, logged[0]);
        game.socials.tryToLogin(result -> logged[0] = result);
        answer("com.facebook.LOGIN", Activity.RESULT_OK);
        assertEquals(Boolean.TRUE, logged[0]);
        // Logging in again after a logout leaves the total at coins + 300, so the reward is paid
        // only once.
        assertEquals(coins + 300, ProgressManager.getInstance().playerProgress.coins);
    }

    @Test
    public void postOnTheWallAndMessageToAFriendReportTheirResults() {
        Boolean[] posted = {null};
        game.socials.postOnFacebookWall(result -> posted[0] = result, "share_ak");
        Intent post = answer("com.facebook.SHARE", Activity.RESULT_OK);
        // The title is share_unlock_gun formatted with the localized name of the item key passed
        // to postOnFacebookWall.
        assertEquals(LocaleManager.getLocaleBundle().format("share_unlock_gun", LocaleManager.getString("share_ak")),
                post.getStringExtra("title"));
        assertEquals(Boolean.TRUE, posted[0]);

        game.socials.postOnFacebookWall(result -> posted[0] = result);
        answer("com.facebook.SHARE", Activity.RESULT_CANCELED);
        assertEquals(Boolean.FALSE, posted[0]);

        Boolean[] sent = {null};
        game.socials.shareLinkWithFriend(result -> sent[0] = result);
        Intent message = answer("com.facebook.MESSAGE", Activity.RESULT_OK);
        assertEquals(LocaleManager.getString("fb_post_description"), message.getStringExtra("description"));
        assertEquals(Boolean.TRUE, sent[0]);
    }

    /**
     * Registers an activity whose filter matches ACTION_SEND with the default category and any
     * image type, so it answers a query for an image share.
     */
    private void installShareTarget(ShadowPackageManager packages, String packageName) throws Exception {
        ComponentName share = new ComponentName(packageName, packageName + ".Share");
        packages.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(share, filter);
    }

    @Test
    @Config(shadows = ShadowFileImageDecoder.class)
    public void shareByIntentOffersTheLogoToTheSocialAppsOnly() throws Exception {
        ShadowPackageManager packages = shadowOf(launcher.getPackageManager());
        // Two targets match the image share, but only the com.twitter.android one ends up in the
        // chooser.
        installShareTarget(packages, "com.twitter.android");
        installShareTarget(packages, "com.example.gallery");

        game.socials.shareLinkViaIntent();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // No initial intents: the single matching app is addressed by the chooser's main intent,
        // checked next.
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android", share.getPackage());
        // startsWith, because the shared text carries more after the localized share_post_text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(LocaleManager.getString("share_post_text")));
        assertNotNull(share.<Parcelable>getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void groupPageOpensInTheFacebookAppWhenInstalledElseOnTheWeb() {
        game.openFacebookPage();
        // With no com.facebook.katana package installed, the page opens as a web URL.
        assertEquals("https://www.facebook.com/1712387658994338", shadowOf(launcher).getNextStartedActivity().getDataString());
        assertLogged("AppsFlyer", "goToFacebook");

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(launcher.getPackageManager()).installPackage(facebook);
        game.openFacebookPage();
        assertEquals("fb://page/1712387658994338", shadowOf(launcher).getNextStartedActivity().getDataString());
    }
}
