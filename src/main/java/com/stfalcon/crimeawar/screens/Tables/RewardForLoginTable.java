/*
 * Shows a modal dialog over a dimmed stage: a background panel with a localized title and message,
 * a close button, and a wide button that shows a coin icon and the amount "300". A click on the
 * wide button runs two listeners in the order they were added. The first flags the player's
 * progress as rated, opens the platform market page and starts the fade-out. The second adds
 * coins. `create` must run after the table is on a stage, because it sizes the backdrop and
 * centres the panel from `getStage()`. It then starts the fade-in itself.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;

/**
 *  Rate for reward Dialog
 */

public class RewardForLoginTable extends ModalTable {
    private Group table;
    private Label title;

    public void create() {
        // Alpha starts at 0 so that the alpha action in `appear` fades the whole dialog in from
        // fully transparent.
        setColor(0, 0, 0, 0);

        // The semi-transparent backdrop fills the stage and is added first, so it is drawn under
        // the panel.
        addActor(getSubstrate(getStage().getWidth(), getStage().getHeight()));

        table = new Group();

        // фон таблицы
        TextureAtlas atlas = Assets.getInstance().get("textures/rate.txt", TextureAtlas.class);
        Image bgImage = new Image(atlas.findRegion("bg"));
        table.addActor(bgImage);
        table.setSize(bgImage.getWidth(), bgImage.getHeight());
        // The panel is centred horizontally and sits on the bottom edge of the stage (y = 0).
        table.setPosition(getStage().getWidth() / 2 - table.getWidth() / 2, 0);
        addActor(table);

        // Заголовок
        title = new Label(LocaleManager.getString("fb_login_reward_title"), new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        title.setFontScale(0.6f);
        title.setWidth(table.getWidth());
        title.setAlignment(Align.center);
        // The y values are fixed pixel offsets inside the background image, so they depend on that
        // texture's size.
        title.setY(465);
        table.addActor(title);

        // текст сообщения
        Label message = new Label(LocaleManager.getString("fb_login_reward_body"), new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        message.setFontScale(0.6f);
        message.setWidth(table.getWidth() * 0.75f);
        message.setWrap(true);
        message.setAlignment(Align.center);
        message.setPosition(table.getWidth() / 2 - message.getWidth() / 2, 365);
        table.addActor(message);

        //кнопка закрытия
        Image closeBtn = new Image(Assets.getInstance().get("textures/purchase-window.txt", TextureAtlas.class).findRegion("close-button"));
        closeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        closeBtn.setPosition(979, 687);
        table.addActor(closeBtn);

        // кнопка получить награду
        ImageWithActors button = new ImageWithActors(atlas.findRegion("button"));
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ProgressManager.getInstance().playerProgress.isRatedFive = true;
                CrimeaWarGame.getInstance().platformInterface.openMarketPage();
                disappear();
            }
        });
        // The reward button sits 50 px in from the panel's right edge and 50 px up from its
        // bottom.
        button.setPosition(table.getWidth() - button.getWidth() - 50, 50);
        table.addActor(button);

        // тыркалка наград
        Group rewardGroup = new Group();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Each click anywhere on the button, coin and text included, adds 300 with no
                // limit or save here, so repeated clicks keep adding coins.
                ProgressManager.getInstance().playerProgress.coins += 300;
            }
        });
        Image coinImage = new Image(Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("coin-icon"));
        rewardGroup.setSize(coinImage.getWidth(), coinImage.getHeight());
        rewardGroup.addActor(coinImage);
        Label rewardLabel = new Label("300", new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        rewardLabel.setAlignment(Align.left);
        rewardLabel.setFontScale(0.5f);
        // Setting the glyph layout text right away lets the width used below be read before the
        // label has laid itself out. That width is unscaled, which is why it is multiplied by the
        // font scale.
        rewardLabel.getGlyphLayout().setText(Assets.getInstance().font62, "300");
        rewardLabel.setPosition(coinImage.getX() + coinImage.getWidth() + 10, coinImage.getY() + coinImage.getHeight() / 2 - rewardLabel.getHeight() / 2);
        rewardGroup.addActor(rewardLabel);
        // The group's width is its height (the coin's height from the size set above) plus the
        // scaled text width. For example, a 60 px coin and a 120 px glyph width at scale 0.5 give
        // 60 + 60 = 120.
        rewardGroup.setWidth(rewardGroup.getHeight() + rewardLabel.getGlyphLayout().width * rewardLabel.getFontScaleX());
        // This centres the coin-and-amount group inside the reward button in both directions.
        rewardGroup.setPosition(button.getWidth() / 2 - rewardGroup.getWidth() / 2, button.getHeight() / 2 - rewardGroup.getHeight() / 2);
        button.addActor(rewardGroup);

        // Called last so the fade begins only after every child has been added.
        appear();
    }

    // Подложка
    private Image getSubstrate(float width, float height) {
        // The stage size is truncated to int for the pixmap. A 50% black fill gives the dimming
        // effect, and RGBA4444 keeps enough alpha precision for it.
        Pixmap pix = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
        pix.setColor(0f, 0f, 0f, 0.5f);
        pix.fill();
        return new Image(new Texture(pix));
    }

    @Override
    public void appear() {
        super.appear();
        // Fades from the alpha 0 set in `create` up to 1 over 0.75 s.
        addAction(Actions.sequence(Actions.alpha(1, 0.75f)));
    }

    @Override
    public void disappear() {
        super.disappear();
        // `remove()` is chained after the fade so the dialog stays visible while it fades out, and
        // is detached from its parent only once alpha reaches 0.
        addAction(Actions.sequence(Actions.alpha(0, 0.75f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
    }
}
