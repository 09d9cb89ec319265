/*
 * Shows a vertical column of equipment slots on the right of the shop's center table, mirroring
 * the player's active stuff in ProgressManager. setStuffIn and setStuffInFirstEmpty put an item
 * into a slot and update both the progress record and the slot's visuals. Tapping an occupied slot
 * releases it unless it holds the shotgun. Each change saves game progress and refreshes the
 * buttons of the center table's current tab window, and update() re-reads the ammo counts shown on
 * the labels.
 */
package com.stfalcon.crimeawar.screens.Tables.Shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.StuffType;

class SideWeaponsButtons extends Group{
    private final ShopCenterTable shopMainTable;
    SpecButtonPlace[] specButtons;
    int count;
    /**
     * Stacks slots upward: each new slot goes at the group's current height, filled from the last
     * index down, so index count-1 is at the bottom and 0 at the top. With count 3 and 100-high
     * slots, index 2 sits at y 0, 1 at 100 and 0 at 200, and the group ends 300 high.
     */
    SideWeaponsButtons(ShopCenterTable shopMainTable, int count){
        this.shopMainTable = shopMainTable;
        this.count = count;

        specButtons  = new SpecButtonPlace[this.count];
        for(int i = this.count - 1; i>=0; i--){
            SpecButtonPlace place =new SpecButtonPlace();
            place.setPosition(0,getHeight());
            addActor(place);

            this.setSize(place.getWidth(), getHeight()+place.getHeight());
            specButtons[i] = place;
        }
        // Right edge of the stage minus 1.2 group widths, vertically centred. Subtracting the
        // table's own x and y converts stage coordinates into the table's space, and this needs
        // the table to be on a stage already.
        this.setPosition(shopMainTable.getStage().getWidth()-getWidth()*1.2f-shopMainTable.getX(), shopMainTable.getStage().getHeight()/2-getHeight()/2- shopMainTable.getY());
    }
    public void setStuffInFirstEmpty(StuffType type){
        setStuffIn(type, getFirstEmptyIndex());
    }
    /**
     * A negative index means the first free slot. The current occupant is released first, so its
     * progress entry is cleared before the new type is recorded at this index.
     */
    public void setStuffIn(StuffType type, int index){
        if(index<0)
            index = getFirstEmptyIndex();
        specButtons[index].releasePlace();
        ProgressManager.getInstance().playerProgress.setActiveStuff(type, index);
            specButtons[index].setType(type);
}
    /**
     * Returns the first slot with no type; when all slots are full it falls back to the last
     * index, so new stuff replaces the bottom slot. E.g. with 3 filled slots the result is 2.
     */
    public int getFirstEmptyIndex() {
        int index = this.count-1;
        for(int c=0; c<this.count; c++){
            if(specButtons[c]==null || specButtons[c].type == null) {
                index = c;
                break;
            }
        }

        return index;
    }
    public void update(){
        for(int c=0; c<this.count; c++){
            if(specButtons[c]==null)
               continue;
            specButtons[c].update();
        }
    }
    class SpecButtonPlace extends Group{
        private Label ammoCountText;
        StuffType type;
        private Image bg;
        /**
         * Holds only the background and is added before stuffGroup, so swapping backgrounds keeps
         * them beneath the equipped icon.
         */
        Group bgGroup = new Group();

        Group stuffGroup;


        public SpecButtonPlace() {
            bg = getBg(false);
            this.setSize(bg.getWidth(), bg.getHeight());
            bgGroup.addActor(bg);

            this.addActor(bgGroup);

        }
        /**
         * Expects an empty slot; setStuffIn releases any occupant first, so the old stuffGroup is
         * already gone.
         */
        private void setType(StuffType type){
            this.type = type;
            bg.remove();
            bg = getBg(true);
            bgGroup.addActor(bg);

            stuffGroup = new Group();


            stuffGroup.addListener(new ClickListener(){
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    // Compares against the type this slot was filled with, so a shotgun slot
                    // cannot be emptied by tapping.
                    if(type != StuffType.SHOTGUN)
                    releasePlace();
                }
            });
            stuffGroup.setSize(getWidth(), getHeight());
            Image curEquip = new Image(Assets.getInstance().get(ShopMainTable.shopIcons, TextureAtlas.class).findRegion(shopMainTable.getStuffIconTextureText(type)));
            curEquip.setPosition(stuffGroup.getWidth()/2-curEquip.getWidth()/2, stuffGroup.getHeight()/2-curEquip.getHeight()/2);
            curEquip.setOrigin(curEquip.getWidth()/2, curEquip.getHeight()/2);
            curEquip.setScale(0.75f);
            stuffGroup.addActor(curEquip);

            int ammo=ProgressManager.getInstance().playerProgress.getStuffCountForShop(type);
            ammoCountText = new Label(String.valueOf(ammo), new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
           ammoCountText.setFontScale(0.5f);
            ammoCountText.getGlyphLayout().setText(Assets.getInstance().font62, String.valueOf(ammo));
            // Right-aligns the count 10 units from the slot's right edge, using the unscaled glyph
            // width times the 0.5 font scale, and drops it below the slot by its scaled height.
            ammoCountText.setPosition(stuffGroup.getWidth() - ammoCountText.getGlyphLayout().width * ammoCountText.getFontScaleX() - 10, stuffGroup.getY() - ammoCountText.getGlyphLayout().height * ammoCountText.getFontScaleY());
            stuffGroup.addActor(ammoCountText);
            addActor(stuffGroup);

            ProgressManager.getInstance().saveGameProgress();

        }
        private Image getBg(boolean active) {
            return new Image(Assets.getInstance().get(ShopMainTable.shopWeaponIcon, TextureAtlas.class).findRegion("weapon-slot-"+(active?"blue":"grey")));
        }
        /**
         * Clears the progress entry only when the slot was occupied. It always installs the grey
         * background, refreshes the current tab window if any windows exist, and saves.
         */
        private void releasePlace(){
            if(type!=null) {
                stuffGroup.remove();
                stuffGroup.clear();
                bg.remove();

                ProgressManager.getInstance().playerProgress.setUnActiveStuff(type);
            }
            type = null;
            bg = getBg(false);
            bgGroup.addActor(bg);
            if(shopMainTable.tabsWindow.size()>0)
            shopMainTable.tabsWindow.get(shopMainTable.currentTabIndex).updateButtons();
            ProgressManager.getInstance().saveGameProgress();
        }

        public void update() {
            // The text width changes with the number of digits, so the label is measured and
            // aligned again on every update.
            if(type!=null) {
               int ammo=ProgressManager.getInstance().playerProgress.getStuffCountForShop(type);
               ammoCountText.setText(String.valueOf(ammo));
                ammoCountText.getGlyphLayout().setText(Assets.getInstance().font62, String.valueOf(ammo));
                ammoCountText.setFontScale(0.5f);
                ammoCountText.setPosition(stuffGroup.getWidth() - ammoCountText.getGlyphLayout().width * ammoCountText.getFontScaleX() - 10, stuffGroup.getY() - ammoCountText.getGlyphLayout().height * ammoCountText.getFontScaleY());
            }
        }
    }
}
