/*
 * Runs AndroidLauncher through its whole lifecycle under Robolectric. It checks that the listener
 * given to libGDX is a CrimeaWarGame holding the Android version of each platform part, with the
 * launcher itself as the interface's context.
 */
package com.stfalcon.crimeawar.android;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.stfalcon.crimeawar.CrimeaWarGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void launcherRunsItsLifecycleWithTheGameHoldingItsPlatformParts() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);
        // create, start and resume bring the activity to the running state.
        AndroidLauncher launcher = controller.create().start().resume().get();

        assertTrue(launcher.getApplication() instanceof AndroidApplication);
        CrimeaWarGame game = (CrimeaWarGame) launcher.getApplicationListener();
        // The same object, not just an equal one.
        assertSame(launcher, ((AndroidInterface) game.platformInterface).context);
        assertTrue(game.analytics instanceof AndroidAnalytics);
        assertTrue(game.billing instanceof GoogleBilling);
        assertTrue(game.ads instanceof AndroidAds);
        assertTrue(game.socials instanceof AndroidSocials);

        // Tears the activity down, so the launcher must be destroyed.
        controller.pause().stop().destroy();
        assertTrue(launcher.isDestroyed());
    }
}
