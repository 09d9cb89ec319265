package com.stfalcon.crimeawar.android;

import static org.junit.Assert.fail;

import android.content.Intent;

import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.SettingsManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Builds AndroidLauncher as Android would, then sets up what the game's create() would have made:
 * GL frames don't run under Robolectric, so create() never does. The tests reach the launcher's
 * parts through CrimeaWarGame.getInstance(), as the game does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {
    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher launcher;
    protected CrimeaWarGame game;

    @Before
    public void launch() {
        launch(null);
    }

    protected void launch(Intent intent) {
        // Runs create, start and resume so the launcher and the game's singleton exist before the
        // managers below are set on it.
        controller = Robolectric.buildActivity(AndroidLauncher.class, intent).create().start().resume();
        launcher = controller.get();
        game = CrimeaWarGame.getInstance();
        CrimeaWarGame.settingsManager = new SettingsManager();
        CrimeaWarGame.resourceManager = new LocaleManager();
        // The locale manager is created before any test looks up a string.
        CrimeaWarGame.resourceManager.create();
        // Progress is loaded again on every launch, including a relaunch from a notification's
        // intent.
        ProgressManager.getInstance().loadGameProgress();
    }

    /** The number of messages under the tag that name the event with all the parts. */
    protected static int logged(String tag, String event, String... parts) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The event must open the message and be followed by a space, so an event whose name
            // is a prefix of another is not counted. The parts may appear anywhere in the message.
            boolean all = item.msg.startsWith(event + " ");
            for (String part : parts) all &= item.msg.contains(part);
            if (all) count++;
        }
        return count;
    }

    protected static void assertLogged(String tag, String event, String... parts) {
        // The failure lists every message under the tag, to show what was logged instead.
        if (logged(tag, event, parts) == 0) fail(event + " with " + String.join(", ", parts) + " not in " + tag
                + " log " + ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList());
    }
}
