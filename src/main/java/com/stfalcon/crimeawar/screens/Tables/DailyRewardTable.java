/*
 * Shows a modal daily-reward dialog: a dimmed backdrop, a centred panel with title, hint, four
 * small boxes, one big box and a streak label, plus a hero image. create needs the modal already
 * on a stage, because it sizes everything from getStage(). A small box click has generateReward
 * pick and credit a random prize, then showReward saves progress and flies the prize icon to the
 * panel top before calling disappear. When the streak counter is above 4 the small boxes are
 * disabled and only the big box pays out, in coins. After a prize, any click on the modal also
 * calls disappear, which spins the panel, fades the modal and removes it.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.utils.ImageWithActors;
import com.stfalcon.crimeawar.utils.StuffType;

public class DailyRewardTable extends ModalTable {

    /**
     * Panel that holds every piece except the backdrop and hero; showReward adds prize groups to
     * it and converts box positions into its coordinates, and disappear rotates it.
     */
    private Group table;
    /**
     * Hint label, taken off the panel as soon as any box is opened.
     */
    private Label desc;

    /**
     * Maps a prize type to its icon in the hud atlas; a type with no case here reaches the throw
     * as a NullPointerException.
     */
    public static TextureRegion getRewardRegion(StuffType type){
        TextureAtlas hud = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class);
        switch (type){
            case COIN:
                return hud.findRegion("coin-icon");
            case AK:
                return hud.findRegion("ak-icon");
            case PPSH:
                return hud.findRegion("ppsh-icon");
            case FLAMER:
                return hud.findRegion("flamer-icon");
            case SVD:
                return hud.findRegion("svd-icon");
            case DYNAMITE:
                return hud.findRegion("grenade-icon");
            case MOLOTOV:
                return hud.findRegion("molotov-cocktail-icon");
            case STUN:
                return hud.findRegion("flashbang-icon");
            case GAS:
                return hud.findRegion("gas-icon");
            case TRANSFORMER:
                return hud.findRegion("transformer");
            case STOP:
                return hud.findRegion("stop-icon");
            case NAPALM:
                return hud.findRegion("napalm-icon");
        }
        throw new NullPointerException("incorrect reward type");
    }

    public void create(){
        // The backdrop covers the whole stage and is added first, so it draws under the panel and
        // the hero.
        addActor(getSubstrate(getStage().getWidth(), getStage().getHeight()));

        table = new Group();
        Image bg = new Image(Assets.getInstance().get("textures/general.txt", TextureAtlas.class).findRegion("bg"));
        table.addActor(bg);

        table.setSize(bg.getWidth(), bg.getHeight());
        // Centres the panel on the stage, using a size equal to the background image's.
        table.setPosition(getStage().getWidth() / 2 - table.getWidth() / 2, getStage().getHeight() / 2 - table.getHeight() / 2);
        addActor(table);

        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getInstance().font32NoBorder, new Color(0.32941177f, 0.35686275f, 0.14509805f, 1f));
        Label title = new Label(LocaleManager.getString("reward_bubble"), labelStyle);
        title.setAlignment(Align.center);
        title.setFontScale(1.6f);
        title.setWidth(bg.getWidth());
        // Title and hint are as wide as the background but start at x 30, the same offset
        // showReward uses for the prize's target position.
        title.setPosition(30, 483);
        title.setTouchable(Touchable.disabled);
        table.addActor(title);

        desc = new Label(LocaleManager.getString("reward_title"), new Label.LabelStyle(Assets.getInstance().font32, Color.WHITE));
        desc.setWidth(table.getWidth());
        desc.setAlignment(Align.center);
        desc.setPosition(30, 407);
        table.addActor(desc);

        Image hero = new Image(Assets.getInstance().get("textures/daily-reward.txt", TextureAtlas.class).findRegion("hero"));
        // The hero is added to the modal itself, not the panel, so it sits at the modal origin and
        // is not turned by disappear.
        addActor(hero);

        final Group boxGroup = new Group();
        table.addActor(boxGroup);

        // Lays out four boxes 20 apart; with boxes 100 wide, for example, they sit at x 0, 120,
        // 240 and 360.
        for (int i = 0; i < 4; i++){
            final SmallBox box = new SmallBox();
            box.setPosition(i * (box.getWidth() + 20), 0);
            box.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Disabling this box and the whole group lets only one small box be opened per
                    // showing.
                    box.setTouchable(Touchable.disabled);
                    boxGroup.setTouchable(Touchable.disabled);
                    // The SmallBox's own listener, added in its constructor and so fired first,
                    // has already swapped in the open texture and played the sound.
                    generateReward(box);
                    desc.remove();
                    // The unqualified addListener resolves to this modal, so any later click on it
                    // closes the dialog without waiting for the reward animation.
                    addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            disappear();
                        }
                    });
                }
            });
            boxGroup.addActor(box);
            // Group width grows by each box's width; the three 20-pixel gaps are added after the
            // loop, giving 4×100+60 = 460 for 100-wide boxes.
            boxGroup.setWidth(boxGroup.getWidth() + box.getWidth());
        }
        boxGroup.setWidth(boxGroup.getWidth() + 20 * 3);
        boxGroup.setPosition(150, 275);

        int dailyRewardTogether = ProgressManager.getInstance().playerProgress.dailyRewardTogether;
        // The big box stays locked, with no open listener, while the streak is under 5; 5 or more
        // is the same case as the test below.
        final BigBox bigBox = new BigBox(dailyRewardTogether < 5);
        bigBox.setPosition(boxGroup.getX() + boxGroup.getWidth() + 20, 265);

        if (dailyRewardTogether > 4){
            Image glow = new Image(Assets.getInstance().get("textures/daily-reward.txt", TextureAtlas.class).findRegion("glow"));
            glow.addAction(Actions.forever(Actions.rotateBy(360, 5)));
            glow.setOrigin(glow.getWidth() / 2, glow.getHeight() / 2);
            glow.setPosition(bigBox.getX() + bigBox.getWidth() / 2 - glow.getWidth() / 2, bigBox.getY() + bigBox.getHeight() / 2 - glow.getHeight() / 2);
            table.addActor(glow);

            // The streak is reset as soon as the dialog shows, before any click; within this class
            // it is written to storage only by the save in showReward.
            ProgressManager.getInstance().playerProgress.dailyRewardTogether = 0;
            // With a full streak only the big box can be opened.
            boxGroup.setTouchable(Touchable.disabled);

            bigBox.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    desc.remove();
                    bigBox.setTouchable(Touchable.disabled);
                    // nextInt(11) gives 0 to 10, so the prize is 2000 to 3000 coins in steps of
                    // 100; a roll of 3 gives (3+20)×100 = 2300.
                    int reward = (CrimeaWarGame.random.nextInt(10 + 1) + 20) * 100;
                    ProgressManager.getInstance().playerProgress.coins += reward;
                    showReward(bigBox, StuffType.COIN, reward);
                    addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            disappear();
                        }
                    });
                }
            });
        }
        table.addActor(bigBox);

        // Uses the streak read before the reset, so a full streak still shows its count, such as
        // 5, while the stored value is already 0.
        Label days = new Label(LocaleManager.getLocaleBundle().format("reward_days", String.valueOf(dailyRewardTogether)),
                new Label.LabelStyle(Assets.getInstance().font32NoBorder, new Color(0.32941177f, 0.35686275f, 0.14509805f, 1f)));
        days.setTouchable(Touchable.disabled);
        days.setAlignment(Align.center);
        days.setWidth(bg.getWidth());
        days.setFontScale(1.7f);
        days.setPosition(30, 100);
        table.addActor(days);

        // Called last, after every actor is in place.
        super.appear();
    }

    /**
     * Picks a prize for an opened small box, credits it to the player's progress, then hands it to
     * showReward for saving and animation.
     */
    public void generateReward(SmallBox smallBox){
        Array<StuffType> arr = ProgressManager.getInstance().playerProgress.getUnlockedWeapons();

        StuffType type;
        int count;
        // Coins win on a coin flip or whenever nothing is unlocked; the size check also keeps
        // nextInt from getting a bound of 0, which it rejects with an exception.
        if (CrimeaWarGame.random.nextFloat() < 0.5f || arr.size == 0){
            type = StuffType.COIN;
            // nextInt(7) gives 0 to 6, so the prize is 400 to 1000 coins; a roll of 2 gives
            // (2+4)×100 = 600.
            count = (CrimeaWarGame.random.nextInt(6 + 1) + 4) * 100;
            ProgressManager.getInstance().playerProgress.coins += count;
        } else {
            type = arr.get(CrimeaWarGame.random.nextInt(arr.size));
            // A main weapon earns one full holder of ammo from its balance data, and any other
            // unlocked type adds one item; both lookups expect an entry keyed by the type's name.
            if (type.isMainWeapon()){
                count = BalanceManager.getBalanceGunFromType(type).maxAmmoInHolder;
                ProgressManager.getInstance().playerProgress.weapons.get(type.name()).count += count;
            } else {
                count = 1;
                ProgressManager.getInstance().playerProgress.specWeapons.get(type.name()).count++;
            }
        }

        showReward(smallBox, type, count);
    }

    /**
     * Saves progress first, so the credited prize is stored even if the animation is cut short,
     * then builds a group of spinning glow, icon and count label that starts over the opened box
     * and moves to the panel top.
     */
    public void showReward(Box box, StuffType type, int count){
        ProgressManager.getInstance().saveGameProgress();

        final Image reward = new Image(getRewardRegion(type));
        String strCount;
        // Counts of 1 or less show no number, and main weapons get an "x" prefix, so 30 rounds
        // shows "x30" and 600 coins shows "600".
        if (count > 1){
            strCount = String.valueOf(count);
        } else {
            strCount = "";
        }
        if (type.isMainWeapon()){
            strCount = "x" + strCount;
        }
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getInstance().font32, Color.WHITE);
        Label countLabel = new Label(strCount, labelStyle);
        countLabel.setTouchable(Touchable.disabled);
        countLabel.setAlignment(Align.center);
        // A 200-wide centred label that starts 100 left of the icon's middle ends up centred under
        // the icon, 70 below it.
        countLabel.setPosition(reward.getWidth() / 2 + -100, -70);
        countLabel.setWidth(200);

        Image glow = new Image(Assets.getInstance().get("textures/daily-reward.txt", TextureAtlas.class).findRegion("glow"));
        glow.addAction(Actions.forever(Actions.rotateBy(360, 5)));
        // With its origin at the centre, the glow's endless turn of 360 degrees every 5 seconds
        // spins in place, centred on the icon.
        glow.setOrigin(glow.getWidth() / 2, glow.getHeight() / 2);
        glow.setPosition(reward.getWidth() / 2 - glow.getWidth() / 2, reward.getHeight() / 2 - glow.getHeight() / 2);

        Group group = new Group();
        group.addActor(glow);
        group.addActor(reward);
        group.addActor(countLabel);
        Vector2 vector2 = new Vector2();
        // Converts the box's origin, the zero vector, into panel coordinates; this works for both
        // box kinds because the panel is an ancestor of each.
        Vector2 parentCoord = box.localToAscendantCoordinates(table, vector2);
        // Starts the group horizontally centred on the box and 90 above its bottom edge.
        group.setPosition(parentCoord.x + box.getWidth() / 2 - reward.getWidth() / 2, parentCoord.y + 90);
        table.addActor(group);
        // Flies to the panel's top centre over 1.25 seconds, holds for 2 seconds, then closes the
        // dialog.
        group.addAction(
                Actions.sequence(
                        Actions.moveTo(30 + table.getWidth() / 2 - reward.getWidth() / 2, table.getHeight() - 130, 1.25f),
                        Actions.delay(2),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                disappear();
                            }
                        })
                )
        );
    }

    /**
     * Common base so that showReward accepts either box size.
     */
    abstract class Box extends ImageWithActors {
        public Box(TextureRegion region) {
            super(region);
        }
    }

    /**
     * Builds a stage-sized texture filled with black at half alpha as the dimming backdrop.
     */
    private Image getSubstrate(float width, float height) {
        Pixmap pixmap = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 0.5f);
        pixmap.fill();
        return new Image(new Texture(pixmap));
    }

    /**
     * A small box starts closed; its own click listener swaps in the open texture and plays the
     * daily bonus sound.
     */
    class SmallBox extends Box{

        public SmallBox() {
            super(Assets.getInstance().get("textures/daily-reward.txt", TextureAtlas.class).findRegion("box-close"));
            addListener(new com.stfalcon.crimeawar.utils.ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    SmallBox.this.open();
                }
            });
        }

        public void open(){
            setRegion(Assets.getInstance().get("textures/daily-reward.txt", TextureAtlas.class).findRegion("box"));
            AudioManager.playSound(Assets.getInstance().sounds.get("dailyBonus"));
        }
    }

    class BigBox extends Box{

        /**
         * Both states start from the locked texture; only an unlocked box switches to the closed
         * texture and gets a listener that opens it.
         */
        public BigBox(boolean isLocked) {
            super(Assets.getInstance().get("textures/daily-reward.txt", TextureAtlas.class).findRegion("big-box-lock"));
            if (!isLocked){
                setRegion(Assets.getInstance().get("textures/daily-reward.txt", TextureAtlas.class).findRegion("big-box-close"));
                this.addListener(new com.stfalcon.crimeawar.utils.ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        BigBox.this.open();
                    }
                });
            }

        }

        public void open(){
            setRegion(Assets.getInstance().get("textures/daily-reward.txt", TextureAtlas.class).findRegion("big-box-opened"));
            AudioManager.playSound(Assets.getInstance().sounds.get("dailyBonusPremium"));
        }
    }

    @Override
    public void disappear() {
        super.disappear();
        table.addAction(Actions.rotateBy(-90, 0.75f));
        this.addAction(Actions.sequence(Actions.alpha(0, 0.75f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
    }
}
