package com.stfalcon.crimeawar.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.stfalcon.crimeawar.CrimeaWarGame;

/**
 * Stand-in for the phone: starts the game in a desktop window through libGDX's LWJGL3 backend,
 * with DesktopPlatform in place of the five Android platform parts.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Defend the line");
        config.setWindowedMode(1184, 768);
        config.setResizable(false);
        DesktopPlatform platform = new DesktopPlatform();
        new Lwjgl3Application(new CrimeaWarGame(platform, platform, platform, platform, platform), config);
    }
}
