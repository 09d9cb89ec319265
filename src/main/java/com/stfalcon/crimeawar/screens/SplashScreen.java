/*
 * Shows a white background and a splash image that fades in, holds and fades out, then calls
 * dispose(). dispose() removes the splash and opens the start loading screen. On the first launch
 * it also records the daily reward time, marks the app as opened and loads the first level into a
 * game; on later launches it loads the main menu. show() copies the stage size to CrimeaWarGame so
 * other code can use it.
 */
package com.stfalcon.crimeawar.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.level.Level;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.progress.LevelProgress;
import com.stfalcon.crimeawar.utils.LevelParser;

public class SplashScreen extends BaseScreen {

    Group table = new Group();

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    @Override
    public void show() {
        super.show();
        Image substrate = getSubstrate(stage.getWidth(), stage.getHeight(), Color.WHITE);
        table.addActor(substrate);

        Image image = new Image(new Texture(Gdx.files.internal("textures/loading/splash.png")));
        float time = 0.5f;
        float delay = 1.5f;

        // Scales the image to half the stage height. For a stage 720 high and an image 360 high,
        // the scale is 720 / 360 * 0.5 = 1. The position is then centered using the scaled size.
        float scale = stage.getHeight() / image.getHeight() * 0.5f;
        image.setScale(scale);
        image.setPosition(stage.getWidth() / 2 - image.getWidth() * image.getScaleX() / 2, stage.getHeight() / 2 - image.getHeight() * image.getScaleY() / 2);
        // Fades in over 0.5 s, holds for 1.5 s and fades out over 0.5 s, 2.5 s in all, before
        // dispose() switches screens.
        image.addAction(Actions.sequence(Actions.alpha(0),
                Actions.alpha(1, time),
                Actions.delay(delay),
                Actions.alpha(0, time),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        dispose();
                    }
                })));
        table.addActor(image);
        stage.addActor(table);

        CrimeaWarGame.screenWidth = stage.getWidth();
        CrimeaWarGame.screenHeight = stage.getHeight();
    }

    /**
     * Called when the splash animation ends; besides removing the splash it performs the screen
     * change.
     */
    @Override
    public void dispose() {
        table.remove();
        if (ProgressManager.getInstance().playerProgress.isAppOpenBefore) {
            LoadingScreen sc = ((LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_START));
            sc.setLoadingMainMenu();
        } else {
            // These two assignments run only on the first launch, so later launches take the other
            // branch.
            ProgressManager.getInstance().playerProgress.lastDailyReward = System.currentTimeMillis();
            ProgressManager.getInstance().playerProgress.isAppOpenBefore = true;
            LoadingScreen sc = ((LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_START));
            LevelProgress dummyProgress = ProgressManager.getInstance().playerProgress.levels.get(0);
            // The path is the season plus one, a slash and the level name. With a numeric season
            // the addition happens before the concatenation, so season 0 and name "1" give "1/1".
            Level currentLevel = LevelParser.parseLevel(dummyProgress.season + 1 + "/" + dummyProgress.name);
            currentLevel.progress = dummyProgress;
            sc.setLoadingGame(false, currentLevel);
        }
    }

    /**
     * These empty overrides replace the base screen's methods, so hide, pause, resume, the back
     * key and resize do nothing during the splash.
     */
    @Override
    public void hide() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onBackKeyPressed() {

    }

    @Override
    public void resize(int width, int height) {

    }
}
