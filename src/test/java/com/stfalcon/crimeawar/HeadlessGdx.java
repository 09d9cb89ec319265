package com.stfalcon.crimeawar;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

/**
 * Starts libGDX's headless backend once for the tests: Gdx.app, Gdx.files and preferences
 * without a window. Preferences go to ~/.prefs-test/, apart from the desktop game's ~/.prefs/.
 */
public final class HeadlessGdx {

    private HeadlessGdx() {
    }

    public static synchronized void start() {
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs-test/";
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
    }

    /** Starts the backend and empties the named preferences. */
    public static void clearPreferences(String... names) {
        start();
        for (String name : names) {
            Gdx.app.getPreferences(name).clear();
            Gdx.app.getPreferences(name).flush();
        }
    }
}
