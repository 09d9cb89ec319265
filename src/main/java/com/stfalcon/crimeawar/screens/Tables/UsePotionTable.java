/*
 * Shows a countdown popup when a game ends, offering to spend a potion to continue. The
 * constructor marks the game as ended, and init() builds the content. act() counts down five
 * seconds and closes the popup as a loss when time runs out. The main button either consumes a
 * potion and resumes the game through disappear(true), or, with no potions, pauses the countdown
 * and opens a BuyPotionTable inside this table. Closing always shrinks the popup before removing
 * it and telling GameScreen how to proceed.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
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
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;

public class UsePotionTable extends ModalTable implements BasicTable {

    private final Image substrate;
    private final Group bg;
    /**
     * Seconds left before the popup closes on its own; init() resets it to 5.
     */
    private float timer = 5f;
    /**
     * Set while the countdown must not run, either because the buy dialog is open or because
     * closing has begun.
     */
    private boolean pause;
    private Label timerLabel;
    private GameScreen gameScreen;
    private Image bgImage;

    public UsePotionTable(GameScreen gameScreen) {
        setFillParent(true);
        this.gameScreen = gameScreen;
        gameScreen.isGameEnded = true;

        substrate = getSubstrate(1, 1);
        bg = new Group();
        addActor(substrate);
        addActor(bg);

        init();
    }

    /**
     * Clears the group and rebuilds it from the current bottle count, resetting timer and pause,
     * so calling it again restarts the countdown with fresh content.
     */
    public void init() {
        bg.clear();

        Color color = new Color(84 / 255f, 91 / 255f, 37 / 255f, 1);
        timer = 5f;
        pause = false;

        bgImage = new Image(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class).findRegion("pop_up_loose"));
        bg.addActor(bgImage);
        bg.setSize(bgImage.getWidth(), bgImage.getHeight());

        Label title = new Label(LocaleManager.getString("use_potion_continue"), new Label.LabelStyle(Assets.getInstance()
                .font62NoBorder, color));
        title.setFontScale(0.8f);
        // Lays the text out with the unscaled font, so the measured width is multiplied by the 0.8
        // scale below; e.g. a 500-pixel layout becomes 400 pixels and the title starts 200 pixels
        // left of the background's center plus 30.
        title.getGlyphLayout().setText(Assets.getInstance().font62NoBorder, LocaleManager.getString("use_potion_continue"));

        title.setPosition(bg.getWidth() / 2 +  30 - (title.getGlyphLayout().width * title.getFontScaleX()) / 2, 506);
        title.setTouchable(Touchable.disabled);
        bg.addActor(title);

        // Shows the whole seconds left; act() updates this text every frame.
        timerLabel = new Label("" + (int) timer, new Label.LabelStyle(Assets.getInstance().font62NoBorder, new Color(
                255 / 255f, 29 / 255f, 22 / 255f, 1)));
        timerLabel.setPosition(30, 377);
        timerLabel.setAlignment(Align.center);
        timerLabel.setFontScale(1.9f);
        timerLabel.setWidth(bg.getWidth());
        timerLabel.setTouchable(Touchable.disabled);
        bg.addActor(timerLabel);

        ImageWithActors panel = new ImageWithActors(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class)
                .findRegion("panel_green"));
        panel.setPosition(165, 242);
        bg.addActor(panel);

        ImageWithActors potion = new ImageWithActors(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class)
                .findRegion("potion-icon"));
        potion.setPosition(-15, -16);
        panel.addActor(potion);

        // The bottle count is read once here, so the shown number changes only when init() runs
        // again.
        Label potionCount = new Label(LocaleManager.getLocaleBundle().format("use_potion_count", "" + ProgressManager.getInstance().playerProgress.bottleCount), new Label.LabelStyle(Assets.getInstance()
                .font32NoBorder, Color.WHITE));
        potionCount.setAlignment(Align.center);
        potionCount.setFontScale(1.1f);
        potionCount.setSize(panel.getWidth() - 60, panel.getHeight());
        potionCount.setPosition(60, 0);
        potionCount.setTouchable(Touchable.disabled);
        panel.addActor(potionCount);


        // Captured when the popup is built, so the button's behaviour and caption stay fixed until
        // the next init().
        final boolean isHavePotion = ProgressManager.getInstance().playerProgress.bottleCount > 0;

        ImageWithActors button = new ImageWithActors(Assets.getInstance().get("textures/game-table.txt", TextureAtlas.class)
                .findRegion("btn-yes"));
        button.setPosition((bg.getWidth() / 2 - button.getWidth() / 2) + 30, 65);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (isHavePotion) {
                    // disappear(true) spends the potion and resumes the game once the closing
                    // animation ends.
                    gameScreen.isGameEnded = true;
                    disappear(true);
                }
                else {
                    // Stops the countdown and hides its number while the purchase dialog, added as
                    // a child of this table, is shown.
                    pause = true;
                    timerLabel.remove();
                    BuyPotionTable buyPotionTable = new BuyPotionTable();
                    addActor(buyPotionTable);
                    buyPotionTable.appear();
                }
            }
        });
        bg.addActor(button);

        Label buttonLabel;
        if (isHavePotion) {
            buttonLabel = new Label(LocaleManager.getString("use_potion"), new Label.LabelStyle(Assets.getInstance()
                    .font32NoBorder, Color.WHITE));
        }
        else {
            buttonLabel = new Label(LocaleManager.getString("buy_potion"), new Label.LabelStyle(Assets.getInstance()
                    .font32NoBorder, Color.WHITE));
        }
        buttonLabel.setFontScale(1.2f);
        buttonLabel.setSize(button.getWidth(), button.getHeight());
        buttonLabel.setAlignment(Align.center);
        buttonLabel.setTouchable(Touchable.disabled);
        button.addActor(buttonLabel);
    }

    @Override
    public void appear() {
        super.appear();
        // Requires the table to be on a stage already, because the stage size centers the popup
        // and sizes the backdrop.
        bg.setPosition(getStage().getWidth() / 2 - bg.getWidth() / 2, getStage().getHeight() / 2 - bg.getHeight() / 2);

        substrate.getColor().a = 0;
        substrate.setSize(getStage().getWidth(), getStage().getHeight());
        substrate.addAction(Actions.alpha(0.6f, 0.3f));
        bg.setScale(0, 0);
        // Centering the origin makes the scale-up grow from the middle of the popup rather than
        // its bottom-left corner.
        bg.setOrigin(Align.center);
        bg.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.circleOut));
    }

    @Override
    public void disappear() {
        super.disappear();
        // A timeout or any call to the no-argument close counts as declining to continue.
        disappear(false);
    }

    public void disappear(final boolean isContinue) {
        // Drops the backdrop's pending fade so the fade-out below starts from the current alpha
        // without a competing action.
        substrate.clear();

        substrate.addAction(Actions.alpha(0, 0.3f));
        // All game-state changes wait until the 0.3 second shrink ends. The table is then removed
        // and unregistered from GameScreen, and either the winning scene is shown with false, or
        // one bottle is taken, progress is saved and the game continues.
        bg.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
                gameScreen.removeTable(UsePotionTable.this);
                if (!isContinue) {
                    gameScreen.showWinningScene(false);
                }
                else {
                    ProgressManager.getInstance().playerProgress.bottleCount--;
                    ProgressManager.getInstance().saveGameProgress();
                    gameScreen.continueGame();
                }
            }
        })));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!pause) {
            // Each frame subtracts delta and shows the truncated value: starting at 5, after a
            // 0.016 second frame the timer is 4.984 and the label reads 4, and it reads 0 during
            // the last second before closing.
            if (timer > 0) {
                timer -= delta;
                timerLabel.setText("" + ((int) timer));
            }
            else {
                // stop the countdown so the closing animation is started only once
                pause = true;
                disappear();
            }
        }

    }

    /**
     * Builds a 1x1 opaque black texture that appear() stretches to the full stage.
     */
    private Image getSubstrate(float w, float h) {
        Pixmap pix = new Pixmap((int) w, (int) h, Format.RGBA4444);
        pix.setColor(0, 0, 0, 1);
        pix.fill();

        return new Image(new Texture(pix));
    }

}
