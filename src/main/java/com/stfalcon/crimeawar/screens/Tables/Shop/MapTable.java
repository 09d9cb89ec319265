/*
 * Builds the horizontally scrolling level-selection map. A ParallaxScrollPane wraps a table of
 * road tiles, and level plates, gift icons, episode markers and enemy silhouettes are placed on
 * that table at fixed pixel coordinates, while the stones, the region strip and the sky are
 * registered as extra layers that the pane moves with its own scroll. Controls fixed to the screen
 * (arrows, settings, shop, video reward, social button, counters, quick-game car) are added
 * directly to this table, so they stay still while the map scrolls. Everything reads
 * ProgressManager for level status, coins, bottles and flags, and updateValues() re-reads the two
 * counters after a reward or purchase. The LevelPlate and QuickGameCar inner groups start games
 * through the loading screen, but only when energy is above 9.
 */
package com.stfalcon.crimeawar.screens.Tables.Shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.level.GiftUnlock;
import com.stfalcon.crimeawar.level.Level;
import com.stfalcon.crimeawar.level.LevelManager;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.progress.LevelProgress;
import com.stfalcon.crimeawar.screens.ButtonActor;
import com.stfalcon.crimeawar.screens.LoadingScreen;
import com.stfalcon.crimeawar.screens.Screens;
import com.stfalcon.crimeawar.screens.SettingsScreen;
import com.stfalcon.crimeawar.screens.ShopScreen;
import com.stfalcon.crimeawar.screens.Tables.BuyCoinsTable;
import com.stfalcon.crimeawar.screens.Tables.BuyPotionTable;
import com.stfalcon.crimeawar.screens.Tables.ChargeBatteryTable;
import com.stfalcon.crimeawar.screens.Tables.EnergyIndicator;
import com.stfalcon.crimeawar.screens.Tables.FullRechargeBatteryTable;
import com.stfalcon.crimeawar.screens.Tables.InfoTable;
import com.stfalcon.crimeawar.screens.Tables.TableWithValues;
import com.stfalcon.crimeawar.utils.ActionsUtils;
import com.stfalcon.crimeawar.utils.AnimatedSprite;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;
import com.stfalcon.crimeawar.utils.LevelParser;
import com.stfalcon.crimeawar.utils.ParallaxScrollPane;
import com.stfalcon.crimeawar.utils.RepeatedGroup;
import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.SequenceGroup;
import com.stfalcon.crimeawar.utils.TipsTable;
import com.stfalcon.crimeawar.utils.unlocking.UnlockEntity;

/**
 * Implements TableWithValues so other code can ask the map to refresh its counters; appear and
 * disappear do nothing here, and create() does all the building.
 */
public class MapTable extends Table implements TableWithValues {
    /**
     * One atlas path shared by create() and LevelPlate.getStatusRegion, so plate textures and map
     * elements come from the same atlas.
     */
    private final String fileNametextureAtlasPath = "textures/map/map-elements.txt";

    private Table mainTable;
    private Label bottleCount;
    private Label coinsCount;
    private TextureAtlas textureAtlasElements;
    /**
     * Direction flag for setShake. It is a field of the outer table, not of each car, so every
     * QuickGameCar on this map flips and reads the same value.
     */
    private boolean up;

    /**
     * Plates in the same order as playerProgress.levels, so index i here matches level i. The
     * gift-icon loop and the initial scroll position both depend on that order.
     */
    private Array<LevelPlate> plateArray = new Array<>();

    /**
     * Must be called after this table has been added to a stage, because sizes and positions
     * throughout read getStage() width and height. It also restarts the soundtrack.
     */
    public void create() {
        AudioManager.playOST(false);
        mainTable = new Table();
        // Zero spacing keeps the road tiles flush, so fixed x coordinates for plates and markers
        // line up with the road art.
        mainTable.defaults().space(0);

        final ParallaxScrollPane scrollPane = new ParallaxScrollPane(mainTable);
        TextureAtlas textureAtlasMap = Assets.getInstance().get("textures/map/map.txt", TextureAtlas.class);
        TextureAtlas textureAtlasMapOne = Assets.getInstance().get("textures/map/map-1.txt", TextureAtlas.class);
        textureAtlasElements = Assets.getInstance().get(fileNametextureAtlasPath, TextureAtlas.class);

        // Bottom alignment keeps the road strip along the lower edge of the scroll pane.
        mainTable.align(Align.bottom);

        mainTable.padBottom(2);

        // Twelve road images side by side give the pane its scrollable width. Each padRight(-1)
        // makes neighbouring tiles overlap by one pixel, so the twelve tiles are eleven pixels
        // shorter in total than their summed widths.
        for (int i = 0; i < 12; i++) {
            Image image = new Image(textureAtlasMap.findRegion("road"));
            mainTable.add(image).padRight(-1);
        }

        // Horizontal scrolling only, and no overscroll, so the map stops dead at both ends instead
        // of bouncing.
        scrollPane.setScrollingDisabled(false, true);
        scrollPane.setOverscroll(false, false);
        // The pane fills the whole stage; this is one of the places that would fail if create()
        // ran before the table had a stage.
        scrollPane.setSize(getStage().getWidth(), getStage().getHeight());

        RepeatedGroup repeatedGroup = new RepeatedGroup(0, 0, textureAtlasMap.findRegion("stones"), 36);

        TextureAtlas.AtlasRegion sea = textureAtlasMapOne.findRegion("sea");
        TextureAtlas.AtlasRegion ddr = textureAtlasMapOne.findRegion("dnr");
        TextureAtlas.AtlasRegion ldr = textureAtlasMapOne.findRegion("lnr");
        // The sea and the two region images are placed in sequence at height 386, forming the
        // middle background band.
        SequenceGroup sequenceGroup = new SequenceGroup(0, 386, sea, ddr, ldr);

        TextureAtlas.AtlasRegion skyRegion = textureAtlasMap.findRegion("sky");
        final RepeatedGroup skyGroup = new RepeatedGroup(0, 582, skyRegion, 2);

        // Order of addActor sets draw order: sky at the back, then the region band, then the
        // scroll pane with road and plates, and the stones strip drawn over the pane.
        addActor(skyGroup);
        addActor(sequenceGroup);
        addActor(scrollPane);
        addActor(repeatedGroup);

        // Each background group is handed to the pane with its own factor (3, 0.18 and 0.01), so
        // scrolling moves the stones, the region band and the sky by different amounts.
        scrollPane.addExtraLayer(repeatedGroup, 3);
        scrollPane.addExtraLayer(sequenceGroup, 0.18f);
        scrollPane.addExtraLayer(skyGroup, 0.01f);

        Group plates = new Group();
        mainTable.addActor(plates);
        // Counts completed levels (status 0, which getStatusRegion draws as "completed"); the
        // quick-game car appears only once this reaches 3.
        int levelCompleted = 0;
        for (int i = 0; i < ProgressManager.getInstance().playerProgress.levels.size(); i++) {

            LevelProgress levelProgress = ProgressManager.getInstance().playerProgress.levels.get(i);

            // Level files are grouped by one-based season folder: a level in season 0 named "a"
            // loads from "1/a", and one in season 2 loads from "3/a".
            Level level = LevelParser.parseLevel((levelProgress.season + 1) + "/" + levelProgress.name);
            // The parsed level gets the saved progress so the plate, the gift icons and the click
            // handler can read its status, index and season.
            level.progress = levelProgress;

            LevelPlate levelPlate = new LevelPlate(level);
            // Position comes from the list index and the season. For example, index 20 in season 1
            // becomes slot 2 of that season, at x 912 + 4553 = 5465 and y 335.
            Vector2 platePosition = getLevelPlatePosition(i, levelProgress.season);

            levelPlate.setPosition(platePosition.x, platePosition.y);
            plateArray.add(levelPlate);

            if (level.progress.status == 0)
                levelCompleted++;

        }


        // Episode markers sit at fixed map x positions (4450, 9003 and 13656), each with a
        // localized label drawn on top of the marker image.
        ImageWithActors firstSeasonFinished = new ImageWithActors(textureAtlasElements.findRegion("episode-2"));
        firstSeasonFinished.setPosition(4450, 200);

        mainTable.addActor(firstSeasonFinished);

        Label.LabelStyle seasonStyle = new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE);
        Label seasonLabel = new Label(LocaleManager.getString("episode") + " 2", seasonStyle);
        seasonLabel.setPosition(0, 50);
        seasonLabel.setFontScale(0.6f);
        seasonLabel.setAlignment(Align.center);
        seasonLabel.setWidth(firstSeasonFinished.getWidth());
        // The label ignores touches, so taps on the text reach the marker underneath.
        seasonLabel.setTouchable(Touchable.disabled);
        firstSeasonFinished.addActor(seasonLabel);


        ImageWithActors secondSeasonFinished = new ImageWithActors(textureAtlasElements.findRegion("episode-3"));
        secondSeasonFinished.setPosition(9003, 170);

        mainTable.addActor(secondSeasonFinished);

        Label.LabelStyle seasonSecondStyle = new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE);
        Label seasonSecondLabel = new Label(LocaleManager.getString("episode") + " 3", seasonSecondStyle);
        seasonSecondLabel.setPosition(0, 50);
        seasonSecondLabel.setFontScale(0.6f);
        seasonSecondLabel.setAlignment(Align.center);
        seasonSecondLabel.setWidth(firstSeasonFinished.getWidth());
        seasonSecondLabel.setTouchable(Touchable.disabled);
        secondSeasonFinished.addActor(seasonSecondLabel);


        ImageWithActors comingSoon = new ImageWithActors(textureAtlasElements.findRegion("coming-soon"));
        comingSoon.setPosition(13656, 170);

        mainTable.addActor(comingSoon);

        Label.LabelStyle comingSoonStyle = new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE);
        Label commingSoonLabel = new Label(LocaleManager.getString("coming_soon"), comingSoonStyle);
        // With wrapping on, a width 50 less than the image and x set to 25, the text keeps a 25 px
        // margin on each side of the marker.
        commingSoonLabel.setWrap(true);
        commingSoonLabel.setAlignment(Align.center);
        commingSoonLabel.setWidth(comingSoon.getWidth() - 50);
        commingSoonLabel.setHeight(comingSoon.getHeight());
        commingSoonLabel.setTouchable(Touchable.disabled);
        commingSoonLabel.setX(25);
        comingSoon.addActor(commingSoonLabel);

        // For each level with an unlock event, places an icon halfway between the centre of that
        // plate and the centre of the next one. For example, plate centres (100, 300) and (400,
        // 360) put the icon centre at (250, 330). A locked level (status 2) shows a generic
        // weapon-unlock icon; otherwise the icon of the unlocked item is shown. The loop assumes
        // that a plate follows every level that has an unlock event.
        for (int i = 0; i < plateArray.size; i++) {
            GiftUnlock giftUnlock = plateArray.get(i).level.getUnlockEvent();
            if (giftUnlock != null) {
                TextureAtlas.AtlasRegion iconRegion;
                if (plateArray.get(i).level.progress.status == 2)
                    iconRegion = Assets.getInstance().get("textures/map/map-unlock.txt", TextureAtlas.class).findRegion("weapon-unlock-icon");
                else
                    iconRegion = UnlockEntity.getIconRegion(giftUnlock.stuff);
                Image icon = new Image(iconRegion);
                float currentPlateCenterX = plateArray.get(i).getX() + plateArray.get(i).getWidth() / 2;
                float nextPlateCenterX = plateArray.get(i + 1).getX() + plateArray.get(i + 1).getWidth() / 2;
                float currentPlateCenterY = plateArray.get(i).getY() + plateArray.get(i).getHeight() / 2;
                float nextPlateCenterY = plateArray.get(i + 1).getY() + plateArray.get(i + 1).getHeight() / 2;
                float xCenter = (currentPlateCenterX + nextPlateCenterX) / 2;
                float yCenter = (currentPlateCenterY + nextPlateCenterY) / 2;
                icon.setPosition(xCenter - icon.getWidth() / 2, yCenter - icon.getHeight() / 2);
                mainTable.addActor(icon);
            }
        }

        // Plates are added after the gift icons so that they draw on top where the two overlap.
        for (int i = 0; i < plateArray.size; i++) {
            mainTable.addActor(plateArray.get(i));
        }

        Image blockStationImage = new Image(
                Assets.getInstance()
                        .get("textures/map/map-elements.txt", TextureAtlas.class).findRegion("block-station"));
        blockStationImage.setPosition(0, 260);
        mainTable.addActor(blockStationImage);

        // The two arrows sit 300 px either side of the screen centre. Each click jumps the map 400
        // px in one direction.
        final Image leftArrow = new Image(textureAtlasElements.findRegion("left"));
        leftArrow.setOrigin(Align.center);
        leftArrow.addAction(ActionsUtils.getButtonAction(0.2f, 0));
        leftArrow.setPosition(getStage().getWidth() / 2f - leftArrow.getWidth() - 300, 100);
        leftArrow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // cancel() stops any drag in progress on the pane before the jump, so a touch that
                // is still active does not override the new scroll position.
                scrollPane.cancel();
                scrollPane.setScrollX(scrollPane.getScrollX() - 400);
            }
        });
        addActor(leftArrow);

        // The right arrow reuses the "left" region and is mirrored by the scale of -1, applied
        // around its centred origin.
        final Image rightArrow = new Image(
                Assets.getInstance()
                        .get("textures/map/map-elements.txt", TextureAtlas.class).findRegion("left"));
        rightArrow.setOrigin(Align.center);
        rightArrow.addAction(ActionsUtils.getButtonAction(0.2f, 0, true));
        rightArrow.setScale(-1, 1f);
        rightArrow.setPosition(getStage().getWidth() / 2f + 300, 100);
        rightArrow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                scrollPane.cancel();
                scrollPane.setScrollX(scrollPane.getScrollX() + 400);
            }
        });
        addActor(rightArrow);

        // The car is placed on the map directly only after the quick-game intro has been seen; on
        // the first qualifying visit showUnlockQuickGame() shows it instead. The anonymous
        // subclass passes the pane's scroll speed to setSpeed each frame, so the wheels turn and
        // the body shakes while the map moves.
        if (levelCompleted >= 3 && ProgressManager.getInstance().playerProgress.isShowQuickGameOpened) {
            QuickGameCar quickGameCar = new QuickGameCar() {
                @Override
                public void act(float delta) {
                    super.act(delta);
                    setSpeed(scrollPane.getSpeed());
                }
            };
            // x and width describe the gap between the two arrows; the car is centred in it, and
            // placed below the arrows' vertical midpoint with a further 10 px gap.
            float x = leftArrow.getX() + leftArrow.getWidth();
            float width = rightArrow.getX() - x;
            quickGameCar.setPosition(x + width / 2 - quickGameCar.getWidth() / 2, leftArrow.getY() + leftArrow.getHeight() / 2 - quickGameCar.getHeight() - 10);
            addActor(quickGameCar);
        }

        final Image settings = new Image(
                Assets.getInstance()
                        .get("textures/map/map-elements.txt", TextureAtlas.class).findRegion("btn-settings"));
        // Settings is at the top-left corner, inset by one eighth of its own width.
        settings.setPosition(settings.getWidth() * 0.125f,
                getStage().getHeight() - settings.getHeight());
        settings.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // show() returns the screen it switched to. setFromMainMenu is set before init()
                // so that init can use it.
                SettingsScreen sS = (SettingsScreen) ScreenManager.getInstance().show(Screens.SETTINGS_SCREEN);
                sS.setFromMainMenu(true);
                sS.init();
            }
        });

        settings.addAction(ActionsUtils.getIdleAction());
        settings.setOrigin(Align.center);
        addActor(settings);
 
        Image shop = new Image(
                Assets.getInstance()
                        .get("textures/map/map-elements.txt", TextureAtlas.class).findRegion("button-shop"));
        // Shop is the mirror of settings at the top-right corner, with the same inset of one
        // eighth of its width.
        shop.setPosition(getStage().getWidth() - shop.getWidth() - shop.getWidth() * 0.125f,
                getStage().getHeight() - shop.getHeight());
        shop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ((ShopScreen) (ScreenManager.getInstance().show(Screens.SHOP_SCREEN))).recheckUnlocks();
            }
        });

        shop.addAction(ActionsUtils.getIdleAction());
        shop.setOrigin(Align.center);
        addActor(shop);

        final Image videoBtn = new Image(
                Assets.getInstance()
                        .get("textures/map/map-elements.txt", TextureAtlas.class).findRegion("btn-video"));
        // The video button is centred under the settings button, with a 20 px gap.
        videoBtn.setPosition(settings.getX() + settings.getWidth() / 2 - videoBtn.getWidth() / 2,
                settings.getY() - videoBtn.getHeight() - 20);
        videoBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // While ads are not available the click does nothing; the timer label under the
                // button shows how long remains.
                if (ProgressManager.getInstance().isVideoAdsAvailable()) {
                    InfoTable infoTable = new InfoTable();
                    infoTable.addButton(new ResultCallback() {
                        @Override
                        public void onResult(boolean canceled) {
                            // The boolean passed to the dialog button is ignored: the dialog
                            // closes and an ad is requested.
                            infoTable.disappear();
                            CrimeaWarGame.getInstance().tryToShowVideoAds(new ResultCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        CrimeaWarGame.getInstance().analytics.sendVideoRewardAds(result);
                                        // On a watched ad, the next ad is allowed 4 hours later
                                        // (1000 * 60 * 60 * 4 = 14,400,000 ms). One bottle is
                                        // granted, progress is saved, and the counters are
                                        // refreshed.
                                        ProgressManager.getInstance().playerProgress.nextVideoAdsAvailable = System.currentTimeMillis() + 1000 * 60 * 60 * 4;
                                        ProgressManager.getInstance().playerProgress.bottleCount++;
                                        ProgressManager.getInstance().saveGameProgress();
                                        updateValues();
                                    } else {
                                        // When the ad fails, only a notice is shown; no bottle is
                                        // granted and the wait time is not changed.
                                        InfoTable infoTable1 = new InfoTable();
                                        addActor(infoTable1);
                                        infoTable1.create(LocaleManager.getString("video_ads_fail"));
                                    }
                                }
                            });
                        }
                    });
                    // The dialog is added to this table first and filled with text afterwards; the
                    // failure notice above uses the same order.
                    addActor(infoTable);
                    infoTable.create(LocaleManager.getString("video_reward_text"));
                }
            }
        });
        videoBtn.setOrigin(Align.center);
        addActor(videoBtn);
 
        Image facebookBtn = new Image(
                Assets.getInstance()
                        .get("textures/map/map-elements.txt", TextureAtlas.class).findRegion("btn-fb"));
        // x centres the button under settings. The same value is also used as y, so the button
        // sits the same distance from the left edge and from the bottom edge.
        float x = settings.getX() + settings.getWidth() / 2 - facebookBtn.getWidth() / 2;
        facebookBtn.setPosition(x, x);
        facebookBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Opens the game's social group page through the platform socials interface.
                CrimeaWarGame.getInstance().socials.openFacebookGameGroup();
            }
        });
        facebookBtn.setOrigin(Align.center);
        addActor(facebookBtn);

        Label.LabelStyle timerStyle = new Label.LabelStyle(Assets.getInstance().font32, Color.WHITE);
        // The timer polls the remaining wait every frame. For example, 3,725,000 ms gives 3725 %
        // 60 = 5 seconds, 62 % 60 = 2 minutes and 1 hour, which is shown as "01:02:05".
        Label timer = new Label("", timerStyle) {
            @Override
            public void act(float delta) {
                super.act(delta);
                long timeToVideoAdsAvailable = ProgressManager.getInstance().getTimeToVideoAdsAvailable();
                if (timeToVideoAdsAvailable > 0) {

                    long value = timeToVideoAdsAvailable / 1000 % 60;
                    long minuts = timeToVideoAdsAvailable / (1000 * 60) % 60;
                    long hours = timeToVideoAdsAvailable / (1000 * 60 * 60) % 60;

                    setText(String.format("%02d:%02d:%02d", hours, minuts, value));
                    // Visibility is changed only when it differs, so the label shows only while a
                    // wait remains.
                    if (!isVisible())
                        setVisible(true);

                } else {
                    if (isVisible())
                        setVisible(false);
                }
            }
        };
        timer.setFontScale(0.8f);
        timer.setWidth(videoBtn.getWidth());
        timer.setAlignment(Align.center);
        // The timer is centred under the video button using its width times the font scale,
        // shifted 5 px left, and placed one label height below the button.
        timer.setPosition(videoBtn.getX() + videoBtn.getWidth() / 2 - timer.getWidth() * timer.getFontScaleX() / 2 - 5, videoBtn.getY() - timer.getHeight());
        addActor(timer);
 
        // Places a silhouette for each enemy type that getEnemyShape knows. Types it returns null
        // for are skipped, so the (0, 0) fallback position is never used for them.
        for (int i = 0; i < BalanceManager.ENEMIES_TYPE.values().length; i++) {
            BalanceManager.ENEMIES_TYPE et = BalanceManager.ENEMIES_TYPE.values()[i];
            TextureRegion textureRegion = getEnemyShape(et);

            if (textureRegion != null) {
                Image enemyShape = new Image(textureRegion);
                // Silhouettes ignore touches so that they do not catch taps or drags meant for the
                // map.
                enemyShape.setTouchable(Touchable.disabled);
                Vector2 position = getEnemyShapePosition(et);
                enemyShape.setPosition(position.x, position.y);
                mainTable.addActor(enemyShape);
            }
        }

        // The counters are grouped and added to this table, outside the pane, so they stay fixed
        // at the top of the screen.
        Group counterGroup = new Group();
        addActor(counterGroup);


        ButtonActor potionKeyButton = new ButtonActor(
                Assets.getInstance()
                        .get("textures/shop/shop-images.txt", TextureAtlas.class).findRegion("plus-bottle"));
        // Both the plus button and the bottle count label open the same potion purchase dialog.
        potionKeyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                BuyPotionTable buyPotionTable = new BuyPotionTable();
                addActor(buyPotionTable);
                buyPotionTable.appear();
            }
        });
        counterGroup.addActor(potionKeyButton);

        Label.LabelStyle bottleStyle = new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE);
        bottleCount = new Label(String.valueOf(ProgressManager.getInstance().playerProgress.bottleCount),
                bottleStyle);
        bottleCount.setFontScale(0.7f);
        bottleCount.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                BuyPotionTable buyPotionTable = new BuyPotionTable();
                addActor(buyPotionTable);
                buyPotionTable.appear();
            }
        });
        counterGroup.addActor(bottleCount);

        // Combined width of the plus button and the bottle label. It centres that pair at the top
        // centre, and the energy and coin controls are placed relative to it.
        float width = potionKeyButton.getWidth() + bottleCount.getWidth();

        // The pair is centred on the stage, one and a half button heights below the top edge.
        potionKeyButton.setPosition(getStage().getWidth() / 2 - 0.5f * width, getStage().getHeight() - potionKeyButton.getHeight() * 1.5f);
        bottleCount.setPosition(potionKeyButton.getX() + potionKeyButton.getWidth(), potionKeyButton.getY() + potionKeyButton.getHeight() / 2 - bottleCount.getHeight() / 2);

        EnergyIndicator energyIndicator = new EnergyIndicator();
        // The energy indicator goes to the left of the bottle pair, offset by the pair's width and
        // two thirds of its own width; tapping it opens the battery charge dialog.
        energyIndicator.setPosition(potionKeyButton.getX() - width - energyIndicator.getWidth() / 1.5f, potionKeyButton.getY());
        energyIndicator.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                ChargeBatteryTable batteryTable = new ChargeBatteryTable();
                addActor(batteryTable);
                batteryTable.appear();
            }
        });
        counterGroup.addActor(energyIndicator);

        ButtonActor buttonActor = new ButtonActor(
                Assets.getInstance()
                        .get("textures/shop/shop-images.txt", TextureAtlas.class).findRegion("plus-coins"));
        // The coins button goes to the right of the bottle pair at the same height; it and the
        // coin label both open the coin purchase dialog.
        buttonActor.setPosition(potionKeyButton.getX() + width + buttonActor.getWidth() / 2, potionKeyButton.getY());
        buttonActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                BuyCoinsTable buyCoinsTable = new BuyCoinsTable();
                addActor(buyCoinsTable);
                buyCoinsTable.appear();
            }
        });
        counterGroup.addActor(buttonActor);

        Label.LabelStyle coinsStyle = new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE);
        coinsCount = new Label(String.valueOf(ProgressManager.getInstance().playerProgress.coins),
                coinsStyle);
        coinsCount.setPosition(buttonActor.getX() + buttonActor.getWidth(), buttonActor.getY() + buttonActor.getHeight() / 2 - coinsCount.getHeight() / 2);
        coinsCount.setFontScale(0.7f);
        coinsCount.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                BuyCoinsTable buyCoinsTable = new BuyCoinsTable();
                addActor(buyCoinsTable);
                buyCoinsTable.appear();
            }
        });
        counterGroup.addActor(coinsCount);

        // Starts the view at the furthest open level, with the index clamped into the plate list.
        // For example, a max index of 25 with 20 plates uses plate 19.
        LevelPlate plate = plateArray.get(MathUtils.clamp(ProgressManager.getInstance().getMaxOpenLevelIndex(), 0, plateArray.size - 1));
        float nextLevelPlate = plate.getX();
        // The target x is one plate width left of that plate, and the scroll then subtracts half
        // the stage width. For example, a plate at x 3000 with width 200 on a 1280 px stage gives
        // a scroll of 3000 - 200 - 640 = 2160.
        nextLevelPlate -= plate.getWidth();

        // Smooth scrolling is off so the view opens already at the target. validate() lays out the
        // pane first so its scroll range is known before the jump, and smooth scrolling is turned
        // back on for later arrow clicks and drags.
        scrollPane.setSmoothScrolling(false);
        scrollPane.validate();
        scrollPane.setScrollX(nextLevelPlate - getStage().getWidth() / 2);
        scrollPane.setSmoothScrolling(true);

        // The first time three levels are completed, the intro overlay is shown; clicking its car
        // sets the flag checked earlier in create().
        if (levelCompleted >= 3 && !ProgressManager.getInstance().playerProgress.isShowQuickGameOpened)
            showUnlockQuickGame();

        // These startup pop-ups receive this table as the place to attach themselves.
        CrimeaWarGame.showUpdateScreen(this);
        CrimeaWarGame.showDailyReward(this);
        CrimeaWarGame.tryToShowRateTable(this);
        CrimeaWarGame.getInstance().billing.checkSkus();
        // After four or more levels in one session, energy is refilled, and restoreEnergy resets
        // the session counter.
        if (CrimeaWarGame.getInstance().levelsCompletedInThisSession >= 4)
            restoreEnergy();

    }

    /**
     * Re-reads coins and bottles from player progress into the labels. It needs create() to have
     * run, because the labels are built there.
     */
    @Override
    public void updateValues() {
        coinsCount.setText(String.valueOf(ProgressManager.getInstance().playerProgress.coins));
        bottleCount.setText(String.valueOf(ProgressManager.getInstance().playerProgress.bottleCount));

    }

    /**
     * Fixed map coordinates for each silhouette, in the same space as the plates. The last five
     * cases are written as a base point plus a shared (476, 34) shift. Types not listed get (0,
     * 0).
     */
    private Vector2 getEnemyShapePosition(BalanceManager.ENEMIES_TYPE et) {
        switch (et) {
            case COSSACK1:
                return new Vector2(436, 256);
            case OMON1:
                return new Vector2(663, 316);
            case KAMIKAZE1:
                return new Vector2(1259, 387);
            case DRONE:
                return new Vector2(1475, 278);
            case LUMBERER:
                return new Vector2(1912, 229);
            case SOLDIER:
                return new Vector2(2545, 354);
            case RAM:
                return new Vector2(2955, 349);
            case KAMIKAZE2:
                return new Vector2(3140, 424);
            case COSSACK2:
                return new Vector2(3113, 207);
            case OMON_NO_SHIELD:
                return new Vector2(4009, 227);
            case APC:
                return new Vector2(4415, 162);
            case QUADROCOPTER:
                return new Vector2(4962, 462);
            case KAMIKAZE3:
                return new Vector2(7625, 240);
            case SOLDIER2:
                return new Vector2(7916, 353);

            case HELICOPTER_BOSS:
                return new Vector2(8772, 264);

            case CATCHER1:
                return new Vector2(5003 + 476, 459 + 34);
            case CATCHER2:
                return new Vector2(6303 + 476, 464 + 34);
            case SURPRISE:
                return new Vector2(10441 + 476, 390 + 34);

            case STEALTH:
                return new Vector2(6141 + 476, 215 + 34);
            case LAUNCHER:
                return new Vector2(13043 + 476, 326 + 34);
        }

        return new Vector2(0, 0);
    }

    /**
     * Chooses the locked or unlocked silhouette according to ProgressManager.isEnemyOpened.
     * COSSACK1 always uses its unlocked image. It returns null for any type not listed, which
     * create() takes to mean that the type is not drawn. The atlas is fetched on each call.
     */
    private TextureRegion getEnemyShape(BalanceManager.ENEMIES_TYPE et) {
        TextureAtlas textureAtlas = Assets.getInstance().get("textures/map/map-unlock.txt");
        switch (et) {
            case COSSACK1:
                return textureAtlas.findRegion("cossack_unlock");
            case OMON1:
                if (ProgressManager.getInstance().isEnemyOpened(et))
                    return textureAtlas.findRegion("omon-1-unlock");
                else
                    return textureAtlas.findRegion("omon-1-lock");
            case KAMIKAZE1:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("kamikaze-1-unlock");
                } else
                    return textureAtlas.findRegion("kamikaze-1-lock");
            case DRONE:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("drone-unlock");
                } else
                    return textureAtlas.findRegion("drone-lock");

            case LUMBERER:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("lumberer-unlock");
                } else
                    return textureAtlas.findRegion("lumberer-lock");

            case SOLDIER:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("soldier-unlock");
                } else
                    return textureAtlas.findRegion("soldier-lock");

            case RAM:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("battering-ram-unlock");
                } else
                    return textureAtlas.findRegion("battering-ram-lock");

            case KAMIKAZE2:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("kamikaze-2-unlock");
                } else
                    return textureAtlas.findRegion("kamikaze-2-lock");

            case COSSACK2:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("cossack-2_unlock");
                } else
                    return textureAtlas.findRegion("cossack-2_lock");

            case OMON_NO_SHIELD:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("omon-3-unlock");
                } else
                    return textureAtlas.findRegion("omon-3-lock");

            case APC:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("apc-unlock");
                } else
                    return textureAtlas.findRegion("apc-lock");

            case QUADROCOPTER:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("qudrocopter_unlock");
                } else
                    return textureAtlas.findRegion("qudrocopter_lock");

            case KAMIKAZE3:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("kamikaze-3_unlock");
                } else
                    return textureAtlas.findRegion("kamikaze-3_lock");

            case SOLDIER2:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("soldier-2_unlock");
                } else
                    return textureAtlas.findRegion("soldier-2_lock");

            case HELICOPTER_BOSS:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("helicopter-boss_unlock");
                } else
                    return textureAtlas.findRegion("helicopter-boss_lock");

            case CATCHER1:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("catcher_unlock");
                } else
                    return textureAtlas.findRegion("catcher_lock");

            case CATCHER2:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("catcher-2_unlock");
                } else return textureAtlas.findRegion("catcher-2_lock");

            case SURPRISE:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("surprise_unlock");
                } else return textureAtlas.findRegion("surprise_lock");

            case STEALTH:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("stealth_unlock");
                } else return textureAtlas.findRegion("stealth_lock");

            case LAUNCHER:
                if (ProgressManager.getInstance().isEnemyOpened(et)) {
                    return textureAtlas.findRegion("launcher_unlock");
                } else return textureAtlas.findRegion("launcher_lock");


        }
        return null;

    }

    /**
     * The override only delegates, so drawing is the same as a plain Table.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * appear and disappear are empty; the map shows and hides only through screen changes.
     */
    @Override
    public void appear() {

    }

    @Override
    public void disappear() {

    }

    /**
     * One clickable level marker: a background texture chosen by status, the level number, and an
     * animated helicopter when the level has that event. Clicks go to the locked-episode dialog,
     * to game loading, or to the battery dialog.
     */
    public class LevelPlate extends Group {
        /**
         * Package-visible so create() can read each plate's unlock event and status when placing
         * gift icons.
         */
        Level level;

        LevelPlate(final Level level) {
            this.level = level;
            // The texture depends on status: 0 is completed, 1 is unlocked, 2 is locked.
            Image img = new Image(getStatusRegion(level.progress.status));
            addActor(img);
            this.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    AudioManager.playSound(Assets.getInstance().sounds.get("selectLevel"));

                    // Locked plates (status 2) only play the select sound and do nothing else.
                    if (level.progress.status != 2) {
                        // season is zero-based (the file path adds 1), so season > 1 means the
                        // third episode and later. These stay closed unless the player has made a
                        // purchase or has unlocked the episode with coins.
                        if (level.progress.season > 1 && !ProgressManager.getInstance().playerProgress.isHavePurchase && !ProgressManager.getInstance().playerProgress.isUnlock3ndSeasson) {
                            InfoTable infoTable = new InfoTable();
                            MapTable.this.addActor(infoTable);
                            infoTable.addButtonSpend(new ResultCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    // The unlock costs 10000 coins. With 12000 coins the player
                                    // keeps 2000, the episode flag is set and the counters
                                    // refresh; the player then taps the plate again to enter. With
                                    // too few coins the coin purchase dialog opens instead.
                                    if (ProgressManager.getInstance().playerProgress.coins >= 10000) {
                                        ProgressManager.getInstance().playerProgress.spendCoins(10000);
                                        ProgressManager.getInstance().playerProgress.isUnlock3ndSeasson = true;
                                        updateValues();
                                    } else {
                                        BuyCoinsTable buyCoinsTable = new BuyCoinsTable();
                                        MapTable.this.addActor(buyCoinsTable);
                                        buyCoinsTable.appear();
                                    }
                                }
                            });
                            infoTable.create(LocaleManager.getString("lockedEpisodeText"));
                            infoTable.appear();
                        } else {
                            // A level needs energy above 9, so at least 10, to start. With less,
                            // the battery charge dialog opens.
                            if (EnergyManager.getInstance().getEnergy() > 9) {
                                LoadingScreen loadingScreen = (LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_GAME);
                                // false marks a normal level; the quick-game car passes true to
                                // the same call.
                                loadingScreen.setLoadingGame(false, level);
                            } else {
                                ChargeBatteryTable batteryTable = new ChargeBatteryTable();
                                MapTable.this.addActor(batteryTable);
                                batteryTable.appear();
                            }

                        }
                    }
                }
            });

            // The group takes the size of the status image so that the whole plate image is the
            // click area.
            setSize(img.getWidth(), img.getHeight());
            Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE);
            // Shows the level's progress index, centred in a 30 px box at (85, 55) on the plate.
            Label counter = new Label(String.valueOf(level.progress.index), labelStyle);
            counter.setTouchable(Touchable.disabled);
            counter.setPosition(85, 55);
            counter.setWidth(30);
            counter.setAlignment(Align.center);
            addActor(counter);
            if (level.isHaveHelicopterEvent()) {
                Image helicopter = new Image(
                        Assets.getInstance()
                                .get("textures/map/map-unlock.txt", TextureAtlas.class).findRegion("helicopter-unlock"));
                helicopter.setPosition(50, 150);
                // The six steps add up to no movement: x moves 20 - 20 + 20 + 0 - 20 + 0 = 0, y
                // moves 20 + 0 - 20 + 10 + 0 - 10 = 0, and rotation changes 10 - 10 - 5 + 5 - 12 +
                // 12 = 0. Each 6-second loop therefore ends where it started and the helicopter
                // never drifts.
                helicopter.addAction(Actions.forever(Actions.sequence(
                        Actions.parallel(Actions.moveBy(20, 20, 1f), Actions.rotateBy(10, 1f)),
                        Actions.parallel(Actions.moveBy(-20, 0, 1f), Actions.rotateBy(-10, 1f)),
                        Actions.parallel(Actions.moveBy(20, -20, 1f), Actions.rotateBy(-5, 1f)),
                        Actions.parallel(Actions.moveBy(0, 10, 1f), Actions.rotateBy(5, 1f)),
                        Actions.parallel(Actions.moveBy(-20, 0, 1f), Actions.rotateBy(-12, 1f)),
                        Actions.parallel(Actions.moveBy(0, -10, 1f), Actions.rotateBy(12, 1f))
                )));
                addActor(helicopter);
            }
        }

        /**
         * Maps status 0, 1 and 2 to the completed, unlocked and locked textures. Any other value
         * throws, so a plate cannot be built for an unknown status.
         */
        TextureRegion getStatusRegion(int status) {

            TextureAtlas textureAtlasMap = Assets.getInstance().get(fileNametextureAtlasPath, TextureAtlas.class);
            switch (status) {
                case 0:
                    return textureAtlasMap.findRegion("level-number-completed");
                case 1:
                    return textureAtlasMap.findRegion("level-number-unlocked");
                case 2:
                    return textureAtlasMap.findRegion("level-number-locked");
            }

            throw new NullPointerException("Incorrect level status");

        }
    }

    // Each season holds 18 plates and is shifted 4553 px along the map.
    private Vector2 getLevelPlatePosition(int index, int level) {
        // The parameter named level is the season. Subtracting season * 18 turns a list index into
        // a slot within the season, which assumes each season's levels follow each other in the
        // list. For example, index 37 in season 2 gives slot 1, at (628 + 9106, 354) = (9734,
        // 354). Slot 18 lands at the next season's start offset, and any other slot falls back to
        // (0, 0).
        int globalIndex = index - level * 18;

        switch (globalIndex) {
            case 0:
                return new Vector2(345 + 4553 * level, 295);

            case 1:
                return new Vector2(628 + 4553 * level, 354);

            case 2:
                return new Vector2(912 + 4553 * level, 335);

            case 3:
                return new Vector2(1177 + 4553 * level, 238);

            case 4:
                return new Vector2(1384 + 4553 * level, 355);

            case 5:
                return new Vector2(1647 + 4553 * level, 329);

            case 6:
                return new Vector2(1933 + 4553 * level, 255);

            case 7:
                return new Vector2(2165 + 4553 * level, 341);

            case 8:
                return new Vector2(2416 + 4553 * level, 305);

            case 9:
                return new Vector2(2666 + 4553 * level, 238);

            case 10:
                return new Vector2(2875 + 4553 * level, 403);

            case 11:
                return new Vector2(3134 + 4553 * level, 236);

            case 12:
                return new Vector2(3387 + 4553 * level, 377);

            case 13:
                return new Vector2(3591 + 4553 * level, 247);

            case 14:
                return new Vector2(3789 + 4553 * level, 378);

            case 15:
                return new Vector2(3978 + 4553 * level, 273);

            case 16:
                return new Vector2(4203 + 4553 * level, 379);

            case 17:
                return new Vector2(4360 + 4553 * level, 201);

            case 18:
                return new Vector2(4553 + 4553 * level, 272);

            default:
                return new Vector2(0, 0);
        }
    }

    /**
     * A clickable SUV: shadow, body, two wheels, two glow images and a title. setSpeed animates it
     * from outside and a click starts a quick game. Built from the elements atlas.
     */
    class QuickGameCar extends Group {

        /**
         * The wheels, body and glows are kept as fields because setSpeed changes them on every
         * frame.
         */
        private final Image wheel1;
        private final Image wheel2;
        private final Image body;
        private final Image glow1;
        private final Image glow2;

        public QuickGameCar() {
            TextureAtlas atlas = Assets.getInstance().get("textures/map/map-elements.txt", TextureAtlas.class);

            Image car1 = new Image(atlas.findRegion("suv-shadow"));
            car1.setPosition(18, -8);
            addActor(car1);
            body = new Image(atlas.findRegion("suv-body"));

            addActor(body);

            // The group's width is taken from the body so that callers can centre the car.
            setWidth(body.getWidth());

            wheel1 = new Image(atlas.findRegion("suv-wheel"));
            wheel1.setPosition(39, -6);
            // Each wheel's origin is its centre so that setRotation spins it in place.
            wheel1.setOrigin(wheel1.getWidth() / 2, wheel1.getHeight() / 2);
            addActor(wheel1);

            wheel2 = new Image(atlas.findRegion("suv-wheel"));
            wheel2.setPosition(179, -6);
            wheel2.setOrigin(wheel2.getWidth() / 2, wheel2.getHeight() / 2);
            addActor(wheel2);

            glow1 = new Image(atlas.findRegion("suv-glow"));
            glow1.setPosition(8, 65);
            // The glows start hidden and are shown by setSpeed only while the speed is negative.
            glow1.setVisible(false);
            addActor(glow1);

            glow2 = new Image(atlas.findRegion("suv-glow"));
            glow2.setPosition(-4, 90);
            glow2.setVisible(false);
            addActor(glow2);

            Label title = new Label(LocaleManager.getString("quick_game"), new Label.LabelStyle(Assets.getInstance().font32, Color.WHITE));
            title.setTouchable(Touchable.disabled);
            // The title is centred under the body, 40% of the body height below it.
            title.setPosition(body.getWidth() / 2 - title.getWidth() / 2, -body.getHeight() * 0.4f);
            addActor(title);
            addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if(EnergyManager.getInstance().getEnergy() > 9) {
                        LoadingScreen loadingScreen = (LoadingScreen) ScreenManager.getInstance().show(Screens.LOADING_SCREEN_GAME);
                        // A quick game is generated from the number of completed levels. It gets
                        // its own LevelProgress named with the localized title, and true is passed
                        // to mark it as a quick game. The same energy check as the level plates
                        // applies.
                        Level level = LevelManager.generateQuickGame(ProgressManager.getInstance().getLevelCompletedCount());
                        level.progress = new LevelProgress(LocaleManager.getString("quick_game"), 3, -1, -1);
                        loadingScreen.setLoadingGame(true, level);
                    } else {
                        ChargeBatteryTable batteryTable = new ChargeBatteryTable();
                        MapTable.this.addActor(batteryTable);
                        batteryTable.appear();
                    }
                }
            });
        }

        /**
         * Called every frame with the pane's speed. The wheels turn by minus speed degrees each
         * time. While moving, any idle bounce is stopped and the body shakes with a limit set by
         * |speed|: above 50 gives 5, above 10 gives 3, otherwise 1, so a speed of 30 gives 3. When
         * stopped, a 0.2 s bounce of 2 px up and back is started again each time the previous one
         * has finished.
         */
        public void setSpeed(float speed) {
            wheel1.setRotation(wheel1.getRotation() - speed);
            wheel2.setRotation(wheel2.getRotation() - speed);
            glow1.setVisible(speed < 0);
            glow2.setVisible(speed < 0);

            if (speed != 0) {
                // The idle bounce is cleared and the body reset to y 0, so the shake starts from
                // rest and does not fight a move action.
                if (body.getActions().size > 0) {
                    body.clearActions();
                    body.setPosition(0, 0);
                }
                if (Math.abs(speed) > 50) {
                    setShake(5);
                } else if (Math.abs(speed) > 10) {
                    setShake(3);
                } else {
                    setShake(1);
                }
            } else {
                if (body.getActions().size == 0) {
                    body.setPosition(0, 0);
                    body.addAction(Actions.sequence(Actions.moveBy(0, 2, 0.1f), Actions.moveBy(0, -2, 0.1f)));
                }
            }
        }

        /**
         * Moves the body 1 px per call and flips the shared direction when y is above limit or
         * below 0. With limit 3, starting at 0 going down, y goes to -1, flips, climbs 0, 1, 2, 3,
         * 4, flips, and falls back, so it swings between -1 and limit + 1.
         */
        public void setShake(float limit) {
            if (body.getY() > limit || body.getY() < 0) {
                up = !up;
            }

            if (up) {
                body.setY(body.getY() + 1);
            } else {
                body.setY(body.getY() - 1);
            }
        }
    }

    /**
     * First-time intro for quick games: a full-screen dark layer, a tip, the car centred on
     * screen, a looping hand animation and a title. The extra listener saves
     * isShowQuickGameOpened, so later visits place the car on the map instead. The car's own
     * listener also runs on the same click and tries to start a game.
     */
    private void showUnlockQuickGame() {
        // The dark layer is added first so that it draws under the tip, the car, the hand and the
        // title.
        addActor(getSubstrate(getStage().getWidth(), getStage().getHeight()));

        TipsTable tipsTable = new TipsTable();
        tipsTable.init(getStage(), LocaleManager.getString("quick_game_tip"));
        addActor(tipsTable);

        QuickGameCar quickGameCar = new QuickGameCar();
        quickGameCar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                ProgressManager.getInstance().playerProgress.isShowQuickGameOpened = true;
                ProgressManager.getInstance().saveGameProgress();

            }
        });

        quickGameCar.setPosition(getStage().getWidth() / 2 - quickGameCar.getWidth() / 2,getStage().getHeight() / 2 - quickGameCar.getHeight()/2);
        addActor(quickGameCar);

        TextureAtlas elementsAtlas = Assets.getInstance().get("textures/shop/shop-images.txt", TextureAtlas.class);

        Array<TextureAtlas.AtlasRegion> frames = new Array<>();
        frames.add(elementsAtlas.findRegion("hand-1"));
        frames.add(elementsAtlas.findRegion("hand-2"));

        // Two hand frames of 0.5 s each, looping, so the hand alternates once per second.
        Animation kickAnimation = new Animation(0.5f, frames, Animation.PlayMode.LOOP);
        AnimatedSprite animatedSprite = new AnimatedSprite(kickAnimation);
        // The hand is centred horizontally on the car, at the car's bottom edge.
        animatedSprite.setSpritePosition(quickGameCar.getX() + quickGameCar.getWidth() / 2 - animatedSprite.getWidth() / 2, quickGameCar.getY());
        addActor(animatedSprite);


        Label titleLabel = new Label(LocaleManager.getString("quick_mission_unlocked"), new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        titleLabel.getGlyphLayout().setText(Assets.getInstance().font62, titleLabel.getText());
        // The title is centred under the car, two label heights below it.
        titleLabel.setPosition(quickGameCar.getX() + quickGameCar.getWidth() / 2 - titleLabel.getWidth() / 2, quickGameCar.getY() - titleLabel.getHeight() * 2);
        addActor(titleLabel);

    }

    /**
     * Resets the session counter first, so another refill needs four more completed levels. Then
     * it shows the full-recharge dialog, adds 60 energy and reports the refill to analytics.
     */
    private void restoreEnergy() {
        CrimeaWarGame.getInstance().levelsCompletedInThisSession = 0;
        FullRechargeBatteryTable table = new FullRechargeBatteryTable();
        addActor(table);
        table.appear();

        EnergyManager.getInstance().addEnergy(60);
        CrimeaWarGame.getInstance().analytics.energyRestored();
    }

    /**
     * Builds a semi-transparent black image of the given size, for example 1280x720 for a stage of
     * that size, from a Pixmap filled with alpha 0.8 and turned into a texture.
     */
    private Image getSubstrate(float w, float h) {
        Pixmap pixmap = new Pixmap((int) w, (int) h, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 0.8f);
        pixmap.fill();
        return new Image(new Texture(pixmap));
    }

}
