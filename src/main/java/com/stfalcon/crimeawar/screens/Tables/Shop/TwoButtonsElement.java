/*
 * Shows one shop entry for a stuff type as either a locked panel with an unlock-price button or an
 * unlocked panel with two purchase buttons and a level bar. The left button buys ammo and the
 * right button buys an upgrade. show() builds the group that matches isAvailable and then calls
 * update(), which reads ProgressManager's player progress and BalanceGunsValues to refresh button
 * textures, prices, ammo count and the level bar. Click handlers check the purchase with
 * playerProgress, apply it, then save progress and call shopMainTable.updateValues(); when coins
 * are short they open the buy-coins table instead. setAllTexts has to run before show(), because
 * the builders read the stored texts when they create their labels.
 */
package com.stfalcon.crimeawar.screens.Tables.Shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceGunsValues;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.Defence;
import com.stfalcon.crimeawar.progress.SpecialWeapon;
import com.stfalcon.crimeawar.progress.Weapon;
import com.stfalcon.crimeawar.screens.ButtonActor;
import com.stfalcon.crimeawar.screens.Tables.TutorialTable;
import com.stfalcon.crimeawar.utils.StuffType;

class TwoButtonsElement extends ElementOfList {
    /**
     * Price and limit table for this type, passed to every playerProgress check; unlockPrice,
     * ammoPrice, the upgradePrice array and maxLevel are read from it here.
     */
    private BalanceGunsValues balanceGunsValues;

    /**
     * unlockGroup holds the locked-state actors and upgradeGroup the unlocked-state actors;
     * update() attaches one and detaches the other.
     */
    private Group unlockGroup;
    private Group upgradeGroup;

    private ButtonActor leftButton;
    private ButtonActor rightButton;

    private Image leftCoin;
    private Image rightCoin;
    private Label leftBottomText;
    private Label rightBottomText;
    private Image unlockCoin;
    private String unlockPrice;
    private Label unlockPriceLabel;
    private Group unlockPriceGroup;
    /**
     * Read only when createAvailableTable builds its labels, so changing them afterwards does not
     * change labels already built.
     */
    String leftTopText;
    String rightTopText;
    private String unlockHint;
    private Label unlockHintLabel;
    private ButtonActor unlockRightWood;

    private Label ammoCountText;

    /**
     * Level bar currently inside upgradeGroup; update() builds a new one on each call.
     */
    private UpgradeProgressBar upgradeTab;
    private Group rightElement;
    /**
     * Checkmark for single-use defences that are already owned; update() makes a new one only when
     * none is attached.
     */
    private Image checked;
    private ShopCenterTable shopMainTable;

    /**
     * Atlas region name used for both purchase buttons: true gives "button-light" (purchase
     * possible) and false gives "button-grey".
     */
    public static String getButtonRegionName(boolean higlight) {
        return "button-" + (higlight ? "light" : "grey");
    }

    /**
     * Only stores references; no actors exist until show() runs.
     */
    TwoButtonsElement(ShopCenterTable shopMainTable, StuffType type, BalanceGunsValues balanceGunsValues, String name, Image image, boolean isVisible, boolean isAvailable) {
        super(shopMainTable, type, name, image, isVisible, isAvailable);
        this.shopMainTable = shopMainTable;
        this.balanceGunsValues = balanceGunsValues;

    }


    /**
     * Upgrade purchase: it buys when affordable and not at max level, and opens the buy-coins
     * table when not affordable but not maxed. At max level nothing happens. Progress is saved and
     * the shop refreshed in every case, including when nothing changed.
     */
    public void onRightClick() {
        if (ProgressManager.getInstance().playerProgress.isCanBeBoughtUpgrade(type, balanceGunsValues) && ProgressManager.getInstance().playerProgress.isNotFullUpdate(type, balanceGunsValues)) {
            ProgressManager.getInstance().playerProgress.upgradeWeapon(type, balanceGunsValues);
            AudioManager.playSound(Assets.getInstance().sounds.get("buy"));
        } else if (!ProgressManager.getInstance().playerProgress.isCanBeBoughtUpgrade(type, balanceGunsValues) && ProgressManager.getInstance().playerProgress.isNotFullUpdate(type, balanceGunsValues)) {
            shopMainTable.showBuyCoinsForRealMoneyTable();
        }
        ProgressManager.getInstance().saveGameProgress();
        shopMainTable.updateValues();
    }

    /**
     * Ammo purchase. Progress is saved only after a successful buy. When the buy fails, the shop
     * is refreshed and the buy-coins table opens only if ammo is not full, so full ammo just
     * refreshes.
     */
    public void onLeftClick() {
        if (ProgressManager.getInstance().playerProgress.isStuffAmmoCanBeBought(type, balanceGunsValues) && ProgressManager.getInstance().playerProgress.isAmmoNotFull(type, balanceGunsValues)) {
            ProgressManager.getInstance().playerProgress.buyStuffAmmo(type, balanceGunsValues);
            AudioManager.playSound(Assets.getInstance().sounds.get("buy"));
            ProgressManager.getInstance().saveGameProgress();
            shopMainTable.updateValues();
        } else {
            shopMainTable.updateValues();
            if (ProgressManager.getInstance().playerProgress.isAmmoNotFull(type, balanceGunsValues) && !ProgressManager.getInstance().playerProgress.isStuffAmmoCanBeBought(type, balanceGunsValues)) {
                shopMainTable.showBuyCoinsForRealMoneyTable();
            }
        }

    }


    /**
     * Returns whether the unlock succeeded; the unlock button uses this to decide on
     * auto-equipping. isAvailable is set before update() so update() takes the unlocked branch,
     * which lazily builds upgradeGroup and swaps it in.
     */
    public boolean onUnlockClick() {
        if (ProgressManager.getInstance().playerProgress.isUserCanBought(balanceGunsValues.unlockPrice)) {
            ProgressManager.getInstance().playerProgress.unlockStuff(type, balanceGunsValues);
            AudioManager.playSound(Assets.getInstance().sounds.get("buy"));
            isAvailable = true;
            update();
            ProgressManager.getInstance().saveGameProgress();
            shopMainTable.updateValues();
            return true;
        } else {
            shopMainTable.updateValues();
            shopMainTable.showBuyCoinsForRealMoneyTable();
            return false;
        }
    }

    @Override
    public void showTutorialTable(float scaleStage, float scaleItem) {
        // The tutorial gets a new Image that shares this entry's drawable, so the entry's own
        // image stays where it is in the list.
        TutorialTable messageTable = new TutorialTable(type, shopMainTable.mainTable, new Image(image.getDrawable()));
        // Centres the message on the stage, e.g. stage width 1280 and table width 600 give x = 640
        // - 300 = 340.
        messageTable.appearWithScale(scaleStage, scaleItem, shopMainTable.mainTable.getStage().getWidth() / 2 - messageTable.getWidth() / 2, shopMainTable.mainTable.getStage().getHeight() / 2 - messageTable.getHeight() / 2);
        shopMainTable.mainTable.addActor(messageTable);
    }

    @Override
    public void onEquipButtonClicked() {
        // Puts this type into the first empty side slot of the current tab's spec buttons, then
        // redraws that tab's buttons.
        ShopCenterTable.WeaponsTable tableWeapClass = shopMainTable.tabsWindow.get(shopMainTable.currentTabIndex);
        if (tableWeapClass != null) {
            tableWeapClass.specSideButtons.setStuffInFirstEmpty(type);
            shopMainTable.tabsWindow.get(shopMainTable.currentTabIndex).updateButtons();
        }
    }

    @Override
    public void update() {
        super.update();
        if (isAvailable) {
            // Covers an entry that was shown locked and has just been unlocked: its unlocked
            // actors are built on first need.
            if (upgradeGroup == null) {
                createAvailableTable();
            }


            // Runs only when the unlocked panel is first attached: it drops the locked panel and
            // starts a 4-second pulse of the image (scale 1 → 1.1 → 1) that repeats forever.
            if (!upgradeGroup.hasParent()) {
                if (unlockGroup != null) {
                    unlockGroup.remove();
                }
                RepeatAction action = Actions.forever(
                        Actions.sequence(
                                Actions.scaleTo(1.1f, 1.1f, 2),
                                Actions.scaleTo(1, 1, 2)));
                if (!image.getActions().contains(action, false))
                    image.addAction(action);
                // The origin is centred so the pulse grows around the middle of the image and not
                // from its corner.
                image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
            }
            // scene2d's addActor first detaches an actor from its current parent, so calling it on
            // every update keeps a single copy.
            addActor(upgradeGroup);


            // The left button lights only when ammo is affordable and not full. The right button
            // lights whenever an upgrade is affordable.
            boolean isNeedHighlight = (ProgressManager.getInstance().playerProgress.isStuffAmmoCanBeBought(type, balanceGunsValues) && ProgressManager.getInstance().playerProgress.isAmmoNotFull(type, balanceGunsValues));
            boolean isNeedHighlightGun = ProgressManager.getInstance().playerProgress.isCanBeBoughtUpgrade(type, balanceGunsValues);
            // Stops the pulse when neither purchase is possible; the pulse starts again only when
            // upgradeGroup is next attached.
            if (!isNeedHighlight && !isNeedHighlightGun) {
                image.clearActions();
            }

            leftButton.setTexture(Assets.getInstance().get(ShopMainTable.shopWeapon, TextureAtlas.class).findRegion(getButtonRegionName(isNeedHighlight)));
            rightButton.setTexture(Assets.getInstance().get(ShopMainTable.shopWeapon, TextureAtlas.class).findRegion(getButtonRegionName(isNeedHighlightGun)));


            // The label keeps the width it got from its "10000" placeholder. Right alignment at x
            // = coin.x - width puts the text's end against the coin. Vertically it is centred on
            // the coin: coin y 10 and height 40 with label height 20 give 10 + 20 - 10 = 20.
            leftBottomText.setText(String.valueOf(balanceGunsValues.ammoPrice));
            leftBottomText.setY(leftCoin.getY() + leftCoin.getHeight() / 2 - leftBottomText.getHeight() / 2);
            leftBottomText.setAlignment(Align.right);
            leftBottomText.setX(leftCoin.getX() - leftBottomText.getWidth());

            // The upgrade price is upgradePrice indexed by the current level, and a missing
            // progress entry uses index 0. Level maxLevel - 1 gives the marker -999 for maxed. For
            // example, with maxLevel 5, level 2 costs upgradePrice[2] and level 4 shows MAX.
            int currentUpgradePrice = -1;
            // The three branches share one pattern but read different progress maps (weapons,
            // specWeapons, defences), each keyed by type.name().
            if (type.isMainWeapon()) {
                Weapon weapon = ProgressManager.getInstance().playerProgress.weapons.get(type.name());
                if (weapon == null) {
                    currentUpgradePrice = balanceGunsValues.upgradePrice[0];
                } else {
                    if (weapon.level != balanceGunsValues.maxLevel - 1)
                        currentUpgradePrice = balanceGunsValues.upgradePrice[weapon.level];
                    else {
                        currentUpgradePrice = -999;
                    }
                }
            } else if (type.isSpecWeapon()) {
                SpecialWeapon weapon = ProgressManager.getInstance().playerProgress.specWeapons.get(type.name());
                if (weapon == null) {
                    currentUpgradePrice = balanceGunsValues.upgradePrice[0];
                } else {
                    if (weapon.level != balanceGunsValues.maxLevel - 1)
                        currentUpgradePrice = balanceGunsValues.upgradePrice[weapon.level];
                    else {
                        currentUpgradePrice = -999;
                    }
                }
            } else {
                Defence defence = ProgressManager.getInstance().playerProgress.defences.get(type.name());
                if (defence == null) {
                    currentUpgradePrice = balanceGunsValues.upgradePrice[0];
                } else {
                    if (defence.level != balanceGunsValues.maxLevel - 1)
                        currentUpgradePrice = balanceGunsValues.upgradePrice[defence.level];
                    else {
                        currentUpgradePrice = -999;
                    }
                }
            }
            // A maxed entry shows "MAX" and loses its coin icon; the removed coin keeps its
            // coordinates, so the placement below still works.
            if (currentUpgradePrice == -999) {
                rightBottomText.setText("MAX");
                rightCoin.remove();
            } else {
                rightBottomText.setText(String.valueOf(currentUpgradePrice));
            }
            rightBottomText.setY(rightCoin.getY() + rightCoin.getHeight() / 2 - rightBottomText.getHeight() / 2);
            rightBottomText.setAlignment(Align.right);
            rightBottomText.setX(rightCoin.getX() - rightBottomText.getWidth());


            // A defence with maxAmmo 1 shows no count. Its label is dropped and nulled for good,
            // and a checkmark appears at the image's right edge once the count is above zero.
            if (type.isDefenceStuff() && balanceGunsValues.maxAmmo == 1) {
                if (ammoCountText != null) {
                    ammoCountText.remove();
                    ammoCountText = null;
                }
                if (ProgressManager.getInstance().playerProgress.getDefenceForShopByType(type).count > 0) {
                    if (checked == null || !checked.hasParent()) {
                        checked = new Image(Assets.getInstance().get(ShopMainTable.shopImages, TextureAtlas.class).findRegion("confirm"));
                        checked.setPosition(image.getX() + image.getWidth() - checked.getWidth(), image.getY() - 5);
                        addActor(checked);
                    }
                }
            } else {
                int count = ProgressManager.getInstance().playerProgress.getStuffCountForShop(type);

                // A negative count shows as empty text.
                ammoCountText.setText(count < 0 ? "" : String.valueOf(count));
                // Measures the text again in font32 so the glyph width is current. The label's
                // right edge then sits 20 px inside the background's right edge, after the width
                // is scaled by the font scale.
                ammoCountText.getGlyphLayout().setText(Assets.getInstance().font32, ammoCountText.getText());
                ammoCountText.setPosition(imageBG.getX() + imageBG.getWidth() - ammoCountText.getGlyphLayout().width * ammoCountText.getFontScaleX() - 20, imageBG.getY());
            }


            setVisibilityEquipButton();
            int level = ProgressManager.getInstance().playerProgress.getStuffLevelForShop(type);
            if (upgradeTab != null) {
                if (upgradeTab.isNeedUpdate(level, isNeedHighlightGun)) {
                    upgradeTab.remove();
                }
            }
            // The bar gets maxLevel, the current level and whether an upgrade is affordable, and
            // is anchored 15 px in from the top-right of the unlocked background.
            upgradeTab = new UpgradeProgressBar(balanceGunsValues.maxLevel, level, isNeedHighlightGun);
            upgradeTab.setPosition(unlockedMainBG.getX() + unlockedMainBG.getWidth() - upgradeTab.getWidth() - 15, unlockedMainBG.getHeight() - upgradeTab.getHeight() - 15);
            upgradeGroup.addActor(upgradeTab);


            // Refreshes the current tab's side buttons, and only when tabs exist and that tab has
            // them.
            if (shopMainTable.tabsWindow.size() > 0)
                if (shopMainTable.tabsWindow.get(shopMainTable.currentTabIndex).specSideButtons != null)
                    shopMainTable.tabsWindow.get(shopMainTable.currentTabIndex).specSideButtons.update();

        } else {
            // Going back to locked swaps the panels only if the unlocked panel is attached.
            if (upgradeGroup != null) {
                if (upgradeGroup.hasParent()) {
                    upgradeGroup.remove();
                    addActor(unlockGroup);
                }
            }

            // The hint wraps, centred, inside a 220×90 box at x = 197.
            unlockHintLabel.setText(unlockHint);
            unlockHintLabel.setFontScale(1.1f);
            unlockHintLabel.setAlignment(Align.center);
            unlockHintLabel.setSize(220, 90);
            unlockHintLabel.setWrap(true);
            unlockHintLabel.setPosition(197, 0);

            // The unlock price is right-aligned against the coin the same way as the purchase
            // prices.
            unlockPriceLabel.setText(unlockPrice);
            unlockPriceLabel.setY(unlockCoin.getY() + unlockCoin.getHeight() / 2 - unlockPriceLabel.getHeight() / 2);
            unlockPriceLabel.setAlignment(Align.right);
            unlockPriceLabel.setX(unlockCoin.getX() - unlockPriceLabel.getWidth());
            unlockPriceLabel.setTouchable(Touchable.disabled);
            // Measures the text in font22 so the glyph width and height used for the group's size
            // match the current price text.
            unlockPriceLabel.getGlyphLayout().setText(Assets.getInstance().font22, unlockPriceLabel.getText());

            // The group's height is the larger of coin and text. Its width is coin + scaled text +
            // a 5 px gap, e.g. 40 + 60 + 5 = 105.
            unlockPriceGroup.setHeight(unlockCoin.getHeight() > unlockPriceLabel.getGlyphLayout().height ? unlockCoin.getHeight() : unlockPriceLabel.getGlyphLayout().height);
            unlockPriceGroup.setWidth(unlockCoin.getWidth() + unlockPriceLabel.getGlyphLayout().width * unlockPriceLabel.getFontScaleX() + 5);

            // Centres the price group horizontally on the unlock button, 25 px above its bottom.
            unlockPriceGroup.setPosition(unlockRightWood.getX() + unlockRightWood.getWidth() / 2 - unlockPriceGroup.getWidth() / 2,
                    unlockRightWood.getY() + 25);
        }
    }

    /**
     * Only stores the four texts; call this before show(), because the builders read these values
     * when they create labels.
     */
    public void setAllTexts(String leftButtonLabel15, String rightButtonLabel2,
                            String unlockHint, String unlockPrice) {
        this.leftTopText = leftButtonLabel15;
        this.rightTopText = rightButtonLabel2;
        this.unlockHint = unlockHint;
        this.unlockPrice = unlockPrice;
    }

    /**
     * Clears and detaches the locked panel, then builds the unlocked actors without attaching
     * them; update() does the attaching. Returns this for chaining.
     */
    public ElementOfList createAvailableTable() {
        if (unlockGroup != null) {
            unlockGroup.clear();
            unlockGroup.remove();
        }
        upgradeGroup = new Group();

        // The starting texture reflects ammo affordability only; update() replaces it using the
        // full highlight rule.
        leftButton = new ButtonActor(Assets.getInstance().get(ShopMainTable.shopWeapon, TextureAtlas.class).findRegion(getButtonRegionName(
                ProgressManager.getInstance().playerProgress.isStuffAmmoCanBeBought(type, balanceGunsValues)))) {
            @Override
            public void click() {
                // The base click runs before the purchase handler.
                super.click();
                onLeftClick();
            }
        };
        // The left button sits 5 px in from the background's left edge and 5 px above the bottom.
        leftButton.setPosition(unlockedMainBG.getX() + 5, 5);
        upgradeGroup.addActor(leftButton);

        Label leftTopLabel = new Label(leftTopText, new Label.LabelStyle(Assets.getInstance().font22, Color.WHITE));
        leftTopLabel.setPosition(leftButton.getX() + 5, leftButton.getY() + leftButton.getHeight() - leftTopLabel.getHeight());
        leftTopLabel.setTouchable(Touchable.disabled);
        upgradeGroup.addActor(leftTopLabel);

        leftCoin = new Image(Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("coin-icon"));
        leftCoin.setPosition(leftButton.getX() + leftButton.getWidth() - leftCoin.getWidth() - 5, leftButton.getY() + 5);
        leftCoin.setTouchable(Touchable.disabled);
        upgradeGroup.addActor(leftCoin);

        // The "10000" placeholder sets the label's width, and update() later positions the label
        // by that width.
        leftBottomText = new Label("10000", new Label.LabelStyle(Assets.getInstance().font22, Color.WHITE));
        leftBottomText.setTouchable(Touchable.disabled);
        upgradeGroup.addActor(leftBottomText);

        // Right button



        rightElement = new Group();
        // The right button, its labels and its coin sit in their own group so it can be moved or
        // swapped as one unit (see placeRightButton and getRightElement).
        upgradeGroup.addActor(rightElement);
        rightButton = new ButtonActor(Assets.getInstance().get(ShopMainTable.shopWeapon, TextureAtlas.class).findRegion(getButtonRegionName(ProgressManager.getInstance().playerProgress.isCanBeBoughtUpgrade(type, balanceGunsValues)))) {
            @Override
            public void click() {
                super.click();
                onRightClick();
            }
        };
        // Only the group is placed in the right corner; its children use coordinates relative to
        // the group, starting at 0,0.
        rightElement.setPosition(unlockedMainBG.getX() + unlockedMainBG.getWidth() - rightButton.getWidth() - 5, 5);
        rightButton.setPosition(0, 0);
        rightElement.addActor(rightButton);

        Label rightTopLabel = new Label(rightTopText, new Label.LabelStyle(Assets.getInstance().font22, Color.WHITE));
        rightTopLabel.setPosition(rightButton.getX() + 5, rightButton.getY() + leftButton.getHeight() - rightTopLabel.getHeight());
        rightTopLabel.setTouchable(Touchable.disabled);
        rightElement.addActor(rightTopLabel);

        rightCoin = new Image(Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("coin-icon"));
        rightCoin.setPosition(rightButton.getX() + rightButton.getWidth() - rightCoin.getWidth() - 5, rightButton.getY() + 5);
        rightCoin.setTouchable(Touchable.disabled);
        rightElement.addActor(rightCoin);

        rightBottomText = new Label("10000", new Label.LabelStyle(Assets.getInstance().font22, Color.WHITE));
        rightBottomText.setTouchable(Touchable.disabled);
        rightElement.addActor(rightBottomText);


        // Placeholder count text that update() replaces; it is also dropped entirely for
        // single-use defences.
        ammoCountText = new Label("19990", new Label.LabelStyle(Assets.getInstance().font32, Color.WHITE));
        ammoCountText.setTouchable(Touchable.disabled);
        upgradeGroup.addActor(ammoCountText);

        return this;
    }

    /**
     * A horizontal row of image blocks for the level: done blocks, at most one "next" block when
     * an upgrade is affordable, then not-done blocks.
     */
    class UpgradeProgressBar extends Group {
        private final String notUpgraded = "textures/shop/upgradeNot.png";
        private final String alreadyUpgraded = "textures/shop/upgradeDone.png";
        private final String potentialUpgraded = "textures/shop/upgradeNext.png";

        private final int currentLevel;
        private final boolean isPossible;


        /**
         * The bar draws lvl + 1 done blocks and one next block if isPossible. It then draws
         * not-done blocks for i from currentLevel + (possible ? 1 : 0) + 1 up to maxPriceCount.
         * With max 5 and lvl 1 this gives 2 done, 1 next and 2 not-done when possible, or 2 done
         * and 3 not-done when not.
         */
        public UpgradeProgressBar(int maxPriceCount, int lvl, boolean isPossible) {
            // Width starts at zero because addBlock uses the current width as the next block's x.
            setSize(0, 0);
            clear();
            this.currentLevel = lvl + 1;
            this.isPossible = isPossible;

            for (int i = 0; i < currentLevel; i++) {
                addBlock(alreadyUpgraded);
            }
            if (isPossible) {
                addBlock(potentialUpgraded);
            }
            for (int i = currentLevel + (isPossible ? 1 : 0) + 1; i <= maxPriceCount; i++) {
                addBlock(notUpgraded);
            }


        }

        /**
         * Appends a block at the right end, grows the width by the block's width, and sets the
         * height to the block's height.
         */
        private void addBlock(String path) {
            Image image = new Image(Assets.getInstance().get(path, Texture.class));
            image.setPosition(getWidth(), 0);
            addActor(image);
            setSize(getWidth() + image.getWidth(), image.getHeight());
        }

        /**
         * True when the stored level or the affordability flag differs from the given values.
         */
        public boolean isNeedUpdate(int lvl, boolean isPossibleNow) {
            if (currentLevel != lvl || isPossible != isPossibleNow) {
                return true;
            }
            return false;
        }
    }

    /**
     * Builds the locked panel and attaches it at once, unlike createAvailableTable.
     */
    private ElementOfList createUnAvailableTable() {
        unlockGroup = new Group();

        unlockHintLabel = new Label(unlockHint, new Label.LabelStyle(Assets.getInstance().font22, Color.WHITE));
        unlockGroup.addActor(unlockHintLabel);

        unlockRightWood = new ButtonActor(Assets.getInstance().get(ShopMainTable.shopUnlock, TextureAtlas.class).findRegion("unlock-panel-dark")) {
            @Override
            public void click() {
                super.click();
                // After a successful unlock, non-defence stuff is equipped into the first empty
                // slot right away.
                if (onUnlockClick() && !type.isDefenceStuff())
                    onEquipButtonClicked();
            }
        };
        unlockRightWood.setPosition(unlockedMainBG.getX() + unlockedMainBG.getWidth() - unlockRightWood.getWidth(), 0);
        unlockGroup.addActor(unlockRightWood);

        Label buttonText = new Label(LocaleManager.getString("shop_btn_unlock_now"), new Label.LabelStyle(Assets.getInstance().font22, Color.WHITE));
        buttonText.setTouchable(Touchable.disabled);
        buttonText.setPosition(
                unlockRightWood.getX() + unlockRightWood.getWidth() / 2 - buttonText.getWidth() / 2,
                unlockRightWood.getY() + unlockRightWood.getHeight() - buttonText.getHeight() - 5);
        unlockGroup.addActor(buttonText);

        unlockPriceGroup = new Group();
        unlockPriceGroup.setTouchable(Touchable.disabled);
        unlockCoin = new Image(Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("coin-icon"));
        unlockCoin.setTouchable(Touchable.disabled);
        // Places the coin by measuring the price text in font62 with the game's shared glyph
        // layout and taking 35% of its width, e.g. 100 px gives x = 35.
        CrimeaWarGame.glyphLayout.setText(Assets.getInstance().font62, unlockPrice);
        unlockCoin.setX(CrimeaWarGame.glyphLayout.width * 0.35f);
        unlockPriceGroup.addActor(unlockCoin);

        unlockPriceLabel = new Label(unlockPrice, new Label.LabelStyle(Assets.getInstance().font22, Color.WHITE));
        unlockPriceGroup.addActor(unlockPriceLabel);

        unlockGroup.addActor(unlockPriceGroup);
        addActor(unlockGroup);
        return this;
    }

    /**
     * Builds the panel that matches the current availability, then fills it with live values.
     */
    public void show() {
        if (isAvailable) {
            createAvailableTable();
        } else {
            createUnAvailableTable();
        }
        update();
    }

    /**
     * Swaps in a caller-supplied group as the right element and places it in the same corner. It
     * uses rightButton's width, so createAvailableTable must have run first.
     */
    public void placeRightButton(Group upGroup) {
        rightElement = upGroup;
        rightElement.setPosition(unlockedMainBG.getX() + unlockedMainBG.getWidth() - rightButton.getWidth() - 5, 5);
        upgradeGroup.addActor(rightElement);
    }

    public ButtonActor getRightButton() {
        return rightButton;
    }

    public Group getRightElement() {
        return rightElement;
    }
}
