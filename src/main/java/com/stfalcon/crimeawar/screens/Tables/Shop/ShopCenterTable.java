/*
 * Builds the shop's central paper panel, which holds four tab pages: main weapons, special
 * weapons, defence and paid special goods. Each page is a scrollable list of elements built from
 * player progress, balance values and localized strings. create() needs this table to be on a
 * stage already, because it reads the stage size. It builds all four pages first and then the tab
 * buttons, which select tab 0. On a first shop visit, createTutorial lifts the shotgun element's
 * right button into a dimmed overlay on the main table and saves progress once it is clicked;
 * SetScale keeps that lifted button aligned with the panel.
 */
package com.stfalcon.crimeawar.screens.Tables.Shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.entities.special.SpecialType;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.BalanceGunsValues;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.Defence;
import com.stfalcon.crimeawar.progress.SpecialWeapon;
import com.stfalcon.crimeawar.progress.Weapon;
import com.stfalcon.crimeawar.screens.ButtonActor;
import com.stfalcon.crimeawar.screens.Tables.BuyCoinsTable;
import com.stfalcon.crimeawar.screens.Tables.TableWithValues;
import com.stfalcon.crimeawar.utils.AnimatedSprite;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.TipsTable;
import com.stfalcon.crimeawar.utils.VerticalScrollablePane;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformBilling;

import java.util.ArrayList;

public class ShopCenterTable extends Table implements TableWithValues {

    /**
     * Atlas paths for the weapon and defence icons; shopSpecialIcons holds the icons for the paid
     * special goods.
     */
    static String shopIcons = "textures/shop/icons.txt";
    static String shopSpecialIcons = "textures/shop/shop-special-icons.txt";
    /**
     * Index into tabsWindow; updateValues refreshes only the page at this index.
     */
    public int currentTabIndex = 0;
    private ArrayList<TabButton> tabs;
    public ShopMainTable mainTable;
    private Image panelBg;
    public ArrayList<WeaponsTable> tabsWindow;
    /**
     * The tutorial fields below are filled by getMainWeaponElement for the shotgun and by
     * createTutorial, and SetScale reads them.
     */
    private Group tutorialGroup;
    private Group shotgunButtonElement;
    private ButtonActor shotgunButton;
    private Group shotgunElement;
    private AnimatedSprite hand;
    /**
     * Holds the main weapons page built by generateWeaponsTable; the other generators build their
     * page in a local variable of the same name instead.
     */
    private WeaponsTable weaponsTable;
    /**
     * True from create() until the first setCurrentTabIndex call, which passes it to every tab
     * button and then clears it.
     */
    private boolean isInitLaunch;

    /**
     * Only stores the parent; all layout waits for create(), because it needs the stage.
     */
    public ShopCenterTable(ShopMainTable mainTable) {
        this.mainTable = mainTable;
    }

    /**
     * The panel is centered on the stage, e.g. a 1280-wide stage and a 1000-wide background give x
     * = 640 - 500 = 140.
     */
    public void create() {
        panelBg = new Image(Assets.getInstance().get("textures/shop/bg_paper.png", Texture.class));
        setPosition(getStage().getWidth() / 2 - panelBg.getWidth() / 2, getStage().getHeight() / 2 - panelBg.getHeight() / 2);
        this.addActor(panelBg);

        // The size must be set before the pages are generated, because each WeaponsTable sizes its
        // scroll pane from this table's width and height.
        setSize(panelBg.getWidth(), panelBg.getHeight());
        // Transform is on and the origin is centered, so setScale scales the whole panel and its
        // children about the middle.
        setTransform(true);
        setOrigin(getWidth() / 2, getHeight() / 2);

        isInitLaunch = true;

        tabsWindow = new ArrayList<WeaponsTable>();
        // Page i belongs to tab i, and generateTable decides which builder each index uses.
        for (int i = 0; i < 4; i++) {
            tabsWindow.add(generateTable(i));
        }

        createTabs();
    }

    /**
     * Any id outside 0 to 3 returns null.
     */
    public WeaponsTable generateTable(int tabId) {
        switch (tabId) {
            case 0:
                return generateWeaponsTable();
            case 1:
                return generateSpecialWeaponsTable();
            case 2:
                return generateDefenceTable();
            case 3:
                return generateSpecialTable();
        }
        return null;
    }

    /**
     * Three side slots; each main weapon marked active in progress is placed into the slot given
     * by its stored index.
     */
    public WeaponsTable generateWeaponsTable() {
        StuffType[] mainWeaponsTypes = StuffType.getMainWeapons();
        weaponsTable = new WeaponsTable();
        weaponsTable.createSideButtons(3);
        ArrayList<Group> elements = new ArrayList<Group>();
        for (StuffType weaponType : mainWeaponsTypes) {
            Group ele = getMainWeaponElement(weaponType);
            elements.add(ele);
            Weapon equipWeapon = ProgressManager.getInstance().playerProgress.weapons.get(weaponType.name());
            if (equipWeapon.isActive) {
                weaponsTable.specSideButtons.setStuffIn(weaponType, equipWeapon.index);
            }
        }
        weaponsTable.addElements(elements);
        return weaponsTable;
    }

    /**
     * Same pattern as the main weapons page, but with four side slots for the active special
     * weapons.
     */
    public WeaponsTable generateSpecialWeaponsTable() {
        WeaponsTable weaponsTable = new WeaponsTable();
        weaponsTable.createSideButtons(4);
        StuffType[] specialWeaponsTypes = StuffType.getSpecialWeapons();
        ArrayList<Group> elements = new ArrayList<Group>();
        for (StuffType weaponType : specialWeaponsTypes) {
            elements.add(getSpecWeaponElement(weaponType));
            SpecialWeapon equipSpecWeapon = ProgressManager.getInstance().playerProgress.specWeapons.get(weaponType.name());
            if (equipSpecWeapon.isActive) {
                weaponsTable.specSideButtons.setStuffIn(weaponType, equipSpecWeapon.index);
            }
        }
        weaponsTable.addElements(elements);
        return weaponsTable;
    }

    /**
     * Defence and special pages create no side buttons, so their specSideButtons stays null.
     */
    public WeaponsTable generateDefenceTable() {
        WeaponsTable weaponsTable = new WeaponsTable();
        ArrayList<Group> elements = new ArrayList<Group>();
        StuffType[] defenceStuffType = StuffType.getDefenceStuff();
        for (StuffType stuffType : defenceStuffType) {
            elements.add(getDefenceElement(stuffType));
        }
        weaponsTable.addElements(elements);
        return weaponsTable;
    }

    public WeaponsTable generateSpecialTable() {
        WeaponsTable weaponsTable = new WeaponsTable();
        ArrayList<Group> elements = new ArrayList<Group>();
        SpecialType[] specialTypes = SpecialType.values();
        for (SpecialType stuffType : specialTypes) {
            elements.add(getSpecStuffElement(stuffType));
        }
        weaponsTable.addElements(elements);
        return weaponsTable;
    }

    /**
     * Tabs sit 3 px apart from a left inset of 5.75% of the panel width, e.g. panel 1000 and tab
     * width 200 give x = 57.5, 260.5, 463.5 and 666.5, all 1.675 tab heights below the top.
     */
    private void createTabs() {
        tabs = new ArrayList<TabButton>();
        int count = 4;
        for (int i = 0; i < count; i++) {
            TabButton tabButton = new TabButton(this, i);
            tabButton.setPosition(panelBg.getX() + panelBg.getWidth() * 0.0575f + (tabButton.getWidth() + 3) * i, panelBg.getY() + panelBg.getHeight() - tabButton.getHeight() * 1.675f);
            this.addActor(tabButton);
            tabs.add(tabButton);
        }
        setCurrentTabIndex(0);
    }

    /**
     * Only the tab buttons change state here; currentTabIndex is not written in this method.
     */
    public void setCurrentTabIndex(int tabIndex) {
        for (int i = 0; i < 4; i++) {
            tabs.get(i).setActive(i == tabIndex, isInitLaunch);
        }
        if (isInitLaunch) {
            isInitLaunch = false;
        }
    }

    @Override
    public void updateValues() {
        mainTable.updateValues();
        tabsWindow.get(currentTabIndex).updateButtons();
    }

    @Override
    public void appear() {

    }

    /**
     * Equip is enabled only for an unlocked weapon that is not yet active. The shotgun's left
     * label reads "clip_size" where the others read "ammo". The unlock text formats the level from
     * getUnlockLevel, and the price comes from the balance values. The shotgun's right button, its
     * wrapper and the element are kept for the tutorial.
     */
    private Group getMainWeaponElement(final StuffType type) {

        final Weapon weapon = ProgressManager.getInstance().playerProgress.getWeaponForShopByType(type);

        Image bg = new Image(Assets.getInstance().get(shopIcons, TextureAtlas.class).findRegion(getMainWeaponIconTextureName(type)));
        BalanceGunsValues balanceValues = BalanceManager.getBalanceGunFromType(type);
        final ElementOfList rez = new TwoButtonsElement(this, type, balanceValues,
                LocaleManager.getString("gun_tut_title_" + getMainWeaponIconTextureName(type)), bg, weapon.isUnlocked, true);

        rez.setEquipButton(LocaleManager.getString("equip"), weapon.isUnlocked && !weapon.isActive);
        TwoButtonsElement rezElement = (TwoButtonsElement) rez;
        rezElement.setAllTexts(LocaleManager.getString(type == StuffType.SHOTGUN ? "clip_size" : "ammo"), LocaleManager.getString("upgrade"),
                LocaleManager.getLocaleBundle().format("shop_unlock", getUnlockLevel(type)), String.valueOf(balanceValues.unlockPrice));

        rezElement.show();
        if (type == StuffType.SHOTGUN) {
            shotgunButton = rezElement.getRightButton();
            shotgunButtonElement = rezElement.getRightElement();
            shotgunElement = rez;
        }
        return rez;
    }

    /**
     * The table is added as a child and offset by minus this table's position, so at scale 1 its
     * local origin lands on the stage's bottom-left corner.
     */
    void showBuyCoinsForRealMoneyTable() {
        Group buyCoins = new BuyCoinsTable();
        this.addActor(buyCoins);
        buyCoins.setPosition(-this.getX(), -this.getY());
        ((BuyCoinsTable) buyCoins).appear();
    }

    /**
     * Same layout as a main weapon element, using special weapon progress and balance, and the
     * left label is always "ammo".
     */
    private Group getSpecWeaponElement(final StuffType type) {

        final SpecialWeapon specialWeapon = ProgressManager.getInstance().playerProgress.getSpecWeaponForShopByType(type);

        Image bg = new Image(Assets.getInstance().get(shopIcons, TextureAtlas.class).findRegion(getSpecWeaponIconTextureName(type)));

        BalanceGunsValues balanceValues = BalanceManager.getBalanceSpecWeaponsFromType(type);

        final ElementOfList rez = new TwoButtonsElement(this, type, balanceValues,
                LocaleManager.getString("gun_tut_title_" + getSpecWeaponIconTextureName(type)), bg, specialWeapon.isUnlocked, true)
                .setEquipButton(LocaleManager.getString("equip"), specialWeapon.isUnlocked && !specialWeapon.isActive);

        TwoButtonsElement rezElement = (TwoButtonsElement) rez;

        rezElement.setAllTexts(LocaleManager.getString("ammo"), LocaleManager.getString("upgrade"),
                LocaleManager.getLocaleBundle().format("shop_unlock", getUnlockLevel(type)), String.valueOf(balanceValues.unlockPrice));

        rezElement.show();
        return rez;
    }

    /**
     * Defence items get no equip button, and their left action is labelled "buy".
     */
    private Group getDefenceElement(final StuffType type) {

        Defence defence = ProgressManager.getInstance().playerProgress.getDefenceForShopByType(type);

        Image bg = new Image(Assets.getInstance().get(shopIcons, TextureAtlas.class).findRegion(getDefenceIconTextureName(type)));

        BalanceGunsValues balanceValues = BalanceManager.getBalanceDefenceFromType(type);

        final ElementOfList rez = new TwoButtonsElement(this, type, balanceValues,
                LocaleManager.getString("gun_tut_title_" + getDefenceIconTextureName(type)), bg, defence.isUnlocked, true);

        TwoButtonsElement rezElement = (TwoButtonsElement) rez;

        rezElement.setAllTexts(LocaleManager.getString("buy"), LocaleManager.getString("upgrade"),
                LocaleManager.getLocaleBundle().format("shop_unlock", getUnlockLevel(type)), String.valueOf(balanceValues.unlockPrice));

        rezElement.show();
        return rez;
    }

    /**
     * isShowBuyWindow is true once the item is owned, and only the double coins and more gifts
     * goods can be owned. Items not yet owned show the store price for their SKU. Clicking
     * anywhere on the element starts a purchase and then re-reads the owned flag. Potion packs are
     * never marked owned, so they always stay purchasable.
     */
    private Group getSpecStuffElement(SpecialType type) {

        final SpecialType finalType = type;
        boolean isShowBuyWindow = checkSpecialStuffIsBought(type);

        Image bg = new Image(Assets.getInstance().get(shopSpecialIcons, TextureAtlas.class).findRegion(getSpecialTextureName(type)));
        final ElementOfList rez = new ElementOfList(this, getTitleSpecStuff(type), bg, true, false, isShowBuyWindow);

        if (!isShowBuyWindow) {
            rez.setEquipButton(PlatformBilling.goods.get(getSkuById(type)).priceString
                    + "", true);
            rez.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    CrimeaWarGame.getInstance().billing.buyStuff(getSkuById(finalType));
                    rez.setIsBought(checkSpecialStuffIsBought(finalType));
                }
            });
        }

        rez.setSpecType(type);

        Label desc = new Label(LocaleManager.getString("shop_special_desc_" + getSpecialTextureName(type)),
                new Label.LabelStyle(Assets.getInstance().font22, Color.WHITE));

        // 8 is the value of libGDX Align.left.
        desc.setAlignment(8);
        desc.setWrap(true);

        // The description spans 95% of the background width, starting 5% in.
        desc.setWidth(rez.unlockedMainBG.getWidth() * 0.95f);
        desc.setX(rez.unlockedMainBG.getX() + rez.unlockedMainBG.getWidth() * 0.05f);
        // The label sits 1.3 of its own heights below the element's vertical middle.
        desc.setY(rez.getY() + rez.getHeight() / 2 - desc.getHeight() * 1.3f);

        rez.addActor(desc);

        return rez;
    }

    /**
     * Maps each special type to the billing product id, which is used both for the price lookup
     * and for buyStuff.
     */
    private String getSkuById(SpecialType type) {
        switch (type) {
            case POTIONS_10:
                return "ration_10";
            case POTIONS_30:
                return "ration_30";
            case POTIONS_100:
                return "ration_100";
            case DOUBLE_COINS:
                return "double_coins";
            case MORE_GIFTS:
                return "more_gifts";
        }
        return "";
    }

    /**
     * Only the two one-time goods read a flag from progress; potion packs fall through to false.
     */
    private boolean checkSpecialStuffIsBought(SpecialType type) {
        switch (type) {
            case DOUBLE_COINS:
                return  ProgressManager.getInstance().playerProgress.isHaveDoubleCoins;
            case MORE_GIFTS:
                return ProgressManager.getInstance().playerProgress.isHaveMoreGifts;
        }
        return false;
    }

    // gets texture name for determined main weapon type
    private String getMainWeaponIconTextureName(StuffType type) {
        switch (type) {
            case SHOTGUN:
                return "shotgun";
            case AK:
                return "ak";
            case PPSH:
                return "ppsh";
            case FLAMER:
                return "flamer";
            case SVD:
                return "svd";
        }
        // Any type outside the five main weapons reaches this throw, naming the type.
        throw new NullPointerException("there is no " + type + " in main weapons");
    }

    private String getSpecWeaponIconTextureName(StuffType type) {
        switch (type) {
            case DYNAMITE:
                return "dynamite";
            case MOLOTOV:
                return "molotov";
            case STUN:
                return "stun";
            case GAS:
                return "gas";
            case TRANSFORMER:
                return "transformer";
            case STOP:
                return "stop";
            case NAPALM:
                return "napalm";
        }
        // Any type outside the seven special weapons reaches this throw.
        throw new NullPointerException("there is no " + type + " in main weapons");
    }

    private String getDefenceIconTextureName(StuffType type) {
        switch (type) {
            case ANTI_AIRCRAFT:
                return "anti_aircraft";
            case WIRE:
                return "wire";
            case WOOD:
                return "wood";
            case FENCES:
                return "fences";
            case METAL:
                return "metal";
        }
        // Any type outside the five defence items reaches this throw.
        throw new NullPointerException("there is no " + type + " in main weapons");
    }

    /**
     * All three potion packs share the "bottle" name, so they also share an icon, a title key and
     * a description key.
     */
    private String getSpecialTextureName(SpecialType type) {
        switch (type) {
            case POTIONS_10:
            case POTIONS_30:
            case POTIONS_100:
                return "bottle";
            case DOUBLE_COINS:
                return "coins";
            case MORE_GIFTS:
                return "pack";
        }
        throw new NullPointerException("there is no " + type + " in special");
    }

    /**
     * The potion titles fill one format string with the pack size (10, 30 or 100); the one-time
     * goods use plain strings.
     */
    private String getTitleSpecStuff(SpecialType type) {
        switch (type) {
            case POTIONS_10:
                return LocaleManager.getLocaleBundle().format("shop_special_label_" + getSpecialTextureName(type), 10);
            case POTIONS_30:
                return LocaleManager.getLocaleBundle().format("shop_special_label_" + getSpecialTextureName(type), 30);
            case POTIONS_100:
                return LocaleManager.getLocaleBundle().format("shop_special_label_" + getSpecialTextureName(type), 100);
            case DOUBLE_COINS:
                return LocaleManager.getString("shop_special_label_" + getSpecialTextureName(type));
            case MORE_GIFTS:
                return LocaleManager.getString("shop_special_label_" + getSpecialTextureName(type));
        }
        throw new NullPointerException("there is no " + type + " in special");
    }

    /**
     * The level number is shown in the "shop_unlock" text. Any type not listed gets 0, the same as
     * the shotgun.
     */
    public static int getUnlockLevel(StuffType weaponType) {
        switch (weaponType) {
            case SHOTGUN:
                return 0;
            case AK:
                return 12;
            case PPSH:
                return 6;
            case FLAMER:
                return 34;
            case SVD:
                return 48;
            case STUN:
                return 7;
            case GAS:
                return 20;
            case MOLOTOV:
                return 3;
            case NAPALM:
                return 27;
            case DYNAMITE:
                return 1;
            case TRANSFORMER:
                return 22;
            case STOP:
                return 39;
            case ANTI_AIRCRAFT:
                return 10;
            case FENCES:
                return 16;
            case WIRE:
                return 32;
            case WOOD:
                return 8;
            case METAL:
                return 45;
        }
        return 0;
    }

    /**
     * Dispatches to the icon name lookup for the type's category; a type in none of the three
     * categories throws.
     */
    String getStuffIconTextureText(StuffType type) {
        if (type.isMainWeapon()) {
            return getMainWeaponIconTextureName(type);
        } else if (type.isSpecWeapon()) {
            return getSpecWeaponIconTextureName(type);
        } else if (type.isDefenceStuff()) {
            return getDefenceIconTextureName(type);
        } else {
            throw new NullPointerException("Wrong stuff " + type);
        }
    }

    /**
     * This is separate from setScale. It scales the panel, and if the tutorial is open it also
     * rescales the lifted button, which lives under mainTable and so does not inherit this table's
     * scale. Its position is rebuilt from the shotgun button's stage coordinates, which are read
     * after the new scale is applied.
     */
    public void SetScale(float s) {
        setScale(s);
        Gdx.app.log(getClass().getName(), "tutorial " + getX());
        if (tutorialGroup != null) {
            Vector2 shotgunButtonPosition = new Vector2();
            shotgunButtonPosition = shotgunButton.localToStageCoordinates(shotgunButtonPosition);
            shotgunButtonElement.setScale(s);
            shotgunButtonElement.setPosition(shotgunButtonPosition.x, shotgunButtonPosition.y + getY() * s);
        }
    }

    @Override
    public void disappear() {
    }

    /**
     * One tab page: an optional row of side slots plus a vertically scrolling list. Its
     * constructor reads the outer table's size, so it must run after create() has sized the panel.
     */
    public class WeaponsTable extends Group {

        SideWeaponsButtons specSideButtons;
        private VerticalScrollablePane scrollPane;

        public WeaponsTable() {

            scrollPane = new VerticalScrollablePane();
            scrollPane.setScrollingDisabled(true, false);
            // The pane is 80% of the panel width times its current x scale, and 69% of its height;
            // horizontal scrolling is disabled.
            scrollPane.setSize(ShopCenterTable.this.getWidth() * 0.8f * ShopCenterTable.this.getScaleX(), ShopCenterTable.this.getHeight() * 0.69f);
            scrollPane.setPageSpacing(0f);
            this.addActor(scrollPane);
        }

        /**
         * The list must be non-empty, because the width is taken from the first element. The x
         * position divides by 2.1 rather than 2, which shifts the pane slightly left of center.
         * For example, a panel of 1000 and elements of 700 give x = 500 - 333.3 = 166.7, where
         * true centering would give 150.
         */
        public void addElements(ArrayList<Group> elements) {
            for (Group ele : elements) {
                scrollPane.addPage(ele);
            }
            scrollPane.setWidth(elements.get(0).getWidth());
            scrollPane.setPosition(ShopCenterTable.this.getWidth() / 2f - scrollPane.getWidth() / 2.1f, 0f);
        }

        /**
         * Every page must be an ElementOfList. The two one-time goods re-read their owned flags
         * here, so the page reflects a purchase whenever it is refreshed.
         */
        public void updateButtons() {
            for (Actor page : scrollPane.getPages()) {
                ElementOfList eof = ((ElementOfList) page);
                eof.update();
                if (eof.getSpecialType() == SpecialType.DOUBLE_COINS) {
                    eof.setIsBought(checkSpecialStuffIsBought(SpecialType.DOUBLE_COINS));
                }
                if (eof.getSpecialType() == SpecialType.MORE_GIFTS) {
                    eof.setIsBought(checkSpecialStuffIsBought(SpecialType.MORE_GIFTS));
                }
            }
        }

        /**
         * The argument is the number of side slots to create.
         */
        public void createSideButtons(int i) {
            specSideButtons = new SideWeaponsButtons(ShopCenterTable.this, i);
            addActor(specSideButtons);
        }
    }

    /**
     * Runs only while progress says the shop was never opened, and needs create() to have run and
     * a stage to be present. It builds a full-stage overlay from a Pixmap filled with black at 0.4
     * alpha. The shotgun's right button element is moved into the overlay at the same stage spot.
     * A two-frame hand animation loops every 0.5 s and points at the button, and a tip is shown
     * beside it.
     */
    void createTutorial() {
        if (!ProgressManager.getInstance().playerProgress.isShopOpenedBefore) {
            tutorialGroup = new Group();
            Pixmap bgPixmap = new Pixmap((int) getStage().getWidth(), (int) getStage().getHeight(), Pixmap.Format.RGBA4444);
            bgPixmap.setColor(0, 0, 0, 0.4f);
            bgPixmap.fill();
            final Image substrate = new Image(new Texture(bgPixmap));
            tutorialGroup.addActor(substrate);

            Vector2 shotgunButtonPosition = new Vector2();
            // The stage position is read before the element is detached, while it still sits
            // inside the shotgun element.
            shotgunButtonPosition = shotgunButton.localToStageCoordinates(shotgunButtonPosition);
            // Removing the element first detaches it from its old parent before it joins the
            // overlay. The zero origin makes later SetScale calls grow it from its bottom-left
            // corner.
            shotgunButtonElement.remove();
            shotgunButtonElement.setOrigin(0, 0);
            tutorialGroup.addActor(shotgunButtonElement);
            shotgunButtonElement.setPosition(shotgunButtonPosition.x, shotgunButtonPosition.y + tabsWindow.get(0).scrollPane.getHeight() - shotgunElement.getHeight() - getY());

            TextureAtlas shopAtlas = Assets.getInstance().get("textures/shop/shop-images.txt", TextureAtlas.class);
            Array<TextureAtlas.AtlasRegion> playerStandAnimationRegions = new Array<TextureAtlas.AtlasRegion>();
            playerStandAnimationRegions.add(shopAtlas.findRegion("hand-1"));
            playerStandAnimationRegions.add(shopAtlas.findRegion("hand-2"));
            Animation handAnimation = new Animation(0.5f, playerStandAnimationRegions, Animation.PlayMode.LOOP);
            hand = new AnimatedSprite(handAnimation);
            // The hand sits 20% of the button width to the left and half its height below the
            // lifted element, in this table's offset.
            hand.setSpritePosition(getX() + shotgunButtonElement.getX() - shotgunButton.getWidth() * 0.2f,
                    getY() + shotgunButtonElement.getY() - shotgunButton.getHeight() * 0.5f);
            tutorialGroup.addActor(hand);

            final TipsTable tipsTable = new TipsTable();
            tipsTable.init(getStage(), LocaleManager.getString("shop_tip"));

            tutorialGroup.addActor(tipsTable);
            shotgunButtonElement.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    ((TwoButtonsElement) shotgunElement).placeRightButton(shotgunButtonElement);
                    shotgunButtonElement.setScale(1f);
                    tipsTable.remove();
                    substrate.remove();
                    hand.remove();
                    // Setting and saving the flag keeps the tutorial from appearing on later
                    // visits.
                    ProgressManager.getInstance().playerProgress.isShopOpenedBefore = true;
                    ProgressManager.getInstance().saveGameProgress();

                    // Detaching the listener makes this cleanup run only on the first click.
                    shotgunButtonElement.removeListener(this);
                }
            });

            // The overlay goes onto the parent table rather than this one, so it is not scaled or
            // clipped with the panel.
            mainTable.addActor(tutorialGroup);
        }
    }
}
