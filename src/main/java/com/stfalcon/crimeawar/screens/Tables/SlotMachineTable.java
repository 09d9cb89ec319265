/*
 * Runs a one-shot slot machine popup that picks three distinct items from the player's quick-game
 * stock and flies them into the game HUD. The constructor lays out the machine and a tips panel,
 * draws three different StuffTypes with their counts from a pool built from the quick-game weapon
 * maps, and builds one tall strip of icons per roller with the drawn item placed second from the
 * top. The first touch-up spins all three strips. When the centre strip stops, each drawn item
 * flies from its reel to its HUD position. The right item's arrival starts disappear, which
 * refreshes the HUD weapons, removes the table from the GameScreen and resumes the world systems.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.entities.gun.MainWeaponManager;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.SpecialWeaponManager;
import com.stfalcon.crimeawar.progress.SpecialWeapon;
import com.stfalcon.crimeawar.progress.Weapon;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.TipsTable;
import com.stfalcon.crimeawar.utils.ViewConvrter;
import com.stfalcon.crimeawar.utils.unlocking.UnlockFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class SlotMachineTable extends ModalTable implements BasicTable {

    /**
     * Set on the first touch-up so that later taps do not restart the spin.
     */
    private boolean isClicked;
    /**
     * Vertical gap in pixels added after each item when a roller strip is stacked.
     */
    private int rollerOffset = 25;
    private GameScreen gameScreen;
    private PooledEngine engine;
    private final Image substrate;
    private final TipsTable tipsTable;
    private final Group table;
    private final ImageWithActors display;
    private final Label tapToStartLabel;
    private final Roller leftRoller;
    private final Roller centerRoller;
    private final Roller rightRoller;

    public SlotMachineTable(GameScreen gameScreen, PooledEngine engine, Stage guiViewport) {
        this.gameScreen = gameScreen;
        this.engine = engine;

        this.setFillParent(true);
        // Created as a 1x1 black texture; appear stretches it to the stage size and fades it to
        // 0.6 alpha.
        substrate = getSubstrate(1, 1);
        addActor(substrate);

        tipsTable = new TipsTable();
        tipsTable.init(guiViewport, LocaleManager.getString("slot_machine_tip"));

        table = new Group();
        display = new ImageWithActors(Assets.getInstance().get("textures/slot-machine.txt", TextureAtlas.class).findRegion("display"));
        display.setPosition(81, 231);
        table.addActor(display);

        final Image triggerUp = new Image(Assets.getInstance().get("textures/slot-machine.txt", TextureAtlas.class).findRegion("trigger-up"));
        final Image triggerDown = new Image(Assets.getInstance().get("textures/slot-machine.txt", TextureAtlas.class).findRegion("trigger-down"));
        triggerDown.setVisible(false);
        triggerUp.setPosition(493, 327);
        triggerDown.setPosition(493, 327 - triggerDown.getHeight());
        table.addActor(triggerUp);
        table.addActor(triggerDown);

        Image image2 = new Image(Assets.getInstance().get("textures/slot-machine.txt", TextureAtlas.class).findRegion("body"));
        table.addActor(image2);

        table.setSize(image2.getWidth(), image2.getHeight());
        // Places the machine in the space above the tips panel. With a 720-high viewport and
        // 120-high tips, the free height is 600. A 650-high machine is then pinned to the top edge
        // (y = 70), while a 400-high one is centred in that space (y = 120 + 300 - 200 = 220).
        float y = guiViewport.getHeight() - tipsTable.getHeight();
        y = y < table.getHeight() ? guiViewport.getHeight() - table.getHeight() : tipsTable.getHeight() + y / 2 - table.getHeight() / 2;
        table.setPosition(guiViewport.getWidth() / 2.0f - table.getWidth() / 2, y);

        addActor(table);

        // The listener sits on the whole table, so a touch anywhere starts the spin. It reaches
        // the rollers and the label through the enclosing instance; these are assigned further
        // down the constructor, before any input can arrive.
        ClickListener listener = new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (!isClicked) {
                    isClicked = true;
                    AudioManager.playSound(Assets.getInstance().sounds.get("slotMachine"));
                    leftRoller.addAction(getRollAction(display, leftRoller));
                    rightRoller.addAction(getRollAction(display, rightRoller));
                    // All three spins last 4 seconds, and only the centre roller's sequence
                    // continues into startFlying once its spin completes.
                    centerRoller.addAction(Actions.sequence(
                            getRollAction(display, centerRoller),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    startFlying();
                                }
                            })
                    ));

                    //quick removing "touch to start"
                    tapToStartLabel.clearActions();
                    // clearActions first drops the endless blink so that it cannot override the
                    // fade-out.
                    tapToStartLabel.addAction(Actions.sequence(
                            Actions.alpha(0, 0.3f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    tapToStartLabel.remove();
                                }
                            })
                    ));

                    // Swaps the raised lever image for the pulled one.
                    triggerUp.remove();
                    triggerDown.setVisible(true);
                }
            }
        };

        tapToStartLabel = new Label(LocaleManager.getString("tap_to_start"), new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        tapToStartLabel.setFontScale(0.67f);
        // The glyph layout is filled with the full string so that its width, scaled by 0.67, can
        // centre the label under the display.
        tapToStartLabel.getGlyphLayout().setText(Assets.getInstance().font62, LocaleManager.getString("tap_to_start"));
        tapToStartLabel.setPosition(display.getX() + display.getWidth() / 2 - (tapToStartLabel.getGlyphLayout().width * tapToStartLabel.getFontScaleX()) / 2, 103);
        table.addActor(tapToStartLabel);
        // Blinks until tapped: the label is hidden after 0.4 seconds and shown again after another
        // 0.4 seconds.
        tapToStartLabel.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.4f),
                Actions.alpha(0),
                Actions.delay(0.4f),
                Actions.alpha(1))
        ));

        this.addListener(listener);



        //----- fill pool
        ArrayList<StuffType> mainWeaponList = ProgressManager.getInstance().playerProgress.getUnlockedMainWeapon();
        // The filler list mixes the unlocked main and special weapons; it only decorates the
        // strips, while the prizes come from the pool below.
        mainWeaponList.addAll(ProgressManager.getInstance().playerProgress.getUnlockedSpecWeapon());

        // simplify the list: set items totalCount to HashMap
        HashMap<StuffType, Integer> pool = new HashMap<StuffType, Integer>();
        LinkedHashMap<String, SpecialWeapon> specialWeapons = ProgressManager.getInstance().playerProgress.quickGameSpecWeapons;
        Set<String> keys = specialWeapons.keySet();
        // Keys are upper-cased to match the StuffType constant names, and a key with no matching
        // constant makes valueOf throw IllegalArgumentException. Main weapons are put after
        // special ones, so for a key present in both maps the main weapon count wins.
        for (String key : keys) {
            pool.put(StuffType.valueOf(key.toUpperCase()), specialWeapons.get(key).count);
        }

        HashMap<String, Weapon> unlockedMainWeapons = ProgressManager.getInstance().playerProgress.quickGameWeapons;
        Set<String> mainWeaponsKeys = unlockedMainWeapons.keySet();
        for (String key : mainWeaponsKeys) {
            pool.put(StuffType.valueOf(key.toUpperCase()), unlockedMainWeapons.get(key).count);
        }

        // Each draw removes its key from the pool, so the three rollers always show different
        // items. The pool needs at least three entries: a draw from an empty pool reaches
        // nextInt(0), which throws, and the removed count is unboxed into an int.
        StuffType randomKey = getRandomEntry(pool);
        leftRoller = createRoller(display, mainWeaponList, randomKey, pool.remove(randomKey));
        // Rollers start 16 pixels below the display's bottom edge; the left and right ones sit 15
        // pixels in from the display sides, and the centre one is centred.
        leftRoller.setPosition(15, -16);

        randomKey = getRandomEntry(pool);
        centerRoller = createRoller(display, mainWeaponList, randomKey, pool.remove(randomKey));
        centerRoller.setPosition(display.getWidth() / 2 - centerRoller.getWidth() / 2, -16);

        randomKey = getRandomEntry(pool);
        rightRoller = createRoller(display, mainWeaponList, randomKey, pool.remove(randomKey));
        rightRoller.setPosition(display.getWidth() - rightRoller.getWidth() - 15, -16);

        // Added last so that the tips panel draws above the substrate and the machine.
        this.addActor(tipsTable);
    }

    /**
     * Starts all three flights in the same frame; they share a duration, so they land together.
     */
    private void startFlying() {
        createImageToFly(leftRoller);
        createImageToFly(centerRoller);
        createImageToFly(rightRoller);
    }

    private void createImageToFly(final Roller roller) {
        final ImageWithActors image = getItemImage(roller.stuffType, 0);
        // x converts the roller position into this table's space by adding the display, roller and
        // table offsets; y centres the icon on the display's vertical middle.
        image.setPosition(roller.getParent().getX() + roller.getX() + table.getX(), display.getY() + display.getHeight() / 2 - image.getHeight() / 2 + table.getY());

        // The HUD target comes in game coordinates and is converted to scene2d coordinates; the
        // move brings the icon's centre onto it over 1.5 seconds.
        Vector2 positionToMoveTo = UnlockFactory.getCurrentStuffPosition(engine, roller.stuffType, true);
        positionToMoveTo = ViewConvrter.gameToScene2d(positionToMoveTo);

        addActor(image);

        image.addAction(Actions.sequence(
                Actions.moveTo(
                        positionToMoveTo.x - image.getWidth() / 2,
                        positionToMoveTo.y - image.getHeight() / 2,
                        1.5f,
                        Interpolation.linear),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        image.remove();
                        // Only the right roller's flight closes the table, so disappear runs once
                        // rather than three times.
                        if (roller == rightRoller) {
                            SlotMachineTable.this.disappear();
                        }
                    }
                })
        ));
    }

    /**
     * Picks a key uniformly from the pool's current key set without changing the pool.
     */
    private StuffType getRandomEntry(HashMap<StuffType, Integer> pool) {
        Object[] keys = pool.keySet().toArray();
        Object rand = keys[CrimeaWarGame.random.nextInt(keys.length)];
        return (StuffType) rand;
    }

    private Roller createRoller(ImageWithActors visibleArea, ArrayList<StuffType> mainWeaponsInGunScreen, StuffType mustHaveItem, int count) {
        Roller group = new Roller();
        group.stuffType = mustHaveItem;
        group.count = count;

        // Each strip holds between 20 and 69 items, so spins differ in length.
        int itemsNumber = CrimeaWarGame.random.nextInt(50) + 20;
        for (int i = 0; i < itemsNumber; i++) {
            Group currentItem;

            // The drawn item goes second from the top; the roll distance is set so that this slot
            // ends in the middle of the three visible rows.
            if (i == itemsNumber - 2) {
                currentItem = getItemImage(mustHaveItem, count);
            } else {
                currentItem = getItemImage(mainWeaponsInGunScreen.get(CrimeaWarGame.random.nextInt(mainWeaponsInGunScreen.size())));
            }

            // Items stack upward: each one is placed at the current strip height, then the height
            // grows by its own height plus rollerOffset. With 100-pixel icons the items sit at y =
            // 0, 125, 250 and so on, and the strip takes the width of the last item.
            currentItem.setPosition(0, group.getHeight());
            group.addActor(currentItem);
            group.setSize(currentItem.getWidth(), group.getHeight() + currentItem.getHeight() + rollerOffset);
        }

        // The culling rectangle limits drawing to the part of the strip inside the display window;
        // during a spin it is recomputed every frame.
        group.setCullingArea(new Rectangle(0, -1 * group.getY(), group.getWidth(), visibleArea.getHeight()));
        visibleArea.addActor(group);
        return group;
    }

    private Group getItemImage(StuffType key) {
        // special weapons get smaller random counts than main weapons
        if (key.isSpecWeapon()) {
            // nextInt(10) gives 0 to 9, and a 0 shows no count label; main weapons get 25 to 124.
            return getItemImage(key, CrimeaWarGame.random.nextInt(10));
        }
        return getItemImage(key, CrimeaWarGame.random.nextInt(100) + 25);
    }

    /**
     * The strip moves down by its average item pitch times (items - 3). With 30 items at a
     * 125-pixel pitch it moves 3375 pixels, which leaves item 27 at the bottom of the window, the
     * drawn item 28 in the middle and item 29 on top, provided the pitches are equal.
     */
    private ParallelAction getRollAction(final ImageWithActors display, final Group rollGroup) {
        // Recomputes the culling area each frame from the strip's current y, so the visible window
        // follows the moving strip.
        final RepeatAction repeatAction = Actions.forever(Actions.run(new Runnable() {
            @Override
            public void run() {
                rollGroup.setCullingArea(new Rectangle(0, -1 * rollGroup.getY(), rollGroup.getWidth(), display.getHeight()));
            }
        }));

        ParallelAction result = Actions.parallel(
                Actions.sequence(
                        Actions.moveBy(0,
                                -1 * (rollGroup.getHeight() / rollGroup.getChildren().size * (rollGroup.getChildren().size - 3)),
                                4.0f,
                                Interpolation.exp10),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Ending the endless action lets the parallel action complete, and
                                // with it the centre roller's sequence that waits on it.
                                repeatAction.finish();
                            }
                        })
                ),
                repeatAction
        );
        return result;
    }

    private ImageWithActors getItemImage(StuffType key, int count) {
        TextureAtlas.AtlasRegion region;
        // Main weapons use their inactive HUD icon; every other type uses the special weapon
        // texture.
        if (key.isMainWeapon()) {
            region = MainWeaponManager.getGunHudIconInactive(key);
        } else {
            region = SpecialWeaponManager.getSpecWeaponTexture(key);
        }

        ImageWithActors image = new ImageWithActors(region);

        // SHOTGUN and zero counts get no label; otherwise the count is right-aligned to the icon's
        // bottom-right corner using its scaled glyph width.
        if (key != StuffType.SHOTGUN && count > 0) {
            Label title = new Label(String.valueOf(count), new Label.LabelStyle(Assets.getInstance().font32, Color.WHITE));
            title.setFontScale(0.7f);
            title.setAlignment(Align.bottomLeft);
            title.getGlyphLayout().setText(Assets.getInstance().font32, String.valueOf(count));
            title.setPosition(image.getWidth() - (title.getGlyphLayout().width * title.getFontScaleX()), 0);
            image.addActor(title);
        }

        return image;
    }

    @Override
    public void appear() {
        super.appear();
        // The table must be on a stage here: the 1x1 substrate is stretched to the stage size and
        // fades from 0 to 0.6 alpha over 0.3 seconds.
        substrate.getColor().a = 0;
        substrate.setSize(getStage().getWidth(), getStage().getHeight());
        substrate.addAction(Actions.alpha(0.6f, 0.3f));
    }

    @Override
    public void disappear() {
        super.disappear();
        // clear stops any running substrate action before the fade-out starts.
        substrate.clear();
        substrate.addAction(Actions.alpha(0, 0.3f));
        tipsTable.addAction(Actions.alpha(0, 0.3f));
        // clear removes the machine's children and actions, so the machine vanishes at once; the
        // sequence below still runs on the group to time the HUD refresh and the removal.
        table.clear();
        table.addAction(Actions.sequence(
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The HUD is refreshed first; after the 0.3-second fade the table is
                        // removed from the GameScreen and the world systems resume.
                        gameScreen.refreshHUDWeapons(true);
                    }
                }),
                Actions.alpha(0, 0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        gameScreen.removeTable(SlotMachineTable.this);
                        gameScreen.world.resumeSystems();
                    }
                })
        ));
    }

    private Image getSubstrate(float width, float height) {
        Pixmap pixmap = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 1f);
        pixmap.fill();
        return new Image(new Texture(pixmap));
    }

    /**
     * A strip of item icons that also records the drawn item and its count; createImageToFly reads
     * stuffType back after the spin to choose the icon and its HUD target.
     */
    private class Roller extends Group {

        StuffType stuffType;
        int count;
    }
}
