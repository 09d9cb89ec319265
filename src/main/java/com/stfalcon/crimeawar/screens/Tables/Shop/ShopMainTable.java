/*
 * Builds the shop screen's root layer: a full-stage background with side decorations, a back
 * button to the map, a top bar showing bottle and coin counts with an energy indicator, and a
 * ShopCenterTable that holds the tabbed content. The constructor only attaches the background
 * table and the center table. create() must run after this table is on a stage, because every
 * layout step reads the stage size. Tapping any top-bar element opens a purchase table on top of
 * this one. updateValues() re-reads the counts from ProgressManager's player progress and
 * refreshes the current tab's buttons.
 */
package com.stfalcon.crimeawar.screens.Tables.Shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.screens.ButtonActor;
import com.stfalcon.crimeawar.screens.Screens;
import com.stfalcon.crimeawar.screens.Tables.BuyCoinsTable;
import com.stfalcon.crimeawar.screens.Tables.BuyPotionTable;
import com.stfalcon.crimeawar.screens.Tables.ChargeBatteryTable;
import com.stfalcon.crimeawar.screens.Tables.EnergyIndicator;
import com.stfalcon.crimeawar.screens.Tables.TableWithValues;
import com.stfalcon.crimeawar.utils.ActionsUtils;
import com.stfalcon.crimeawar.utils.ClickListener;

import java.util.ArrayList;

public class ShopMainTable extends Table implements TableWithValues {

    ShopCenterTable centerTable;
    String shopBlur = "textures/shop/shop-blur.txt";
    /**
     * These atlas paths are package-level statics, so SideWeaponsButtons and TabButton load their
     * slot, icon and tab textures through the same names.
     */
    static String shopImages = "textures/shop/shop-images.txt";
    static String shopIcons = "textures/shop/icons.txt";
    static String shopEnergy = "textures/shop/energy.txt";
    static String shopSpecialIcons = "textures/shop/shop-special-icons.txt";
    static String shopTabIcon = "textures/shop/shop-tab-icons.txt";
    static String shopUnlock = "textures/shop/unlock-panel.txt";
    static String shopWeapon = "textures/shop/shop-weapon-bg.txt";
    static String shopWeaponIcon = "textures/shop/shop-weapon-icon-bg.txt";

    private boolean isInitLaunch;
    /**
     * Index into centerTable.tabsWindow used by updateValues(); it starts at the first tab.
     */
    int currentTabIndex = 0;
    /**
     * Background layer, added first in the constructor so everything added later draws above it.
     */
    Table mainTable = new Table();

    Group mainWindow;
    private Group shotgunElement;
    private ButtonActor homeButton;
    private Image panelBg;

    private ButtonActor shotgunButton;
    private Group shotgunButtonElement;
    private ArrayList<TabButton> tabs;
    private Label bottleCount;

    private Label coinsCount;

    public ShopMainTable() {
        mainTable.defaults().space(0f);
        addActor(mainTable);
        centerTable = new ShopCenterTable(this);
        // Added after mainTable, so the shop content draws over the background.
        addActor(centerTable);
    }


    /**
     * Needs getStage() to be non-null, so call it only after this table has been added to a stage.
     * The back button and top bar are added after centerTable, so they draw above it, and the
     * tutorial is created only after those controls exist.
     */
    public void create() {

        centerTable.create();
        AudioManager.playOST(false);


        isInitLaunch = true;
        Image bg = new Image(Assets.getInstance().get("textures/shop/bg.png", Texture.class));
        // Stretched to the full stage so it covers the whole screen whatever its size.
        bg.setSize(getStage().getWidth(), getStage().getHeight());
        mainTable.addActor(bg);

        Image leftBg = new Image(Assets.getInstance().get("textures/bg-decor.txt", TextureAtlas.class).findRegion("bg-left"));
        leftBg.setPosition(0, 0);
        mainTable.addActor(leftBg);

        Image rightBg = new Image(Assets.getInstance().get("textures/bg-decor.txt", TextureAtlas.class).findRegion("bg-right"));
        // Right-aligned: x is the stage width minus the image's own width, e.g. 1280 - 200 = 1080.
        rightBg.setPosition(getStage().getWidth() - rightBg.getWidth(), 0);
        mainTable.addActor(rightBg);

        createSideButtons();
        createMainWindow();

        centerTable.createTutorial();

        // Shrinks the center table to fit the stage height; e.g. a 900-high table on a 720-high
        // stage gets scale 720 / 900 = 0.8. Tables that already fit keep their size.
        if(centerTable.getHeight()>getStage().getHeight()){
            centerTable.SetScale(getStage().getHeight()/centerTable.getHeight());
        }

        CrimeaWarGame.getInstance().analytics.sendScreen("Shop screen");
    }

    private void createSideButtons() {
        homeButton = new ButtonActor(Assets.getInstance().get("textures/settings/settings.txt", TextureAtlas.class).findRegion("button-back")) {
            @Override
            public void click() {
                super.click();
                ScreenManager.getInstance().show(Screens.MAP_SCREEN);
            }
        };
        homeButton.addAction(ActionsUtils.getIdleAction());
        // Top-left corner, inset by a quarter of the button's width.
        homeButton.setPosition(homeButton.getWidth() * 0.25f, getStage().getHeight() - homeButton.getHeight());
        addActor(homeButton);
    }

    /**
     * Buttons in top of the screen like BOOTLES, COINS etc
     */
    private void createMainWindow() {
        mainWindow = new Group();
        addActor(mainWindow);

        createTopWindow();
    }

    private void createTopWindow() {

        // The plus button and the count label both open the potion purchase table, so either one
        // is a tap target.
        ButtonActor bottlesPlusButton = new ButtonActor(Assets.getInstance().get(shopImages, TextureAtlas.class).findRegion("plus-bottle"));
        bottlesPlusButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                BuyPotionTable buyPotionTable = new BuyPotionTable();
                addActor(buyPotionTable);
                buyPotionTable.appear();
            }
        });
        mainWindow.addActor(bottlesPlusButton);

        bottleCount = new Label(String.valueOf(ProgressManager.getInstance().playerProgress.bottleCount), new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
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
        mainWindow.addActor(bottleCount);
        // Combined width of the bottle button and its count, used to centre that pair and to space
        // its neighbours from it.
        float sum1 = bottlesPlusButton.getWidth() + bottleCount.getWidth();

        // Centres the pair horizontally and drops it 1.2 button heights from the top; e.g. on a
        // 1280-wide stage with sum1 = 120 the button lands at x = 580.
        bottlesPlusButton.setPosition(getStage().getWidth() / 2 - sum1 * 0.5f, getStage().getHeight() - bottlesPlusButton.getHeight() * 1.2f);
        // The label sits right after the button, vertically centred on it.
        bottleCount.setPosition(bottlesPlusButton.getX() + bottlesPlusButton.getWidth(), bottlesPlusButton.getY() + bottlesPlusButton.getHeight() / 2 - bottleCount.getHeight() / 2);

        EnergyIndicator energyIndicator = new EnergyIndicator();
        // Placed left of the bottle pair, a further sum1 plus two thirds of its own width away. It
        // is added to this table directly rather than to mainWindow.
        energyIndicator.setPosition(bottlesPlusButton.getX() - sum1 - energyIndicator.getWidth() / 1.5f, bottlesPlusButton.getY());
        energyIndicator.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ChargeBatteryTable batteryTable = new ChargeBatteryTable();
                addActor(batteryTable);
                batteryTable.appear();
            }
        });
        addActor(energyIndicator);

        ButtonActor coinsButton = new ButtonActor(Assets.getInstance().get(shopImages, TextureAtlas.class).findRegion("plus-coins"));
        // The coins button starts half its own width past the end of the bottle pair, e.g. 580 +
        // 120 + 40 = 740 for an 80-wide button.
        coinsButton.setPosition(bottlesPlusButton.getX() + sum1 + coinsButton.getWidth() / 2, bottlesPlusButton.getY());
        coinsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                BuyCoinsTable buyCoinsTable = new BuyCoinsTable();
                addActor(buyCoinsTable);
                buyCoinsTable.appear();
            }
        });
        mainWindow.addActor(coinsButton);

        coinsCount = new Label(String.valueOf(ProgressManager.getInstance().playerProgress.coins), new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        // Placed right of the coins button and vertically centred on it.
        coinsCount.setPosition(coinsButton.getX() + coinsButton.getWidth(), coinsButton.getY() + coinsButton.getHeight() / 2 - coinsCount.getHeight() / 2);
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
        mainWindow.addActor(coinsCount);
    }

    @Override
    public void appear() {

    }

    @Override
    public void disappear() {

    }

    @Override
    public void updateValues() {
        coinsCount.setText(String.valueOf(ProgressManager.getInstance().playerProgress.coins));
        bottleCount.setText(String.valueOf(ProgressManager.getInstance().playerProgress.bottleCount));
        centerTable.tabsWindow.get(currentTabIndex).updateButtons();
    }
}
