/*
 * Shows the unread tutorials as a row of cards over a dimmed full-screen layer, with arrows to
 * step between them. appear fills tips from the progress manager's unread keys, grows the first
 * card in and marks it shown. The arrows call appearNextTutorial, which slides one card out and
 * its neighbour in. isButtonsAvailable stays false until the incoming card's onShowed sets it
 * again. A tap on the layer runs disappear, which shrinks the current card away and then gives
 * control back to GameScreen and resumes its world systems.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.screens.GameScreen;

import java.util.ArrayList;

public class TutorialVisualiser extends Table implements BasicTable {

    /**
     * Set by each constructor, so getInstance returns the most recently built visualiser.
     */
    private static TutorialVisualiser instance;
    private final GameScreen gameScreen;
    private final Image substrate;
    /**
     * Package-visible so TutorialTable.onShowed can set it; it is false during a slide, so quick
     * taps cannot move the index twice.
     */
    boolean isButtonsAvailable = true;

    private ArrayList<TutorialTable> tips;
    /**
     * Index into tips of the card on screen; the arrows and disappear both depend on it.
     */
    private int currentTipIndex;

    public TutorialVisualiser(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        // A 1x1 texture that appear stretches to the stage size.
        substrate = getSubstrate(1, 1);
        substrate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });

        tips = new ArrayList<TutorialTable>();

        instance = this;
    }

    public static TutorialVisualiser getInstance() {
        return instance;
    }

    private Image getSubstrate(float width, float height) {
        Pixmap p1 = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
        p1.setColor(0, 0, 0, 1);
        p1.fill();
        Texture t1 = new Texture(p1);
        return new Image(t1);
    }

    @Override
    public void appear() {
        // The layer starts transparent and fades to 60% over 0.3 s.
        substrate.getColor().a = 0;
        substrate.setSize(this.getStage().getWidth(), this.getStage().getHeight());
        substrate.addAction(Actions.alpha(0.6f, 0.3f));
        substrate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });

        currentTipIndex = 0;

        // Appends to tips; removeTable clears the list, so a later appear starts fresh.
        for (String key : ProgressManager.getInstance().tutorialsManager.getUnreadTutorials()) {
            tips.add(new TutorialTable(key, this));
        }

        this.setFillParent(true);

        // With nothing unread it closes at once, still going through removeTable, so the game
        // resumes.
        if (tips.size() == 0) {
            disappear();
            return;
        }

        this.addActor(substrate);

        currentTipIndex = 0;
        appearFirstTutorial();
    }

    private void appearFirstTutorial() {
        TutorialTable tip = tips.get(currentTipIndex);
        // A fresh card sits at 0,0, so it grows from the bottom-left corner to the middle of the
        // layer.
        final float toX = (substrate.getWidth() / 2);
        final float toY = (substrate.getHeight() / 2) - tip.getHeight() / 2;
        addArrows(tip);
        this.addActor(tip);
        tip.appearWithScale(tip.getX(), tip.getY(), toX - tip.getWidth() / 2, toY);
        // Called straight away rather than after the grow, so the first card is recorded as read
        // and the arrows stay unlocked.
        tip.onShowed();
    }

    private void appearNextTutorial(boolean backward) {
        // Locks the arrows until the incoming card's slide ends in onShowed.
        isButtonsAvailable = false;
        TutorialTable tip;
        if (!backward) {
            // No bounds check is needed, because addArrows only offers a forward arrow when a next
            // card exists and a back arrow when the index is above 0.
            tips.get(currentTipIndex).slideLeftOut();
            currentTipIndex++;
            tip = tips.get(currentTipIndex);
            tip.slideLeftIn((substrate.getWidth() / 2), (substrate.getHeight() / 2));
        } else {
            tips.get(currentTipIndex).slideRightOut((substrate.getWidth() / 2));
            currentTipIndex--;
            tip = tips.get(currentTipIndex);
            tip.slideRightIn((substrate.getWidth() / 2), (substrate.getHeight() / 2));
        }
        // Arrows follow the new index and are attached to the incoming card, so they travel with
        // it.
        addArrows(tip);
        this.addActor(tip);
    }

    private void addArrows(Group targetTip) {
        // With three tips, index 0 gets only the right arrow, index 1 gets both and index 2 gets
        // only the left.
        if (currentTipIndex < tips.size() - 1) {
            Image rightImage = new Image(Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("tutorial-arrow"));
            rightImage.addListener(new ClickListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Taps are ignored while a slide is running.
                    if (isButtonsAvailable) {
                        super.touchUp(event, x, y, pointer, button);
                        appearNextTutorial(false);
                    }
                }
            });
            // Sits just outside the card's right edge and is centred vertically; the left copy is
            // turned 180 degrees about its centre and placed just outside the left edge.
            rightImage.setPosition(targetTip.getWidth(), targetTip.getHeight() / 2 - rightImage.getHeight() / 2);
            targetTip.addActor(rightImage);
        }
        if (currentTipIndex > 0) {
            Image leftImage = new Image(Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("tutorial-arrow"));
            leftImage.setOrigin(leftImage.getWidth() / 2, leftImage.getHeight() / 2);
            leftImage.rotateBy(180);
            leftImage.addListener(new ClickListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (isButtonsAvailable) {
                        super.touchUp(event, x, y, pointer, button);
                        appearNextTutorial(true);
                    }
                }
            });
            leftImage.setPosition(-leftImage.getWidth(), targetTip.getHeight() / 2 - leftImage.getHeight() / 2);
            targetTip.addActor(leftImage);
        }
    }

    @Override
    public void disappear() {
        // Fades the layer over 0.5 s and drops its listeners, so repeated taps cannot restart the
        // close.
        substrate.addAction(Actions.alpha(0.f, 0.5f));
        substrate.clearListeners();

        // Cards other than the current one are detached at once; the current one shrinks toward
        // 0,0 over 0.5 s before removeTable runs.
        for (TutorialTable table : tips) {
            if (tips.indexOf(table) != currentTipIndex) {
                table.remove();
            }
        }
        if (tips.size() > 0) {
            TutorialTable tip = tips.get(currentTipIndex);
            tip.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, 0.5f),
                    Actions.moveTo(0, 0, 0.5f)), Actions.run(new Runnable() {
                @Override
                public void run() {
                    removeTable();
                }
            })));
        } else {
            // Reached when appear found no unread tutorials.
            removeTable();
        }

    }

    private void removeTable() {
        // Removes the layer's actions and listeners; tips is emptied so the next appear rebuilds
        // it.
        substrate.clear();//listeners
        tips.clear();
        // Without a GameScreen the table is not handed back and the systems are not resumed.
        if (gameScreen != null) {
            gameScreen.removeTable(this);
            gameScreen.world.resumeSystems();
            gameScreen.hideTutorialButton();
        }
    }

    /**
     * Passes the request straight on to the GameScreen.
     */
    public void showTutorialButton() {
        gameScreen.showTutorialButton();
    }
}
