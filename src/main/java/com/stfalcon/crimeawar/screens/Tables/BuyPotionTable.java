/*
 * Modal purchase window offering potion packs of 100, 30 and 10, each priced from the
 * PlatformBilling.goods entry whose id is also sent to billing.buyStuff. The constructor builds a
 * black backdrop and a panel with a close button, three clickable PotionItem rows stacked upward
 * and two labels. appear must run after the table is on a stage, since it sizes and centers
 * against the stage, then fades the backdrop in and grows the panel from its center. Tapping the
 * backdrop or close button, or any billing result, calls disappear, which refreshes a
 * TableWithValues or UsePotionTable parent at once and, after the shrink animation, reports true
 * to the callback and removes the table.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformBilling;

public class BuyPotionTable extends ModalTable implements BasicTable {

    /**
     * Shared text color for the heading, the ads note and each row's count label.
     */
    private final Color greenColor = new Color(0.32941177f, 0.35686275f, 0.14509805f, 1);
    /**
     * One-pixel black texture; appear stretches it over the whole stage and fades it to 60% alpha
     * so it dims the scene and catches taps that miss the panel.
     */
    private final Image substrate;
    /**
     * Panel group sized from the pop-up image, so the centering and the center-origin scale
     * animation use the artwork's bounds.
     */
    private final Group bg;
    private final Image bgImage;
    /**
     * When set, it receives true once the close animation has finished, whatever closed the
     * window.
     */
    private ResultCallback callback;

    public BuyPotionTable(){
        super();
        setFillParent(true);

        // Created at 1x1 and sized only in appear, because getStage() is not available until the
        // table has been added to a stage.
        substrate = getSubstrate(1f, 1f);

        bg = new Group();

        // Added before the panel so it draws underneath and only receives taps that miss the
        // panel.
        addActor(substrate);
        addActor(bg);

        bgImage = new Image(Assets.getInstance().get("textures/purchase-window.txt", TextureAtlas.class).findRegion("pop-up"));
        bg.addActor(bgImage);

        // A Group has no size of its own; copying the image size lets the rows below center
        // against bg.getWidth().
        bg.setSize(bgImage.getWidth(), bgImage.getHeight());

        Image closeButton = new Image(Assets.getInstance().get("textures/purchase-window.txt", TextureAtlas.class).findRegion("close-button"));
        closeButton.setPosition(648f, 616f);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        bg.addActor(closeButton);

        // The price comes from the catalog entry for this product id, and the same id goes to
        // buyStuff below, so the two strings must match.
        PotionItem item1 = new PotionItem(100, PlatformBilling.goods.get("ration_100").priceString);
        // Centered horizontally with a 10-unit shift right, 110 up from the panel bottom; item2
        // and item3 reuse this x.
        item1.setPosition(bg.getWidth()/2 - item1.getWidth()/2+10, 110 );
        item1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The success flag is not read: any result closes the window, which in turn
                // refreshes the parent table.
                CrimeaWarGame.getInstance().billing.buyStuff("ration_100", new ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // Exceptions thrown while closing are printed here instead of propagating
                        // out of the billing callback.
                        try {
                            disappear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        bg.addActor(item1);

        PotionItem item2 = new PotionItem(30, PlatformBilling.goods.get("ration_30").priceString);
        // Stacked 30 units above item1; with 100-high rows this gives y 240 here and 370 for
        // item3.
        item2.setPosition(item1.getX(), item1.getY() + item1.getHeight() + 30);
        item2.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CrimeaWarGame.getInstance().billing.buyStuff("ration_30", new ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        disappear();
                    }
                });
            }
        });
        bg.addActor(item2);

        PotionItem item3 = new PotionItem(10, PlatformBilling.goods.get("ration_10").priceString);
        item3.setPosition(item1.getX(), item2.getY() + item2.getHeight() + 30);
        item3.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CrimeaWarGame.getInstance().billing.buyStuff("ration_10", new ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        disappear();
                    }
                });
            }
        });
        bg.addActor(item3);

        Label buyPotionLabel = new Label(LocaleManager.getString("buy_potion_label"), new Label.LabelStyle(Assets.getInstance().font32NoBorder, greenColor));
        buyPotionLabel.setAlignment(Align.center);
        buyPotionLabel.setFontScale(1.25f);
        buyPotionLabel.setWidth(bg.getWidth());
        buyPotionLabel.setTouchable(Touchable.disabled);
        // Placed 50 units above the top row, with the label's width equal to the panel's so center
        // alignment spans the panel.
        buyPotionLabel.setPosition(30f, item3.getY()+item3.getHeight() + 50f);
        bg.addActor(buyPotionLabel);

        Label buyPotionHideAds = new Label(LocaleManager.getString("buy_potion_hide_ads"), new Label.LabelStyle(Assets.getInstance().font32NoBorder, greenColor));
        // Sits below the rows near the panel bottom, spanning the panel width so the text is
        // centered.
        buyPotionHideAds.setPosition(0f, 40f);
        buyPotionHideAds.setAlignment(Align.center);
        buyPotionHideAds.setFontScale(0.65f);
        buyPotionHideAds.setWidth(bg.getWidth());
        buyPotionHideAds.setTouchable(Touchable.disabled);
        bg.addActor(buyPotionHideAds);
    }

    public void setCallback(ResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void appear() {
        super.appear();
        // getStage() must be non-null here, so callers add the table to a parent on a stage before
        // calling appear.
        bg.setPosition(getStage().getWidth()/2f - bg.getWidth()/2, getStage().getHeight()/2f - bg.getHeight()/2);

        // Resetting alpha to 0 makes the 0.3 s fade to 0.6 visible on each opening.
        substrate.getColor().a = 0;
        substrate.setSize(getStage().getWidth(), getStage().getHeight());
        substrate.addAction(Actions.alpha(0.6f, 0.3f));
        // A tap on the dimmed area outside the panel closes the window.
        substrate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        // Scale 0 with a center origin makes the panel grow out of its middle; the origin uses the
        // size set in the constructor.
        bg.setScale(0);
        bg.setOrigin(Align.center);
        bg.addAction(Actions.scaleTo(1,1, 0.3f, Interpolation.circleOut));
    }

    @Override
    public void disappear() {
        super.disappear();
        // clear removes the backdrop's actions and listeners, stopping an unfinished fade-in and
        // keeping another tap from calling disappear again during the fade-out.
        substrate.clear();
        substrate.addAction(Actions.alpha(0, 0.3f));
        // The callback and removal wait for the 0.3 s shrink so the animation is seen; remove
        // detaches the whole table, backdrop included.
        bg.addAction(Actions.sequence(Actions.scaleTo(0,0, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (callback != null){
                    callback.onResult(true);
                }
                remove();
            }
        })));

        // Runs now rather than in the delayed runnable, since after remove() getParent() no longer
        // returns the host table.
        if (getParent() instanceof TableWithValues) {
            ((TableWithValues)getParent()).updateValues();
        }else if (getParent() instanceof UsePotionTable){
            ((UsePotionTable) getParent()).init();
        }
    }

    private Image getSubstrate(float width, float height){
        // Callers pass 1x1 and scale the Image, so only a single black pixel is allocated.
        Pixmap pmap = new Pixmap((int)width, (int)height, Pixmap.Format.RGBA4444);
        pmap.setColor(Color.BLACK);
        pmap.fill();
        return new Image(new Texture(pmap));
    }

    /**
     * One purchasable row; its overlays are non-touchable, so taps land on the panel image and
     * bubble up to the listener added on the row.
     */
    private class PotionItem extends Group{
        public PotionItem(int count, String cost){
            TextureAtlas.AtlasRegion bgImage = Assets.getInstance().get("textures/purchase-window.txt", TextureAtlas.class).findRegion("panel-potion");
            Image image = new Image(bgImage);
            addActor(image);
            Image icon = new Image(Assets.getInstance().get("textures/purchase-window.txt", TextureAtlas.class).findRegion("icon-buy-potion"));
            icon.setTouchable((Touchable.disabled));
            // Centers the icon on the point (50, 50) of the panel.
            icon.setPosition(50f - icon.getWidth()/2f, 50f - icon.getHeight()/2f);
            addActor(icon);
            Label added = new Label(LocaleManager.getLocaleBundle().format("buy_potion_count", count+""), new Label.LabelStyle(Assets.getInstance().font32NoBorder, greenColor));
            // Count text starts 120 units in and is centered vertically on the panel.
            added.setPosition(120f, image.getHeight()/2f - added.getHeight()/2f);
            added.setTouchable(Touchable.disabled);
            added.setAlignment(Align.bottomLeft);
            added.setFontScale(0.9f);
            addActor(added);

            Color priceColor = new Color(0.96862745f, 0.76862746f, 0f, 1);
            Label costLable = new Label(cost, new Label.LabelStyle(Assets.getInstance().font32NoBorder, priceColor));
            costLable.setTouchable(Touchable.disabled);
            costLable.setFontScale(0.6f);
            costLable.setAlignment(Align.center);
            // A square price box with side equal to the panel height, its right edge 10 units
            // inside the panel; a 400x100 panel gives x 290 and width 100.
            costLable.setPosition(image.getWidth()-image.getHeight()-10, 0);
            costLable.setSize(image.getHeight(), image.getHeight());
            addActor(costLable);

            // Giving the group the region's size lets the outer constructor center rows with
            // getWidth and stack them with getHeight.
            setSize(bgImage.getRegionWidth(), bgImage.getRegionHeight());
        }
    }
}
