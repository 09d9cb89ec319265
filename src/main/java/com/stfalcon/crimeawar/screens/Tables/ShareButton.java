/*
 * A Facebook share button that rewards a post with coins once per cooldown period, shared through
 * the player's progress field `nextShareForRewardAvailable`. A click posts to the Facebook wall
 * only once that time has passed. A successful post pushes the time 24 hours ahead, adds the
 * reward and saves progress. The reward label checks the same timestamp every frame. It shows
 * "+1000" with a coin icon while a share is available, and an HH:MM:SS countdown without the coin
 * while it is not. The `isTimer` flag records which display is current.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ResultCallback;

// кнопка получения награды за поделиться в ФБ
public class ShareButton extends Group {
    /**
     * Coins added per successful share. The label text "+1000" is a separate literal, so changing
     * this value does not update the text.
     */
    public static final int shareReward = 1000;

    private final Image coin;
    private final Label rewardLabel;
    /**
     * Tracks whether the label currently shows the countdown, so the one-off switching steps run
     * only when the display flips.
     */
    private boolean isTimer;

    public ShareButton() {
        // Кнопка
        Image shareBtn = new Image(Assets.getInstance().get("textures/settings/settings.txt", TextureAtlas.class).findRegion("btn-share"));
        shareBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // While the cooldown is running the click does nothing; the current time must be
                // strictly past the stored timestamp.
                if (ProgressManager.getInstance().playerProgress.nextShareForRewardAvailable < System.currentTimeMillis()) {
                    CrimeaWarGame.getInstance().socials.postOnFacebookWall(new ResultCallback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                // 1000 * 60 * 60 * 24 = 86,400,000 ms, or 24 hours, which fits in
                                // an int. The timestamp and coins are both set before saving, so
                                // both are saved together.
                                ProgressManager.getInstance().playerProgress.nextShareForRewardAvailable = System.currentTimeMillis() + 1000 * 60 * 60 * 24;
                                ProgressManager.getInstance().playerProgress.coins += shareReward;
                                ProgressManager.getInstance().saveGameProgress();
                            }
                        }
                    });
                }
            }
        });
        addActor(shareBtn);

        coin = new Image(Assets.getInstance().get("textures/settings/settings.txt", TextureAtlas.class).findRegion("coin"));
        rewardLabel = new Label("+1000", new Label.LabelStyle(Assets.getInstance().font32NoBorder, Color.WHITE)) {
            // обновляем таймер до следующего пошаривания
            @Override
            public void act(float delta) {
                super.act(delta);
                if (ProgressManager.getInstance().playerProgress.nextShareForRewardAvailable < System.currentTimeMillis()) {
                    if (isTimer) {
                        setText("+1000");
                        isTimer = false;
                        coin.setVisible(true);
                        // The reward display goes back to scale 0.8, because the countdown branch
                        // sets 0.7.
                        rewardLabel.setFontScale(0.8f);
                    }
                } else {
                    if (!isTimer) {
                        isTimer = true;
                        coin.setVisible(false);
                    }
                    long timeLeft = ProgressManager.getInstance().playerProgress.nextShareForRewardAvailable - System.currentTimeMillis();
                    // This guards against a negative remainder, since the clock can pass the
                    // deadline between the two reads.
                    if (timeLeft > 0) {
                        long s = (timeLeft / 1000) % 60;
                        long m = (timeLeft / (60 * 1000)) % 60;
                        // The hours are taken modulo 60, but a 24-hour cooldown keeps them below
                        // 24. For example, 3,723,000 ms left gives 1 h, 2 m, 3 s, shown as
                        // "01:02:03".
                        long h = (timeLeft / (60 * 60 * 1000)) % 60;
                        setText(String.format("%02d:%02d:%02d", h, m, s));
                        setFontScale(0.7f);
                    }
                }
            }
        };
        // With touch disabled, clicks on the label and coin fall through to the share button
        // beneath.
        rewardLabel.setTouchable(Touchable.disabled);

        rewardLabel.setPosition(90, 30);
        rewardLabel.setFontScale(0.8f);

        // The coin sits 5 px right of the label's scaled width, which is measured at the initial
        // "+1000" text. It is vertically centred on the label with a 1 px nudge.
        coin.setPosition(rewardLabel.getX() + rewardLabel.getWidth() * rewardLabel.getFontScaleX() + 5, rewardLabel.getY() + rewardLabel.getHeight() * rewardLabel.getFontScaleY() / 2 - coin.getHeight() / 2 + 1);
        coin.setTouchable(Touchable.disabled);

        addActor(rewardLabel);
        addActor(coin);

        // The group takes the share button's size, so callers can centre it using `getWidth` and
        // `getHeight`.
        setSize(shareBtn.getWidth(), shareBtn.getHeight());
    }
}
