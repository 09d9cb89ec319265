/*
 * Converts a game-space position to scene2d coordinates by scaling each axis by screen size over
 * viewport size. For example, screen width 1920, viewport width 960 and x 100 give 200. A new
 * vector is returned on each call.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.math.Vector2;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.screens.GameScreen;

public class ViewConvrter {


    public static Vector2 gameToScene2d(Vector2 gamePos) {
        Vector2 scene2dPos = new Vector2();
        scene2dPos.set((GameScreen.screenWidth / CrimeaWarGame.viewportWidth) * gamePos.x,
                (GameScreen.screenHeight / CrimeaWarGame.viewportHeight) * gamePos.y);
        return scene2dPos;
    }
}
