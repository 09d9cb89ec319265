package com.stfalcon.crimeawar.managers;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.IntMap;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.screens.Screens;

/**
 * Class for all screen management.<br>
 * Screens are cached by key and reused; dispose the ones no longer needed.
 */

public class ScreenManager {
    /**
     * Lazily created singleton; dispose() clears it so the next getInstance builds a new one.
     */
    private static ScreenManager instance;

    private Game game;
    /**
     * Keyed by Screens ordinal, so reordering the enum in a running game changes which cached
     * screen a key finds.
     */
    private IntMap<Screen> screens;

    private ScreenManager() {
    }

    /**
     * Returns instance of this manager.
     *
     * @return instance of this manager
     */
    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * Initializes this instance of screen manager.
     *
     * @param game game whose screens are managed
     */
    public void initialize(Game game) {
        this.game = game;
        screens = new IntMap<Screen>();
    }

    /**
     * Changes the current screen, creating it on first use. Does nothing if the manager was not initialized.
     *
     * @param screen one of {@link Screens} values
     * @return screen that is now set on the game
     */
    public Screen show(Screens screen) {
        if (game == null) {
            return null;
        }
        // Each screen is created once and reused on later calls.
        if (!screens.containsKey(screen.ordinal())) {
            screens.put(screen.ordinal(), screen.getScreenInstance());
        }
        game.setScreen(screens.get(screen.ordinal()));
        return game.getScreen();
    }

    /**
     * Replaces any cached screen for this key without disposing the old one.
     */
    public void showScreen(Screens key, Screen screen) {
        if (game == null) {
            return;
        }
        screens.put(key.ordinal(), screen);
        game.setScreen(screens.get(key.ordinal()));

    }

    /**
     * Removes and disposes screen from manager.
     *
     * @param screen screen that should be disposed and removed from manager
     */
    public void dispose(Screens screen) {
        // Unknown keys are ignored, so disposing twice is harmless.
        if (!screens.containsKey(screen.ordinal())) {
            return;
        }
        screens.remove(screen.ordinal()).dispose();
    }

    /**
     * Disposes all registered screens and "destroys" manager.
     */
    public void dispose() {
        disposeAllScreens();
        instance = null;
    }


    /**
     * Disposes all registered screens except the game screen, which is kept registered.
     */
    public void disposeAllScreens() {
        // The game screen is skipped here and put back after the clear, so it survives this call.
        for (Screen screen : screens.values()) {
            if (screen != null && !(screen instanceof GameScreen))
                screen.dispose();
        }
        Screen gameScreen = screens.get(Screens.GAME_SCREEN.ordinal());
        screens.clear();
        if (gameScreen != null)
            screens.put(
                    Screens.GAME_SCREEN.ordinal(),
                    gameScreen);
    }

}
