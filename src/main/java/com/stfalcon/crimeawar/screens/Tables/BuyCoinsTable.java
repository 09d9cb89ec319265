/*
 * Builds a modal purchase pop-up with five coin packs. Each pack shows an icon, a localized name,
 * a coin amount and a store price read from PlatformBilling.goods. The constructor lays everything
 * out inside a background group. appear() centers the window, fades in a dark backdrop and scales
 * the window up. disappear() reverses those steps, then calls the optional callback and removes
 * the table. Tapping a pack starts a store purchase through billing and closes the window; tapping
 * the close button or the backdrop only closes it.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.Gdx;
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

/**
 * Must be added to a stage before appear() runs, because appear() reads its size from getStage().
 */
public class BuyCoinsTable extends ModalTable implements BasicTable {

    /**
     * A 1x1 black image that appear() stretches over the whole stage to darken what lies behind
     * the window.
     */
    private final Image substrate;

    /**
     * Holds the window art and every item, and is scaled around its center for the opening and
     * closing animations.
     */
    private final Group bg;

    private final Image bgImage;

    private final Color greenColor = new Color(0.32941177f, 0.35686275f, 0.14509805f, 1f);

    /**
     * Optional; when set, it receives true once the closing animation has finished.
     */
    private ResultCallback callback;

    public BuyCoinsTable() {

        setFillParent(true);

        substrate = getSubstrate(1, 1);

        bg = new Group();

        addActor(substrate);

        addActor(bg);

        bgImage = new Image(Assets.getInstance().get("textures/purchase-window.txt", TextureAtlas.class).findRegion("pop-up"));
        bg.addActor(bgImage);
        // bg takes the pop-up image's size, so every later position computed from bg.getWidth()
        // and getHeight() lines up with the art.
        bg.setSize(bgImage.getWidth(), bgImage.getHeight());

        Image closeButton = new Image(Assets.getInstance().get("textures/purchase-window.txt", TextureAtlas.class).findRegion("close-button"));
        // These coordinates are in bg's local space, so the button moves with the window wherever
        // bg is centered.
        closeButton.setPosition(648, 616);
        closeButton.addListener(new com.stfalcon.crimeawar.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        bg.addActor(closeButton);

        // PlatformBilling.goods must already hold entries for coins_1 to coins_5 when this table
        // is built, because each pack reads its price here.
        PotionItem bank = new PotionItem("coins_bank", 1000000, PlatformBilling.goods.get("coins_5").priceString);
        // The bottom pack is centered horizontally, shifted right by 10, and placed at 15% of the
        // window height. Each following pack sits 1 unit above the top of the one before it, so
        // the list grows upward from bank to coin.
        bank.setPosition(bg.getWidth() / 2 - bank.getWidth() / 2 + 10, bg.getHeight() * 0.15f);
        // PotionItem already has its own listener that calls disappear(), so a click both closes
        // the window and starts the purchase for this product id.
        bank.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CrimeaWarGame.getInstance().billing.buyStuff("coins_5");
            }
        });
        bg.addActor(bank);

        PotionItem gruz = new PotionItem("coins_truck", 400000, PlatformBilling.goods.get("coins_4").priceString);
        gruz.setPosition(bank.getX(), bank.getY() + bank.getHeight() + 1);
        gruz.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CrimeaWarGame.getInstance().billing.buyStuff("coins_4");
            }
        });
        bg.addActor(gruz);

        PotionItem toilet = new PotionItem("coins_barrel", 140000, PlatformBilling.goods.get("coins_3").priceString);
        toilet.setPosition(bank.getX(), gruz.getY() + gruz.getHeight() + 1);
        toilet.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CrimeaWarGame.getInstance().billing.buyStuff("coins_3");
            }
        });
        bg.addActor(toilet);

        PotionItem baton = new PotionItem("coins_bag", 50000, PlatformBilling.goods.get("coins_2").priceString);
        baton.setPosition(bank.getX(), toilet.getY() + toilet.getHeight() + 1);
        baton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CrimeaWarGame.getInstance().billing.buyStuff("coins_2");
            }
        });
        bg.addActor(baton);

        PotionItem coin = new PotionItem("coins_fistful", 10000, PlatformBilling.goods.get("coins_1").priceString);
        coin.setPosition(bank.getX(), baton.getY() + baton.getHeight() + 1);
        coin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CrimeaWarGame.getInstance().billing.buyStuff("coins_1");
            }
        });
        bg.addActor(coin);

        Label titleLabel = new Label(LocaleManager.getString("buy_coins_title"), new Label.LabelStyle(Assets.getInstance().font32NoBorder, greenColor));
        // Placed 5 units above the topmost pack and given the full window width, so center
        // alignment centers the title in the window.
        titleLabel.setPosition(0, coin.getY() + coin.getHeight() + 5);
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(1.25f);
        titleLabel.setWidth(bg.getWidth());
        titleLabel.setTouchable(Touchable.disabled);
        bg.addActor(titleLabel);


        Label infoLabel = new Label(LocaleManager.getString("buy_potion_hide_ads"), new Label.LabelStyle(Assets.getInstance().font32NoBorder, greenColor));
        // Sits near the bottom at 5% of the window height, below the lowest pack, which starts at
        // 15%.
        infoLabel.setPosition(10, bg.getHeight() * 0.05f);
        infoLabel.setAlignment(Align.center);
        infoLabel.setFontScale(0.65f);
        infoLabel.setWidth(bg.getWidth());
        infoLabel.setTouchable(Touchable.disabled);
        bg.addActor(infoLabel);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public void appear() {
        super.appear();
        // Centers the window on the stage; the table must already be on a stage.
        bg.setPosition(getStage().getWidth() / 2 - bg.getWidth() / 2, getStage().getHeight() / 2 - bg.getHeight() / 2);

        // The backdrop starts fully transparent and fades to 0.6 alpha over 0.3 s.
        substrate.getColor().a = 0;
        substrate.setSize(getStage().getWidth(), getStage().getHeight());
        substrate.addAction(Actions.alpha(0.6f, 0.3f));
        // Tapping outside the window closes it. disappear() clears the backdrop's listeners, so
        // each call to appear() leaves exactly one of them.
        substrate.addListener(new com.stfalcon.crimeawar.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });

        // The window grows from zero size around its center to full size in 0.3 s with a circleOut
        // ease.
        bg.setScale(0, 0);
        bg.setOrigin(Align.center);
        bg.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.circleOut));
    }

    @Override
    public void disappear() {
        super.disappear();
        // clear() stops a fade-in that is still running and removes the backdrop's click listener
        // before the fade-out, so the backdrop cannot call disappear() again.
        substrate.clear();
        substrate.addAction(Actions.alpha(0, 0.3f));
        bg.addAction(
                Actions.sequence(
                        Actions.scaleTo(0, 0, 0.3f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // In the shown code the callback always receives true, however the
                                // window was closed.
                                if (callback != null)
                                    callback.onResult(true);
                                remove();
                            }
                        })
                )
        );

        // This refresh runs as soon as closing starts, not after the animation has finished.
        if (getParent() instanceof TableWithValues) {
            ((TableWithValues) getParent()).updateValues();
        }
    }

    private Image getSubstrate(final float width, final float height) {
        // A single black pixel; the Image is resized later, which stretches the texture to any
        // size.
        Pixmap pixmap = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 1);
        pixmap.fill();

        return new Image(new Texture(pixmap));
    }


    private String GetCurrency(char currency) {
        switch (currency) {
            case '$':
                return "USD";
            case '₴':
                return "UAH";
            case '₽':
                return "RUB";
            default:
                return "";
        }
    }

    /**
     * One purchasable row. Its size is set to the panel region's size, so the whole panel receives
     * clicks.
     */
    private class PotionItem extends Group {

        public PotionItem(String id, int coinsAmount, String price) {
            TextureAtlas.AtlasRegion region = Assets.getInstance().get("textures/purchase-window.txt", TextureAtlas.class).findRegion("panel");

            Image bg = new Image(region);
            addActor(bg);

            Image potionImage = new Image(Assets.getInstance().get("textures/purchase-window.txt", TextureAtlas.class).findRegion(getImageName(id)));
            potionImage.setTouchable(Touchable.disabled);
            // Centers the icon on the point (50, 50) of the panel.
            potionImage.setPosition(50 - potionImage.getWidth() / 2f, 50 - potionImage.getHeight() / 2f);
            addActor(potionImage);


            Label nameLabel = new Label(LocaleManager.getString(id), new Label.LabelStyle(Assets.getInstance().font32NoBorder, greenColor));
            nameLabel.setPosition(100, 50);
            nameLabel.setTouchable(Touchable.disabled);
            nameLabel.setFontScale(0.7f);
            nameLabel.setAlignment(Align.bottomLeft);
            addActor(nameLabel);

            Color color2 = new Color(0.8352941f, 0.27450982f, 0f, 1);
            Label coinsLabel = new Label(coinsAmount + "", new Label.LabelStyle(Assets.getInstance().font32NoBorder, color2));
            coinsLabel.setPosition(100, 5);
            coinsLabel.setTouchable(Touchable.disabled);
            coinsLabel.setAlignment(Align.bottomLeft);
            addActor(coinsLabel);

            Image coinImage = new Image(Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("coin-icon"));
            coinImage.setScale(0.75f);
            // Placed 5 units to the right of the amount text and vertically centered on it, using
            // the icon's scaled height.
            coinImage.setPosition(coinsLabel.getX() + coinsLabel.getWidth() + 5, coinsLabel.getY() + coinsLabel.getHeight() / 2 - coinImage.getHeight() * coinImage.getScaleY() / 2);
            addActor(coinImage);

            Color priceColor = new Color(0.96862745f, 0.76862746f, 0, 1);
            Label buyLabel = new Label(price, new Label.LabelStyle(Assets.getInstance().font32NoBorder, priceColor));
            buyLabel.setTouchable(Touchable.disabled);
            buyLabel.setFontScale(0.55f);
            buyLabel.setAlignment(Align.center);
            // x is computed from the label's height before setSize runs. The label is then given a
            // width of the panel height plus 40 and a height equal to the panel height, and center
            // alignment places the price inside that box.
            buyLabel.setPosition(bg.getWidth() - buyLabel.getHeight() - 80, 0);
            buyLabel.setSize(bg.getHeight() + 40, bg.getHeight());
            addActor(buyLabel);

            setSize(region.getRegionWidth(), region.getRegionHeight());

            // Closes the whole pop-up on any click on the row. BuyCoinsTable adds the purchase
            // listener to the same row after this one.
            this.addListener(new com.stfalcon.crimeawar.utils.ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    disappear();
                }
            });
        }

        /**
         * Maps a pack id to its atlas region name; an unknown id is logged and falls back to
         * potion-coin.
         */
        private String getImageName(String id) {
            if (id.equals("coins_fistful")) {
                return "coins";
            } else if (id.equals("coins_bag")) {
                return "baton";
            } else if (id.equals("coins_barrel")) {
                return "toilet";
            } else if (id.equals("coins_truck")) {
                return "gruz";
            } else if (id.equals("coins_bank")) {
                return "safe";
            } else {
                Gdx.app.log(getClass().getName(), "failed to load " + id);
                return "potion-coin";
            }
        }

    }
}
