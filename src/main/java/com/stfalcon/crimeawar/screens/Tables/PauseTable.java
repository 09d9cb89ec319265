/*
 * Shows the in-game pause overlay: a dark backdrop and a panel with a heading, a mission label, a
 * cup image and four buttons for map, restart, settings and shop. The map, shop and (with enough
 * energy) restart buttons first call stopGame, which credits the round's coins, stops tweens and
 * sounds and disposes the game screen, and then have the loading screen load the chosen target.
 * The settings button opens the loading screen without stopping the game. appear fades in the
 * backdrop and swings the panel into place; tapping the backdrop runs disappear, which reverses
 * the animation and only then removes the overlay and resumes the world's systems.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.level.Level;
import com.stfalcon.crimeawar.level.LevelManager;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.progress.LevelProgress;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.screens.LoadingScreen;
import com.stfalcon.crimeawar.screens.Screens;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;

public class PauseTable extends Table implements BasicTable {
    private GameScreen gameScreen;
    private final Image substrate;
    private final ImageWithActors table;

    public PauseTable(final GameScreen gameScreen) {
        this.gameScreen = gameScreen;

        this.setFillParent(true);

        // The backdrop starts as a 1x1 texture and is stretched to the stage size in appear,
        // because getStage() is not available until this table has been added to a stage.
        substrate = getSubstrate(1, 1);
        this.addActor(substrate);

        // Whatever the variable name says, this colour is not white; it is used for both text
        // labels on the panel.
        Color whiteTextColor = new Color(84 / 255f, 91 / 255f, 37 / 255f, 1);

        this.center();
        table = new ImageWithActors(Assets.getInstance().get("textures/general.txt", TextureAtlas.class).findRegion("bg"));
        this.add(table);

        String textMessage = LocaleManager.getLocaleBundle().format("pause_mission_label", gameScreen.level.progress.index);
        String quickGame = LocaleManager.getString("quick_game");
        // A progress index of -1 marks a quick game (the restart branch below creates one with
        // -1), so the quick-game string is shown in place of the numbered mission text.
        final Label missionText = new Label(gameScreen.level.progress.index == -1 ? quickGame : textMessage,
                new Label.LabelStyle(Assets.getInstance().font32NoBorder, whiteTextColor));
        missionText.setFontScale(1);
        // Lays out the glyphs with the same font so that the measured width below matches what is
        // drawn.
        missionText.getGlyphLayout().setText(Assets.getInstance().font32NoBorder, gameScreen.level.progress.index == -1 ? quickGame : textMessage);
        // Centres the label on the panel shifted 30 units right, the same offset used for the
        // other panel content; e.g. panel width 700 and text width 200 gives x = 350 + 30 - 100 =
        // 280.
        missionText.setPosition(table.getWidth() / 2 + 30 - missionText.getGlyphLayout().width * missionText.getFontScaleX() / 2, 463);
        table.addActor(missionText);

        // Despite its name, this label shows the localized pause heading, placed at y 506 above
        // the mission text.
        final Label missionNumber = new Label(LocaleManager.getString("pause"),
                new Label.LabelStyle(Assets.getInstance().font62NoBorder, whiteTextColor));
        missionNumber.setFontScale(1.1f);
        missionNumber.getGlyphLayout().setText(Assets.getInstance().font62NoBorder, LocaleManager.getString("pause"));
        missionNumber.setPosition(table.getWidth() / 2 + 30 - missionNumber.getGlyphLayout().width * missionNumber.getFontScaleX() / 2, 506);
        table.addActor(missionNumber);

        final Image cup = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("cup"));
        cup.setPosition(312, 144);
        table.addActor(cup);

        Group buttonGroup = new Group();
        buttonGroup.setPosition(30, 65);
        table.addActor(buttonGroup);

        Image butMap = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("btn-map"));
        butMap.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // stopGame must run before the screen switch so coins are banked and the game
                // screen is disposed; the tween manager is resumed afterwards, since stopGame only
                // killed its tweens.
                stopGame(gameScreen);
                LoadingScreen loadingScreen = (LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_GAME);
                loadingScreen.setLoadingMap(null);
                CrimeaWarGame.tweenManager.resume();
            }

        });
        butMap.setPosition(0, 0);
        buttonGroup.addActor(butMap);

        Image butRestart = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("btn-restart"));
        butRestart.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Restart needs energy above 9 (at least 10). With less, the game is not stopped:
                // a ChargeBatteryTable is added as a child of this overlay and shown instead.
                if (EnergyManager.getInstance().getEnergy() > 9) {
                    stopGame(gameScreen);
                    CrimeaWarGame.getInstance().tryToShowAd();
                    LoadingScreen loadingScreen = (LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_GAME);

                    // campaign level: reload it, otherwise start a new quick game
                    if (gameScreen.level.progress.index > 0) {
                        LevelProgress progress;
                        // Campaign indices are 1-based while the levels list is 0-based, so index
                        // 3 reads levels.get(2). An index of 0 does not take this branch and
                        // starts a quick game.
                        progress = ProgressManager.getInstance().playerProgress.levels.get(gameScreen.level.progress.index - 1);
                        // parseLevelAgain returns a new Level, so the progress is attached to that
                        // new object after the assignment.
                        gameScreen.level = gameScreen.level.parseLevelAgain();
                        gameScreen.level.progress = progress;
                        loadingScreen.setLoadingGame(false, gameScreen.level);
                    } else {
                        // The quick game is generated from the number of completed levels, and its
                        // progress uses index -1 so a later pause shows the quick-game label.
                        Level level = LevelManager.generateQuickGame(ProgressManager.getInstance().getLevelCompletedCount());
                        level.progress = new LevelProgress(LocaleManager.getString("quick_game"), 3, -1, -1);
                        loadingScreen.setLoadingGame(true, level);
                    }

                    CrimeaWarGame.tweenManager.resume();
                } else {
                    ChargeBatteryTable chargeBatteryTable = new ChargeBatteryTable(gameScreen);
                    addActor(chargeBatteryTable);
                    chargeBatteryTable.appear();
                }
            }

        });
        butRestart.setPosition(butMap.getWidth() + 10, 0);
        buttonGroup.addActor(butRestart);

        Image butSettings = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("btn-settings"));
        butSettings.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Unlike the other buttons, this one does not call stopGame or resume tweens, so
                // the game screen is not disposed here.
                LoadingScreen loadingScreen = (LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_GAME);
                loadingScreen.setLoadingSettings();
            }

        });
        butSettings.setPosition(butRestart.getX() + butRestart.getWidth() + 10, 0);
        buttonGroup.addActor(butSettings);

        Image butShop = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("btn-shop"));
        butShop.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                stopGame(gameScreen);
                LoadingScreen loadingScreen = (LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_GAME);
                loadingScreen.setLoadingShop(null);
                CrimeaWarGame.tweenManager.resume();
            }

        });
        butShop.setPosition(butSettings.getX() + butSettings.getWidth() + 10, 0);
        // The group width is the sum of the four button widths plus 30 for the three 10-unit gaps.
        // A Group does not size itself from its children, so the width has to be set here.
        buttonGroup.setWidth(butShop.getWidth() + butMap.getWidth() + butSettings.getWidth() + butRestart.getWidth() + 30);

        // Overrides the earlier position: the group is centred on the panel using the computed
        // width, with the same +30 shift as the labels.
        buttonGroup.setPosition(table.getWidth() / 2 - buttonGroup.getWidth() / 2 + 30, 65);
        buttonGroup.addActor(butShop);

    }

    /**
     * Ends the current round before leaving the game. Order: add World.earnedMoney to the player's
     * coins, kill all shared tweens, stop sounds tied to the engine, dispose the game screen, then
     * clear the engine's pools through the reference still held by gameScreen.
     */
    public void stopGame(GameScreen gameScreen) {
        ProgressManager.getInstance().playerProgress.coins += World.earnedMoney;
        CrimeaWarGame.tweenManager.killAll();
        AudioManager.getInstance().stopAllSounds(gameScreen.world.engine);
        ScreenManager.getInstance().dispose(Screens.GAME_SCREEN);
        gameScreen.world.engine.clearPools();
    }

    @Override
    public void appear() {
        // Alpha is reset to 0 so each appearance fades from transparent to 0.6 over 0.3 s.
        substrate.getColor().a = 0;
        substrate.setSize(getStage().getWidth(), getStage().getHeight());
        substrate.addAction(Actions.alpha(0.6f, 0.3f));
        // A tap on the backdrop closes the pause overlay.
        substrate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        // The panel starts turned -90 degrees and rotates upright over 0.3 s, in step with the
        // backdrop fade.
        table.setRotation(-90);
        table.addAction(Actions.rotateTo(0, 0.3f));
    }

    @Override
    public void disappear() {
        AudioManager.playSound(Assets.getInstance().sounds.get("pause"));
        // clear() removes the backdrop's listeners and pending actions, so a second tap cannot
        // call disappear again and an unfinished fade-in stops before the fade-out starts.
        substrate.clear();
        substrate.addAction(Actions.alpha(0, 0.3f));
        // The overlay is removed and the world's systems resumed only after the panel has rotated
        // back to -90, so play restarts when the animation ends.
        table.addAction(Actions.sequence(Actions.rotateTo(-90, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                gameScreen.removeTable(PauseTable.this);
                gameScreen.world.resumeSystems();
            }
        })));

    }

    /**
     * Builds an opaque black texture of the given size. The see-through look comes from the
     * Image's colour alpha set in appear, not from the pixels.
     */
    private Image getSubstrate(float screenWidth, float screenHeight) {
        Pixmap pixmap = new Pixmap((int) screenWidth, (int) screenHeight, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 1);
        pixmap.fill();
        return new Image(new Texture(pixmap));
    }
}
