/*
 * Builds the main menu: a sky layer with drifting clouds, a foreground image and a hero, then a
 * tilted pole carrying play, shop and settings buttons. Clicking a button asks ScreenManager for
 * the target screen and, for shop and settings, calls set-up methods on the screen it returns.
 * Each cloud runs an endless action that moves it left and wraps it back past the right edge of
 * the sky image. While the menu renders, the arrow keys adjust two static offsets and log them.
 * Back plays a click, disposes Assets and exits.
 */
package com.stfalcon.crimeawar.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;

public class MainMenuScreen extends BaseScreen {


    /**
     * These static values are shared by every instance. checkKey changes them and writes them to
     * the log.
     */
    public static int x = 0;
    public static int y = 0;

    @Override
    public void render(float delta) {
        // Keys are polled every frame, after the base render.
        super.render(delta);
        checkKey();
    }

    @Override
    public void onBackKeyPressed() {

        AudioManager.playSound(Assets.getInstance().sounds.get("interfaceClick"));
        // Assets is disposed before exiting, so nothing loaded can be used after this point.
        Assets.getInstance().dispose();
        Gdx.app.exit();
    }

    @Override
    public void show() {
        super.show();
        // These fetches use get, so the atlas and textures must already be loaded in Assets when
        // show runs.
        TextureAtlas atlas = Assets.getInstance().get("textures/menu.txt", TextureAtlas.class);
        Image planet = new Image(Assets.getInstance().get("textures/menu-bg-clouds.png", Texture.class));
        planet.setWidth(stage.getWidth());
        planet.setHeight(stage.getHeight());
        stage.addActor(planet);
        // All eight clouds drift at the same speed. Their start x values range from stage width −
        // 1200 to stage width + 100, so some begin off screen to the right and drift in.
        ParallaxCloud cloud1 = new ParallaxCloud(atlas.findRegion("bg-cloud-1"));
        cloud1.setPosition(stage.getWidth() - 500, 450);
        cloud1.startMove(1, planet);
        stage.addActor(cloud1);
        ParallaxCloud cloud2 = new ParallaxCloud(atlas.findRegion("bg-cloud-2"));

        cloud2.setPosition(stage.getWidth() - 300, 480);
        cloud2.startMove(1, planet);
        stage.addActor(cloud2);
        ParallaxCloud cloud3 = new ParallaxCloud(atlas.findRegion("bg-cloud-3"));

        cloud3.setPosition(stage.getWidth() - 600, 560);
        cloud3.startMove(1, planet);
        stage.addActor(cloud3);
        ParallaxCloud cloud4 = new ParallaxCloud(atlas.findRegion("bg-cloud-2"));

        cloud4.setPosition(stage.getWidth() - 900, 530);
        cloud4.startMove(1, planet);
        stage.addActor(cloud4);
        ParallaxCloud cloud5 = new ParallaxCloud(atlas.findRegion("bg-cloud-3"));

        cloud5.setPosition(stage.getWidth() - 1200, 450);
        cloud5.startMove(1, planet);
        stage.addActor(cloud5);

        ParallaxCloud cloud6 = new ParallaxCloud(atlas.findRegion("bg-cloud-3"));

        cloud6.setPosition(stage.getWidth() + 100, 560);
        cloud6.startMove(1, planet);
        stage.addActor(cloud6);
        ParallaxCloud cloud7 = new ParallaxCloud(atlas.findRegion("bg-cloud-2"));

        cloud7.setPosition(stage.getWidth() - 50, 530);
        cloud7.startMove(1, planet);
        stage.addActor(cloud7);
        ParallaxCloud cloud8 = new ParallaxCloud(atlas.findRegion("bg-cloud-1"));

        cloud8.setPosition(stage.getWidth(), 450);
        cloud8.startMove(1, planet);
        stage.addActor(cloud8);

        // The earth image is added after the clouds, so scene2d draws it over them.
        Image earth = new Image(Assets.getInstance().get("textures/menu-bg.png", Texture.class));
        earth.setWidth(stage.getWidth());
        earth.setHeight(stage.getHeight());
        stage.addActor(earth);


        Image hero = new Image(atlas.findRegion("hero"));
        // This places the hero in the bottom-right corner of the earth image.
        hero.setPosition(earth.getWidth() - hero.getWidth(), 0);
        stage.addActor(hero);

        Group activityGroup = new Group();
        // The pole and buttons sit in one group rotated 3 degrees, so they tilt together. Each
        // button is centred on the pole's width.
        activityGroup.setRotation(3);
        stage.addActor(activityGroup);


        Image pole = new Image(atlas.findRegion("pole"));

        activityGroup.addActor(pole);
        activityGroup.setSize(pole.getWidth(), pole.getHeight());
        activityGroup.setPosition(378, 0);

        ImageWithActors playButton = new ImageWithActors(atlas.findRegion("button-01"));
        playButton.setPosition(activityGroup.getWidth() / 2 - playButton.getWidth() / 2, 330);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ScreenManager.getInstance().show(Screens.MAP_SCREEN);


            }


        });
        activityGroup.addActor(playButton);

        Label playButtonLabel = new Label(LocaleManager.getString("play"), new Label.LabelStyle(Assets.getInstance().get("fonts/frypro-69.fnt", BitmapFont.class), new Color(1, 1, 1, 1)));
        playButtonLabel.setWidth(400f);
        playButtonLabel.setFontScale(1f);
        // The play label ignores touches, so taps reach the button behind it. The shop and
        // settings labels carry their button's listener instead.
        playButtonLabel.setTouchable(Touchable.disabled);
        playButtonLabel.setAlignment(Align.center);
        playButtonLabel.setPosition(playButton.getWidth() / 2 - playButtonLabel.getWidth() / 2, playButton.getHeight() / 2 - playButtonLabel.getHeight() / 2);
        playButton.addActor(playButtonLabel);

        // Shows the shop and has it recheck unlocks on the screen instance it returns.
        ClickListener shopListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ((ShopScreen) ScreenManager.getInstance().show(Screens.SHOP_SCREEN)).recheckUnlocks();


            }
        };
        ImageWithActors shopButton = new ImageWithActors(atlas.findRegion("button-02"));
        shopButton.setPosition(activityGroup.getWidth() / 2 - shopButton.getWidth() / 2, 195);
        activityGroup.addActor(shopButton);

        Label shopButtonLabel = new Label(LocaleManager.getString("shop"), new Label.LabelStyle(Assets.getInstance().get("fonts/frypro-69.fnt", BitmapFont.class), new Color(1, 1, 1, 1)));
        shopButtonLabel.setFontScale(0.8f);
        shopButtonLabel.setWidth(400f);
        shopButtonLabel.setAlignment(Align.center);
        shopButtonLabel.setPosition(shopButton.getWidth() / 2 - shopButtonLabel.getWidth() / 2, shopButton.getHeight() / 2 - shopButtonLabel.getHeight() / 2);
        shopButton.addListener(shopListener);
        shopButtonLabel.addListener(shopListener);
        shopButton.addActor(shopButtonLabel);

        ClickListener settingsListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The settings screen is flagged as opened from the main menu before init runs.
                // The loading screen path passes false.
                SettingsScreen screen = ((SettingsScreen) ScreenManager.getInstance().show(Screens.SETTINGS_SCREEN));
                screen.setFromMainMenu(true);
                screen.init();
            }
        };

        ImageWithActors settingsButton = new ImageWithActors(atlas.findRegion("button-03"));
        settingsButton.setPosition(activityGroup.getWidth() / 2 - settingsButton.getWidth() / 2, 65);
        activityGroup.addActor(settingsButton);

        Label settingsButtonLabel = new Label(LocaleManager.getString("settings"), new Label.LabelStyle(Assets.getInstance().get("fonts/frypro-69.fnt", BitmapFont.class), new Color(1, 1, 1, 1)));
        settingsButtonLabel.setFontScale(0.5f);
        settingsButtonLabel.setWidth(400f);
        settingsButtonLabel.setAlignment(Align.center);
        settingsButtonLabel.setPosition(settingsButton.getWidth() / 2 - settingsButtonLabel.getWidth() / 2, settingsButton.getHeight() / 2 - settingsButtonLabel.getHeight() / 2);
        settingsButton.addListener(settingsListener);
        settingsButtonLabel.addListener(settingsListener);
        settingsButton.addActor(settingsButtonLabel);

        CrimeaWarGame.getInstance().analytics.sendScreen("Main Menu screen");
        // Both are added to the stage root after the menu actors, so they appear above them.
        CrimeaWarGame.showUpdateScreen(stage.getRoot());
        CrimeaWarGame.showDailyReward(stage.getRoot());
    }

    /**
     * While an arrow key is held, the matching offset changes by 1 each frame, or by 5 if right
     * shift is held. Holding right with right shift for 10 frames adds 50 to x. Left shift has no
     * effect.
     */
    public void checkKey() {

        if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                x = x + 5;
            } else x++;
            Gdx.app.log("Change position", "x = " + x + " y = " + y);

        }

        if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                x = x - 5;
            } else x--;
            Gdx.app.log("Change position", "x = " + x + " y = " + y);

        }
        if (Gdx.input.isKeyPressed(Input.Keys.UP)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                y = y + 5;
            } else y++;
            Gdx.app.log("Change position", "x = " + x + " y = " + y);

        }
        if (Gdx.input.isKeyPressed(Input.Keys.DOWN)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                y = y - 5;
            } else y--;
            Gdx.app.log("Change position", "x = " + x + " y = " + y);

        }

    }


    class ParallaxCloud extends Image {


        ParallaxCloud(TextureRegion textureRegion) {
            super(textureRegion);


        }


        /**
         * Runs forever: each step moves left by multiplier units, then checks for a wrap. The move
         * lasts one frame delta, read once when startMove is called. Example: a 200-wide cloud at
         * x = −201 gives −201 + 200 = −1, which is below 0, so it jumps to 1280 + 200 = 1480 on a
         * 1280-wide parent and re-enters view after moving 200 units.
         */
        public void startMove(float multiplier, final Actor parent) {


            addAction(Actions.forever(Actions.sequence(Actions.moveBy(-1 * multiplier, 0, Gdx.graphics.getDeltaTime()), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The cloud wraps only once it is entirely left of x = 0.
                    if (ParallaxCloud.this.getX() + ParallaxCloud.this.getWidth() < 0) {
                        ParallaxCloud.this.setX(parent.getWidth() + ParallaxCloud.this.getWidth());
                    }
                }
            }))));
        }

    }
}
