/*
 * Lists the game's screens. Each constant overrides getScreenInstance() to build a new screen
 * object on every call, so callers never receive a shared instance.
 */
package com.stfalcon.crimeawar.screens;

import com.badlogic.gdx.Screen;

public enum Screens {
    SPLASH_SCREEN {
        @Override
        public Screen getScreenInstance() {
            return new SplashScreen();
        }
    },
    MAIN_MENU {
        @Override
        public Screen getScreenInstance() {
            return new MainMenuScreen();
        }
    },
    /**
     * Both loading entries build a LoadingScreen and differ only in the flag they pass: true here
     * and false for LOADING_SCREEN_GAME.
     */
    LOADING_SCREEN_START {
        @Override
        public Screen getScreenInstance() {
            return new LoadingScreen(true);
        }
    },
    LOADING_SCREEN_GAME {
        @Override
        public Screen getScreenInstance() {
            return new LoadingScreen(false);
        }
    },
    GAME_SCREEN {
        @Override
        public Screen getScreenInstance() {
            return new GameScreen();
        }
    },
    SHOP_SCREEN {
        @Override
        public Screen getScreenInstance() {
            return new ShopScreen();
        }
    },
    MAP_SCREEN {
        @Override
        public Screen getScreenInstance() {
            return new MapScreen();
        }
    },
    SETTINGS_SCREEN {
        @Override
        public Screen getScreenInstance() {
            return new SettingsScreen();
        }
    },
    CREDITS_SCREEN {
        @Override
        public Screen getScreenInstance() {
            return new CreditsScreen();
        }
    };

    /**
     * Every constant must supply a body for this; a constant without one does not compile.
     */
    public abstract Screen getScreenInstance();
}
