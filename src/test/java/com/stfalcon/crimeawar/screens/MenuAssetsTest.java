package com.stfalcon.crimeawar.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.stfalcon.crimeawar.HeadlessGdx;
import com.stfalcon.crimeawar.managers.Assets;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The groups LoadingScreen queues on the way to the menus load whole, and the menus read them. */
public class MenuAssetsTest {

    @BeforeClass
    public static void start() {
        HeadlessGdx.startWithGl();
    }

    @Test
    public void menuGroupsLoadWithoutErrors() {
        final List<String> errors = new ArrayList<String>();
        // The current logger is kept so the finally block can restore it for later tests.
        ApplicationLogger logger = Gdx.app.getApplicationLogger();
        // Assets logs a missing group, an unknown type and every asset that fails to load as an error
        Gdx.app.setApplicationLogger(new HeadlessApplicationLogger() {
            @Override
            public void error(String tag, String message) {
                errors.add(message);
            }

            @Override
            public void error(String tag, String message, Throwable exception) {
                errors.add(message);
            }
        });
        try {
            Assets assets = Assets.getInstance();
            // what LoadingScreen.show() and setLoadingMainMenu() queue for a returning player
            for (String group : new String[]{"base", "system_sounds", "default_menu_sounds", "game_ost"}) {
                assets.loadGroup(group);
            }
            // This queues the menu's own groups on top of the ones above.
            new LoadingScreen(true).setLoadingMainMenu();
            assets.finishLoading();
            // what LoadingScreen.render() takes out once loading is done; a missing asset throws
            assets.loadFonts();
            assets.loadDefaultMenuSounds();
            assets.loadGameOST();
        } finally {
            Gdx.app.setApplicationLogger(logger);
        }
        // The errors are compared with an empty list, so a failure prints every logged message.
        assertEquals(new ArrayList<String>(), errors);
    }
}
