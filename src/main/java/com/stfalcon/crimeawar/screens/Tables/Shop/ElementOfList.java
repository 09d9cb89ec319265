/*
 * Builds one row of the shop list as a scene2d Group: a slot with the item image, a name panel, an
 * optional notes button, a lock overlay, and an equip button with its label. Grey "locked"
 * backgrounds sit on top of the blue slot and red panel until update() strips them once
 * isAvailable is true. The hook methods showTutorialTable and onEquipButtonClicked are called from
 * the click handlers but do nothing here, so the owning code overrides them. The equip button is
 * shown either through setEquipButton's flag or through setVisibilityEquipButton, which reads
 * player progress for the row's type.
 */
package com.stfalcon.crimeawar.screens.Tables.Shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.entities.special.SpecialType;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.SpecialWeapon;
import com.stfalcon.crimeawar.progress.Weapon;
import com.stfalcon.crimeawar.screens.ButtonActor;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.StuffType;

class ElementOfList extends Group {

    /**
     * Set only by the constructor that takes a StuffType; setVisibilityEquipButton dereferences
     * it, so rows built through the other constructors must not call that method.
     */
    StuffType type;

    Image imageBG;
    private Image imageLockedBG;
    /**
     * update() removes the locked overlays only while this is true, so the owner sets it before
     * calling update().
     */
    boolean isAvailable = false;
    Image image;
    private Image lock;
    Image unlockedMainBG;
    private ButtonActor equipButton;
    private Label equipLabel;
    Image lockedMainBG;
    private SpecialType specialType;

    ElementOfList(final ShopCenterTable shopCenterTable, String name, Image image, boolean isAvailable,
                  boolean drawNotesBtn, boolean isBought
    ) {
        super();

        this.isAvailable = isAvailable;

        imageBG = new Image(Assets.getInstance().get(ShopMainTable.shopWeaponIcon, TextureAtlas.class).findRegion(
                "weapon-slot-big-blue"));
        imageBG.setPosition(20, 0);
        addActor(imageBG);

        // Added after imageBG at the same position, so it draws over the blue slot, because a
        // Group draws its children in insertion order.
        imageLockedBG = new Image(Assets.getInstance().get(ShopMainTable.shopWeaponIcon, TextureAtlas.class).findRegion(
                "weapon-slot-big-grey"
        ));
        imageLockedBG.setPosition(20, 0);
        addActor(imageLockedBG);

        this.image = image;
        // Centres the item image over the slot, e.g. slot width 160 and image width 100 give x =
        // 20 + 80 - 50 = 50.
        this.image.setPosition(imageBG.getX() + imageBG.getWidth() / 2 - this.image.getWidth() / 2, imageBG.getY() +
                imageBG.getHeight() / 2 - this.image.getHeight() / 2);
        this.image.addListener(new com.stfalcon.crimeawar.utils.ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The x sent is the great-grandparent group's x plus the image's centre x, and the
                // y is this row's y plus half the image height.
                showTutorialTable(ElementOfList.this.image.getParent().getParent().getParent().getX() +
                                ElementOfList.this.image.getX() + ElementOfList.this.image.getWidth() / 2,
                        ElementOfList.this.getY() + ElementOfList.this.image.getHeight() / 2);

                super.touchUp(event, x, y, pointer, button);
            }
        });

        addActor(image);

        // The lock exists only for rows that were unavailable when built; update() later removes
        // it and nulls the field.
        if (!isAvailable) {
            lock = new Image(Assets.getInstance().get(ShopMainTable.shopImages, TextureAtlas.class).findRegion("lock"));
            lock.setPosition(imageBG.getX() + imageBG.getWidth() - lock.getWidth(), imageBG.getY() - 5);
            addActor(lock);
            lock.setTouchable(Touchable.disabled);
        }

        // Always created, even when not added, because its position and height feed the size
        // computed at the end of the constructor.
        final ButtonActor notesBtn = new ButtonActor(Assets.getInstance().get(ShopMainTable.shopImages, TextureAtlas.class
        ).findRegion("notes")) {
            @Override
            public void click() {
                super.click();
                showTutorialTable(ElementOfList.this.image.getParent().getParent().getParent().getX() +
                                com.stfalcon.crimeawar.screens.Tables.Shop.ElementOfList.this.image.getX() + com.stfalcon.crimeawar.screens.Tables.Shop.ElementOfList.this
                        .image.getWidth() / 2,
                        getY() + com.stfalcon.crimeawar.screens.Tables.Shop.ElementOfList.this.image.getHeight() / 2);
            }
        };
        notesBtn.setPosition(3, 124);
        if (drawNotesBtn) {
            addActor(notesBtn);
        }

        unlockedMainBG = new Image(Assets.getInstance().get(ShopMainTable.shopWeapon, TextureAtlas.class).findRegion(
                "weapon-panel-red"));
        unlockedMainBG.setPosition(imageBG.getX() + imageBG.getWidth(), 0);
        addActor(unlockedMainBG);

        // Drawn over the red panel for the same reason as the grey slot; update() removes it.
        lockedMainBG = new Image(Assets.getInstance().get(ShopMainTable.shopWeapon, TextureAtlas.class).findRegion(
                "weapon-panel-grey"));
        lockedMainBG.setPosition(imageBG.getX() + imageBG.getWidth(), 0);
        addActor(lockedMainBG);

        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getInstance().font62, Color
                .WHITE);
        Label label = new Label(name, labelStyle);
        label.setFontScale(0.5f);
        label.setAlignment(Align.left);
        label.setPosition(188, 75);
        addActor(label);

        equipButton = new ButtonActor(Assets.getInstance().get(ShopMainTable.shopImages, TextureAtlas.class).findRegion
                ("take-button-green")) {

            @Override
            public void click() {
                super.click();
                onEquipButtonClicked();
            }

        };
        // Places the button just right of the red panel and centres it vertically on that panel.
        equipButton.setPosition(unlockedMainBG.getX() + unlockedMainBG.getWidth(), unlockedMainBG.getHeight() / 2 -
                equipButton.getHeight() / 2);

        // Starts with empty text and is not added here; only setEquipButton or
        // setVisibilityEquipButton attach it.
        equipLabel = new Label("".toUpperCase(), new Label.LabelStyle(Assets.getInstance().font62, Color
                .WHITE));
        equipLabel.setPosition(equipButton.getX() + equipButton.getWidth() / 2 - equipLabel.getGlyphLayout().width / 2,
                equipButton.getY() + equipButton.getHeight() / 2 - equipLabel.getHeight() / 2);
        equipLabel.setAlignment(Align.center);
        equipLabel.setFontScale(0.3f);

        // Width runs from the notes button's x (3) to the equip button's right edge. Height adds
        // how far the notes button sticks out above the slot: with slot height 150 and notes
        // height 40, that is 150 + (40 - (150 - 124)) = 164.
        setSize(equipButton.getX() + equipButton.getWidth() + -notesBtn.getX(), imageBG.getHeight() + (notesBtn
                .getHeight() - (imageBG.getHeight() - notesBtn
                .getY())));
        if (isBought) {
            addCheckedImage();
        }
    }

    /**
     * Delegates with isBought false, then stores the type that isEquipPossible needs.
     */
    ElementOfList(final ShopCenterTable shopCenterTable, StuffType type, String name, Image image, boolean
            isAvailable,
                  boolean drawNotesBtn
    ) {

        this(shopCenterTable, name, image, isAvailable, drawNotesBtn);
        this.type = type;
    }

    ElementOfList(final ShopCenterTable shopCenterTable, String name, Image image, boolean isAvailable,
                  boolean drawNotesBtn
    ) {
        this(shopCenterTable, name, image, isAvailable, drawNotesBtn, false);
    }

    public void onImageClicked() {
        //nothing
    }

    public void showTutorialTable(float x, float y) {
        //nothing
    }

    public void onEquipButtonClicked() {
        //nothing
    }

    private void addCheckedImage() {
        Image checked = new Image(Assets.getInstance().get(ShopMainTable.shopImages, TextureAtlas.class)
                .findRegion("confirm"));
        // Pins the check mark to the item image's bottom-right corner, 5 pixels below it, the same
        // way the lock sits on the slot.
        checked.setPosition(image.getX() + image.getWidth() - checked.getWidth(), image.getY() - 5);
        addActor(checked);
    }

    public ElementOfList setEquipButton(String text, boolean equipPossible) {
        // The scale is 1 while the text is set and the label is centred on the button, then drops
        // to 0.3 for drawing.
        equipLabel.setFontScale(1);
        equipLabel.setText(text);
        equipLabel.setPosition(
                equipButton.getX() + equipButton.getWidth() / 2 -
                        equipLabel.getWidth() / 2,
                equipButton.getY() + equipButton.getHeight() / 2 - equipLabel
                        .getHeight() / 2);
        equipLabel.setAlignment(Align.center);
        equipLabel.setFontScale(0.3f);
        // When equipPossible is false nothing is added, but a button already shown is not removed
        // either. The method returns this so calls can be chained.
        if (equipPossible) {
            addActor(equipButton);
            addActor(equipLabel);
        }
        return this;
    }

    /**
     * sets 'Equip' button visibility based on {@link #isEquipPossible()}: shown if the weapon
     * is unlocked and not equipped
     */
    public ElementOfList setVisibilityEquipButton() {
        // Calling Group.addActor on an existing child moves it to the top of the draw order, so
        // repeated calls keep the button and label above the panels.
        if (isEquipPossible()) {
            addActor(equipButton);
            addActor(equipLabel);
        } else {
            equipButton.remove();
            equipLabel.remove();
        }
        return this;
    }

    /**
     * @return true if is unlocked and isn't equipped
     */
    private boolean isEquipPossible() {
        // Looks up the progress entry keyed by the enum constant's name, which must exist for main
        // and special weapons. Any other type falls through and returns false.
        if (type.isMainWeapon()) {
            Weapon weapon = ProgressManager.getInstance().playerProgress.weapons.get(type.name());
            if (weapon.isUnlocked && !weapon.isActive) {
                return true;
            }
        } else if (type.isSpecWeapon()) {
            SpecialWeapon weapon = ProgressManager.getInstance().playerProgress.specWeapons.get(type.name());
            if (weapon.isUnlocked && !weapon.isActive) {
                return true;
            }
        }
        return false;
    }

    public void update() {
        // Each overlay is nulled after removal, so repeated calls do nothing. Nothing is re-added
        // if isAvailable later becomes false.
        if (isAvailable) {
            if (lock != null) {
                lock.remove();
                lock = null;
            }
            if (lockedMainBG != null) {
                lockedMainBG.remove();
                lockedMainBG = null;
            }
            if (imageLockedBG != null) {
                imageLockedBG.remove();
                imageLockedBG = null;
            }
        }
    }

    public StuffType getType() {
        return type;
    }

    /**
     * removes equip buttons and adds checked image
     */
    public void setIsBought(boolean bought) {
        // Passing false changes nothing; true hides the equip controls and adds a new check mark
        // image each time it is called.
        if (bought) {
            equipButton.remove();
            equipLabel.remove();
            addCheckedImage();
        }
    }

    public SpecialType getSpecialType() {
        return specialType;
    }

    public void setSpecType(SpecialType specialType) {
        // Only stored for getSpecialType; the row's layout never reads it.
        this.specialType = specialType;
    }
}
