/*
 * Shows a loading screen while asset groups are queued and loaded, then switches to the game,
 * settings, shop or map screen. A setLoading* method is called first: it releases groups no longer
 * needed, queues new ones through Assets.loadGroup, and sets one target flag. show() builds the
 * layout and queues the base groups. render() then polls Assets.update() each frame. Once that
 * returns true, the loaded groups are turned into fonts, sounds and animations and the chosen
 * screen is shown. The enemies and playerGuns sets are shared by the queue, build and release
 * helpers, and they all derive group names from the same naming rules.
 */
package com.stfalcon.crimeawar.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.level.Level;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.utils.LoadingTipsTable;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.TexturePartActor;

import java.util.HashSet;

public class LoadingScreen extends BaseScreen {
    /**
     * Each setLoading* method sets exactly one of these flags to true and the rest to false.
     * render checks the game flag first, then settings, then the remaining ones.
     */
    boolean isLoadingGame = false;
    Level level;

    boolean isQuickGame;
    boolean isLoadingShop = false;
    boolean isLoadingMap = false;
    /**
     * Starts as true, so a screen that no setter has touched takes the menu branch in render.
     */
    boolean isLoadingMainMenu = true;
    boolean isLoadingSettings = false;
    StuffType unlockedType = null;
    /**
     * Lower-cased, these names form the group names. The menu setters release groups from whatever
     * these sets hold at that moment, which is the last game's level. Only setLoadingGame replaces
     * the sets.
     */
    HashSet<String> enemies = new HashSet<>();
    HashSet<String> playerGuns = new HashSet<>();
    boolean isStart;
    private LoadingProgressBar loadingProgressBar;
    private LoadingTipsTable tipsTable;
    Group table = new Group();

    public LoadingScreen(boolean isStart) {
        super();
        this.isStart = isStart;

    }

    /**
     * This start-up layout has no label and no tips table. The bar is centred horizontally, 100
     * units above the bottom.
     */
    private void addStartTable() {
        Image bg = new Image(new Texture(Gdx.files.internal("textures/loading/bg.jpg")));
        bg.setSize(stage.getWidth(), stage.getHeight());
        table.addActor(bg);


        loadingProgressBar = new LoadingProgressBar();
        loadingProgressBar.setPosition(stage.getWidth() / 2 - loadingProgressBar.getWidth() / 2, 100);
        table.addActor(loadingProgressBar);
    }

    private void addGameTable() {
        Image bg = new Image(new Texture(Gdx.files.internal("textures/loading/bg.jpg")));
        bg.setSize(stage.getWidth(), stage.getHeight());
        table.addActor(bg);

        Label label = new Label(LocaleManager.getString("loading"), new Label.LabelStyle(Assets.getInstance().loadingFont, Color.WHITE));
        label.setPosition(stage.getWidth() / 2 - label.getWidth() / 2, stage.getHeight() - label.getHeight());
        table.addActor(label);

        loadingProgressBar = new LoadingProgressBar();
        // The bar sits directly under the label. The top edge of the tips table is at the bar's
        // vertical middle, so the two overlap.
        loadingProgressBar.setPosition(stage.getWidth() / 2 - loadingProgressBar.getWidth() / 2, label.getY() - loadingProgressBar.getHeight());

        tipsTable = new LoadingTipsTable();
        tipsTable.init(stage, null);
        tipsTable.setPosition(stage.getWidth() / 2 - tipsTable.getWidth() / 2, loadingProgressBar.getY() + loadingProgressBar.getHeight() / 2 - tipsTable.getHeight());
        table.addActor(tipsTable);

        // The bar is added after the tips table, so scene2d draws it on top of them.
        table.addActor(loadingProgressBar);


    }

    /**
     * Every frame, the bar gets the current load fraction and loading advances one step. When
     * Assets.update() reports completion, the queued groups are built into usable resources and
     * the flagged screen is shown.
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        loadingProgressBar.setProgress(Assets.getInstance().getProgress());
        if (Assets.getInstance().update()) {


            Assets.getInstance().loadFonts();
            // Exceptions are only printed, so a failing sound load does not stop the screen
            // switch.
            try {
                Assets.getInstance().loadDefaultMenuSounds();
                Assets.getInstance().loadGameOST();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isLoadingGame) {
                // These build helpers read the same enemies and playerGuns sets that
                // setLoadingGame used to queue the groups.
                loadPlayerAnimationsFromAsset();
                loadEnemyAnimationsFromAsset();
                Assets.getInstance().loadDefaultAnimations();
                // This must match the level index check in setLoadingGame, which queued the
                // "bottles" group.
                if (level.progress.index == 1) {
                    Assets.getInstance().loadBottlesSound();
                }
                loadPlayerGunsSoundsFromAsset();
                loadEnemySoundsFromAsset();
                Assets.getInstance().loadEnemiesSounds("alive_all");
                try {
                    Assets.getInstance().loadDefaultSounds();
                    Assets.getInstance().loadGameOST();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((GameScreen) ScreenManager.getInstance().show(Screens.GAME_SCREEN)).setGame(isQuickGame, level);
                // The settings and menu branches below are skipped once the game screen was shown.
            } else if (isLoadingSettings) {
                SettingsScreen screen = (SettingsScreen) ScreenManager.getInstance().show(Screens.SETTINGS_SCREEN);
                screen.setFromMainMenu(false);
                screen.init();
            } else {
                // The last game's enemy and gun names are removed from the animations map before
                // any menu screen opens.
                unloadEnemyAnimationsFromAnimations();
                unloadPlayerAnimationsFromAnimations();
                if (isLoadingShop) {

                    ScreenManager.getInstance().show(Screens.SHOP_SCREEN);

                } else if (isLoadingMap) {
                    ScreenManager.getInstance().show(Screens.MAP_SCREEN);
                } else if (isLoadingMainMenu) {
                    ScreenManager.getInstance().show(Screens.MAP_SCREEN);
                }
            }
        }
    }

    /**
     * For each enemy, the entry under its lower-cased name is removed from the animations map.
     */
    private void unloadEnemyAnimationsFromAnimations() {
        for (String titleName : enemies) {
            Assets.getInstance().animations.remove(titleName.toLowerCase());
        }

    }

    private void unloadPlayerAnimationsFromAnimations() {
        for (String titleName : playerGuns) {
            Assets.getInstance().animations.remove(titleName.toLowerCase());

        }
    }

    @Override
    public void resize(int width, int height) {

    }

    /**
     * Builds the start layout or the game layout, then records the stage size in the game's static
     * fields. The four fixed groups queued here are completed later by render.
     */
    @Override
    public void show() {
        super.show();


        if (isStart) {
            addStartTable();
        } else {
            addGameTable();
        }

        stage.addActor(table);

        CrimeaWarGame.screenWidth = stage.getWidth();
        CrimeaWarGame.screenHeight = stage.getHeight();

        Assets.getInstance().loadGroup("base");
        Assets.getInstance().loadGroup("system_sounds");
        Assets.getInstance().loadGroup("default_menu_sounds");
        Assets.getInstance().loadGroup("game_ost");


    }


    @Override
    public void hide() {

    }

    @Override
    public void onBackKeyPressed() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    /**
     * Releases game assets, queues every menu group and selects the main-menu branch. It also
     * clears unlockedType.
     */
    public void setLoadingMainMenu() {
        unlockedType = null;
        unloadGameResources();
        loadingMenuResources();
        isLoadingGame = false;
        isLoadingMap = false;
        isLoadingShop = false;
        isLoadingMainMenu = true;
        isLoadingSettings = false;

    }

    /**
     * Same as the map setter apart from the target flag. Both keep the given unlockedType, call
     * AudioManager.playOST(false) and stop any looping sounds.
     */
    public void setLoadingShop(StuffType unlockedType) {
        this.unlockedType = unlockedType;
        unloadGameResources();
        loadingMenuResources();
        isLoadingGame = false;
        isLoadingMap = false;
        isLoadingShop = true;
        isLoadingMainMenu = false;
        isLoadingSettings = false;
        AudioManager.playOST(false);
        AudioManager.getInstance().stopAllLoopSounds();
    }

    public void setLoadingMap(StuffType unlockedType) {
        this.unlockedType = unlockedType;
        unloadGameResources();
        loadingMenuResources();
        isLoadingGame = false;
        isLoadingMap = true;
        isLoadingShop = false;
        isLoadingMainMenu = false;
        isLoadingSettings = false;
        AudioManager.playOST(false);
        AudioManager.getInstance().stopAllLoopSounds();

    }

    /**
     * Only the settings group is queued. Game groups are not released, and render leaves the
     * animations map alone on this path.
     */
    public void setLoadingSettings() {
        unlockedType = null;
        loadingSettingsResources();
        isLoadingGame = false;
        isLoadingMap = false;
        isLoadingShop = false;
        isLoadingMainMenu = false;
        isLoadingSettings = true;
    }

    public void setLoadingGame(boolean isQuickGame, Level level) {
        unlockedType = null;
        // A player rated four or five is reset to 0 and then incremented, so the count stays at 1
        // after every game. For other players it counts up, for example from 3 to 4.
        if (ProgressManager.getInstance().playerProgress.isRatedFour || ProgressManager.getInstance().playerProgress.isRatedFive) {
            ProgressManager.getInstance().playerProgress.playedGames = 0;
        }
        ProgressManager.getInstance().playerProgress.playedGames++;
        this.isQuickGame = isQuickGame;
        isLoadingGame = true;
        isLoadingMap = false;
        isLoadingShop = false;
        isLoadingMainMenu = false;
        isLoadingSettings = false;
        this.level = level;


        // Menu groups are released before the game groups are queued.
        Assets.getInstance().unloadGroup("menu");
        Assets.getInstance().unloadGroup("shop");
        Assets.getInstance().unloadGroup("map");
        Assets.getInstance().unloadGroup("settings");

        Assets.getInstance().loadGroup("game");
        if (isQuickGame) {
            Assets.getInstance().loadGroup("quick-game");
        }
        ProgressManager.getInstance().setQuickGame(isQuickGame);
        enemies = level.enemiesInLevel();
        if (level.isHaveHelicopterEvent()) {
            // The helicopter becomes one more enemy name, so its animation and sound groups, such
            // as "animation-helicopter", are queued like any other enemy's.
            enemies.add("helicopter");

            // tipsTable is created by addGameTable during show(), which this call relies on.
            tipsTable.init(stage, LocaleManager.getString("ufo_tip"));
        }
        playerGuns = level.gunsInLevel();
        loadEnemyAnimationsToAsset();
        loadPlayerAnimationsToAsset();
        Assets.getInstance().loadGroup("default-animations");
        if (level.progress.index == 1) {
            Assets.getInstance().loadGroup("bottles");
        }
        loadEnemySoundsToAsset();
        loadPlayerGunsSoundsToAsset();
        Assets.getInstance().loadGroup("enemies_sounds_alive_all");
        Assets.getInstance().loadGroup("default_sounds");
    }


    /**
     * Queues all four menu groups, so any menu screen can be reached without another loading step.
     */
    private void loadingMenuResources() {
        Assets.getInstance().loadGroup("menu");
        Assets.getInstance().loadGroup("shop");
        Assets.getInstance().loadGroup("map");
        Assets.getInstance().loadGroup("settings");
    }

    private void loadingSettingsResources() {
        Assets.getInstance().loadGroup("settings");
    }

    /**
     * Uses the current sets, which still hold the previous level. With empty sets, as on first
     * use, only the fixed groups are released.
     */
    private void unloadGameResources() {

        unloadEnemySoundsToAsset();
        unloadPlayerGunsSoundsToAsset();
        Assets.getInstance().unloadGroup("enemies_sounds_alive_all");
        Assets.getInstance().unloadGroup("default_sounds");
        Assets.getInstance().unloadGroup("game");
        Assets.getInstance().unloadGroup("quick-game");

        Assets.getInstance().unloadGroup("default-animations");

        unloadEnemyAnimationsFormAsset();
        unloadPlayerAnimationsFormAsset();
    }


    /**
     * Queues one group per enemy, for example "Soldier" becomes "animation-soldier".
     */
    public void loadEnemyAnimationsToAsset() {
        for (String enemyName : enemies) {
            Assets.getInstance().loadGroup("animation-" + enemyName.toLowerCase());
        }
    }

    private void unloadEnemyAnimationsFormAsset() {
        for (String enemyName : enemies) {
            Assets.getInstance().unloadGroup("animation-" + enemyName.toLowerCase());
        }
    }

    /**
     * Numbered variants share one sound group. A single trailing digit is dropped, so "soldier2"
     * queues "enemies_sounds_soldier". A name that is "kamikaze3" in any letter case keeps its
     * digit. Only one digit goes, so "a12" becomes "a1".
     */
    private void loadEnemySoundsToAsset() {
        for (String enemyName : enemies) {
            if (!enemyName.toLowerCase().equals("kamikaze3") && enemyName.matches("^.*\\d$")) {
                enemyName = enemyName.substring(0, enemyName.length() - 1);
            }
            Assets.getInstance().loadGroup("enemies_sounds_" + enemyName.toLowerCase());
        }
    }

    /**
     * Uses the same name rule as loadEnemySoundsToAsset, so exactly the queued groups are
     * released.
     */
    private void unloadEnemySoundsToAsset() {
        for (String enemyName : enemies) {
            if (!enemyName.toLowerCase().equals("kamikaze3") && enemyName.matches("^.*\\d$")) {
                enemyName = enemyName.substring(0, enemyName.length() - 1);
            }
            Assets.getInstance().unloadGroup("enemies_sounds_" + enemyName.toLowerCase());
        }
    }

    private void unloadPlayerAnimationsFormAsset() {
        for (String playerGunName : playerGuns) {
            Assets.getInstance().unloadGroup("animation-player-" + playerGunName.toLowerCase());
        }
    }

    public void loadPlayerAnimationsToAsset() {
        for (String playerGunName : playerGuns) {
            Assets.getInstance().loadGroup("animation-player-" + playerGunName.toLowerCase());
        }
    }

    public void loadPlayerGunsSoundsToAsset() {
        for (String playerGunName : playerGuns) {
            Assets.getInstance().loadGroup("guns_sounds_" + playerGunName.toLowerCase());
        }
    }

    public void unloadPlayerGunsSoundsToAsset() {
        for (String playerGunName : playerGuns) {
            Assets.getInstance().unloadGroup("guns_sounds_" + playerGunName.toLowerCase());
        }
    }

    public void loadEnemyAnimationsFromAsset() {
        for (String enemyName : enemies) {
            Assets.getInstance().loadEnemiesAnimations(enemyName.toLowerCase());
        }
    }

    /**
     * Uses the same digit rule as the queuing step, so each name passed here matches a loaded
     * group.
     */
    public void loadEnemySoundsFromAsset() {
        for (String enemyName : enemies) {
            if (!enemyName.toLowerCase().equals("kamikaze3") && enemyName.matches("^.*\\d$")) {
                enemyName = enemyName.substring(0, enemyName.length() - 1);
            }
            Assets.getInstance().loadEnemiesSounds(enemyName.toLowerCase());
        }
    }

    public void loadPlayerAnimationsFromAsset() {
        for (String name : playerGuns) {
            Assets.getInstance().loadPlayerAnimations(name.toLowerCase());
        }
    }

    public void loadPlayerGunsSoundsFromAsset() {
        for (String name : playerGuns) {
            Assets.getInstance().loadPlayerGunsSoundAnimation(name.toLowerCase());
        }
    }

    /**
     * A frame image with a filled region inset 10 by 10 units. The filled region shows 0 percent
     * until setProgress is called. The group takes the frame's size so callers can centre it.
     */
    private class LoadingProgressBar extends Group {
        private final TexturePartActor progress;

        LoadingProgressBar() {

            TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("textures/loading/loading-screen.txt"));
            Image bar = new Image(atlas.findRegion("progress-bar"));

            addActor(bar);
            progress = new TexturePartActor(atlas.findRegion("progress-bar-filled"), 0, 0);
            progress.setPosition(10F, 10F);
            progress.setEndPercentX(0);
            addActor(progress);
            this.setSize(bar.getWidth(), bar.getHeight());
        }

        /**
         * Turns a fraction into a whole percent by truncation, for example 0.457 becomes 45 and
         * 1.0 becomes 100.
         */
        public void setProgress(float progressPercent) {

            progress.setEndPercentX((int) (progressPercent * 100));
        }


    }
}
