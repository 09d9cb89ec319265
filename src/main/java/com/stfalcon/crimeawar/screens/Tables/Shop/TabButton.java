/*
 * Draws one shop tab for index 0 to 3 and switches the center table to that tab when released.
 * setActive shows or hides the highlight background and adds or removes the matching WeaponsTable
 * from the center table's tabsWindow, recording the active index there.
 */
package com.stfalcon.crimeawar.screens.Tables.Shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.LocaleManager;

class TabButton extends Group {

    private ShopCenterTable shopMainTable;
    private Image activeBG;
    private int currentIndex;

    /**
     * The index also picks the icon region and the locale key "shop_tab_" plus the tab name, so it
     * must be 0 to 3.
     */
    TabButton(ShopCenterTable shopMainTable, final int index) {
        this.shopMainTable = shopMainTable;
        currentIndex = index;
        {
            addListener(new ClickListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    Gdx.app.log(getClass().getName(), "touch up at " + index);
                    shopMainTable.setCurrentTabIndex(index);
                    super.touchUp(event, x, y, pointer, button);
                }
            });

            activeBG = new Image(Assets.getInstance().get(ShopMainTable.shopWeapon, TextureAtlas.class).findRegion("buttonActive"));
            // The tab takes the highlight image's size; the later layout centres against it.
            setSize(activeBG.getWidth(), activeBG.getHeight());
            addActor(activeBG);

            Image icon = new Image(Assets.getInstance().get(ShopMainTable.shopTabIcon, TextureAtlas.class).findRegion(getTextLabel(index)));
            addActor(icon);

            Image bg = new Image(Assets.getInstance().get(ShopMainTable.shopImages, TextureAtlas.class).findRegion("text-panel"));
            // The text panel is centred horizontally and hangs half below the tab's bottom edge.
            bg.setPosition(getWidth() / 2 - bg.getWidth() / 2, -bg.getHeight() / 2);
            addActor(bg);

            Label text = new Label(LocaleManager.getString("shop_tab_" + getTextLabel(index)).toUpperCase(), new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
            text.setFontScale(0.35f);
            text.getGlyphLayout().setText(Assets.getInstance().font62, LocaleManager.getString("shop_tab_" + getTextLabel(index)).toUpperCase());
            // Centres the label using the unscaled glyph width times the 0.35 font scale.
            text.setPosition(getWidth() / 2 - text.getGlyphLayout().width * text.getFontScaleX() / 2, bg.getY() + bg.getHeight() / 2 - text.getHeight() / 2);
            addActor(text);
        }
    }

    /**
     * The tab sound plays only when actionSound is false. Activating refreshes the window's
     * buttons before adding it, so it shows the current counts.
     */
    public void setActive(boolean active, boolean actionSound) {
        activeBG.setVisible(active);
        if (active) {
            if (!actionSound)
                AudioManager.playSound(Assets.getInstance().sounds.get("tabs"));

            ShopCenterTable.WeaponsTable wt = this.shopMainTable.tabsWindow.get(currentIndex);
            wt.updateButtons();
            this.shopMainTable.addActor(wt);

            this.shopMainTable.currentTabIndex = currentIndex;
        } else {
            this.shopMainTable.removeActor(this.shopMainTable.tabsWindow.get(currentIndex));
        }
    }

    /**
     * Any index outside 0 to 3 gives null.
     */
    private String getTextLabel(int index) {
        switch (index) {
            case 0:
                return "weapons";
            case 1:
                return "granades";
            case 2:
                return "defence";
            case 3:
                return "other";
        }
        return null;
    }
}
