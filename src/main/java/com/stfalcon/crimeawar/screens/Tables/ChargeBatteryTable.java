/*
 * Modal energy window that shows one of three states from EnergyManager's current and maximum
 * energy: a full-charge message, an energy bar with a countdown to the next battery, or, below 10
 * energy, a refill button with a wait countdown. Energy-dependent widgets live in varGroup, which
 * init clears and rebuilds, and each countdown calls init again once its target time passes so the
 * window refreshes itself. The refill button spends one ProgressManager bottle for 60 energy, or
 * opens a BuyPotionTable when none are left. appear needs the table already on a stage; disappear
 * shrinks the panel, removes the table afterwards and refreshes a TableWithValues parent at once.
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
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.utils.ClickListener;
import com.stfalcon.crimeawar.utils.ImageWithActors;

public class ChargeBatteryTable extends ModalTable implements BasicTable {

    /**
     * Color for the level hint, the full-charge message and both countdowns.
     */
    private Color greenTextColor = new Color(0.5568628f, 0.8509804f, 0.3882353f, 1);
    private final Image substrate;
    /**
     * Panel image that also holds child actors: the title, close button, static hint and varGroup.
     */
    private final ImageWithActors bg;
    /**
     * Holds everything that depends on energy; init empties and refills it, while actors added to
     * bg directly stay for the table's lifetime.
     */
    private final Group varGroup;

    public ChargeBatteryTable(){
        super();
        setFillParent(true);

        substrate = getSubstrate(1f, 1f);

        addActor(substrate);

        bg = new ImageWithActors(Assets.getInstance().get("textures/charge-batteries.txt", TextureAtlas.class).findRegion("charge-batteries-panel"));
        addActor(bg);

        Label title = new Label(LocaleManager.getString("energy_title"), new Label.LabelStyle(Assets.getInstance().font62, Color.WHITE));
        title.setPosition(245f, 229f);
        title.setTouchable(Touchable.disabled);
        title.setFontScale(0.8f);
        bg.addActor(title);

        Image closeButton = new Image(Assets.getInstance().get("textures/charge-batteries.txt", TextureAtlas.class).findRegion("close-button"));
        closeButton.setPosition(487f,312f);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        bg.addActor(closeButton);

        varGroup = new Group();
        bg.addActor(varGroup);

        Label startLevel = new Label(LocaleManager.getString("energy_start_level"), new Label.LabelStyle(Assets.getInstance().font32, greenTextColor));
        startLevel.setAlignment(Align.center);
        startLevel.setWidth(bg.getWidth());
        startLevel.setFontScale(0.75f);
        startLevel.setPosition(30f, 156f);
        startLevel.setTouchable(Touchable.disabled);
        bg.addActor(startLevel);
        // Builds the initial state with no screen; the GameScreen constructor then rebuilds it
        // with its screen.
        init(null);
    }

    public ChargeBatteryTable(final GameScreen scr){
        this();
        // Second init call; varGroup.clear at its start drops what the no-arg constructor built,
        // so only one set of widgets remains.
        init(scr);
    }

    /**
     * Can be called any number of times: it rereads energy and rebuilds varGroup, and scr is only
     * forwarded to the later init calls made by the countdown labels.
     */
    public void init(final GameScreen scr){
        varGroup.clear();
        float energy = EnergyManager.getInstance().getEnergy();
        float max = EnergyManager.getInstance().getMaxEnergy();

        // Exact float comparison, so the full-charge label appears only when energy equals max.
        if (energy == max){
            Label fullCharge = new Label(LocaleManager.getString("energy_full_label"), new Label.LabelStyle(Assets.getInstance().font62, greenTextColor));
            fullCharge.setPosition(28f, 46f);
            fullCharge.setAlignment(Align.center);
            fullCharge.setWidth(bg.getWidth());
            varGroup.addActor(fullCharge);
        }

        // From 10 up to just below max the bar and countdown appear; at exactly 10 this branch
        // runs and the button branch below does not.
        if (energy < max && energy >= 10) {
            EnergyBar energyBar = new EnergyBar();
            energyBar.setPosition(179f, 87f);
            varGroup.addActor(energyBar);

            // Read once at build time and compared with System.currentTimeMillis on each frame; a
            // rebuild through init reads it again.
            final long timeToRefill = EnergyManager.getInstance().getTimeToRefillOneBattery();
            Label timeTitle = new Label(LocaleManager.getLocaleBundle().format("energy_to_revive", "00:00"), new Label.LabelStyle(Assets.getInstance().font32, greenTextColor)){
                @Override
                public void act(float delta) {
                    super.act(delta);
                    long currentTime = System.currentTimeMillis();
                    // Remaining milliseconds; 125000 gives 125 s, shown as 02:05, and minutes are
                    // taken modulo 60 so hours are not shown.
                    long time = timeToRefill - currentTime;
                    if (time > 0){
                        long seconds = (time / 1000) % 60;
                        long minutes = ((time / 1000) / 60) % 60;
                        setText(LocaleManager.getLocaleBundle().format("energy_to_revive", String.format("%02d:%02d", minutes, seconds)));
                    } else {
                        // Once the target passes, rebuild from current energy; clearing varGroup
                        // removes this label, so it stops ticking.
                        init(scr);
                    }
                }
            };
            timeTitle.setAlignment(Align.center);
            timeTitle.setWidth(bg.getWidth());
            timeTitle.setFontScale(0.8f);
            timeTitle.setPosition(34f, 30f);
            varGroup.addActor(timeTitle);
        }

        // Below 10 energy the player is offered an immediate refill instead of the bar.
        if (energy < 10){
            final ImageWithActors drinkButton = new ImageWithActors(Assets.getInstance().get("textures/charge-batteries.txt", TextureAtlas.class).findRegion("charge-batteries-button"));
            drinkButton.setPosition(146f, 79f);
            drinkButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // With a bottle in stock, one is spent for 60 energy and the window closes,
                    // which refreshes a TableWithValues parent.
                    if (ProgressManager.getInstance().playerProgress.bottleCount > 0){
                        ProgressManager.getInstance().playerProgress.bottleCount--;
                        EnergyManager.getInstance().addEnergy(60);
                        disappear();
                    } else {
                        // Without bottles the shop opens in this table's parent, added before
                        // appear because appear needs a stage; the energy window stays beneath it.
                        BuyPotionTable table = new BuyPotionTable();
                        getParent().addActor(table);
                        table.appear();
                    }
                }
            });
            Label refillText = new Label(LocaleManager.getString("energy_refill_now"), new Label.LabelStyle(Assets.getInstance().font32, Color.WHITE));
            refillText.setFontScale(0.8f);
            refillText.setTouchable(Touchable.disabled);
            refillText.setPosition(20f, drinkButton.getHeight()/2f - refillText.getHeight()/2/refillText.getFontScaleX());
            drinkButton.addActor(refillText);
            varGroup.addActor(drinkButton);

            final long timeToRefill = EnergyManager.getInstance().getTimeToRefillOneBattery();
            // Same countdown as above with the wait message; it also calls init when time runs out
            // so the state is reread.
            Label timeWaitText = new Label(LocaleManager.getLocaleBundle().format("energy_wait", "00:00"), new Label.LabelStyle(Assets.getInstance().font32, greenTextColor)){
                @Override
                public void act(float delta) {
                    super.act(delta);
                    long currentTime = System.currentTimeMillis();
                    long time = timeToRefill - currentTime;
                    if (time > 0){
                        long seconds = (time / 1000) % 60;
                        long minutes = ((time / 1000) / 60) % 60;
                        setText(LocaleManager.getLocaleBundle().format("energy_wait", String.format("%02d:%02d", minutes, seconds)));
                    } else {
                        init(scr);
                    }
                }
            };
            timeWaitText.setWidth(bg.getWidth());
            timeWaitText.setAlignment(Align.center);
            timeWaitText.setTouchable(Touchable.disabled);
            timeWaitText.setFontScale(0.8f);
            timeWaitText.setPosition(25f, 30);
            varGroup.addActor(timeWaitText);
        }
    }

    @Override
    public void appear() {
        super.appear();
        // Centers the panel on the stage; getStage() must be non-null, so the table has to be
        // added before appear.
        bg.setPosition(getStage().getWidth()/2f - bg.getWidth()/2, getStage().getHeight()/2f - bg.getHeight()/2);

        // Fades from fully transparent to 60% over 0.3 s on every opening.
        substrate.getColor().a = 0;
        substrate.setSize(getStage().getWidth(), getStage().getHeight());
        substrate.addAction(Actions.alpha(0.6f, 0.3f));
        // Tapping outside the panel closes the window.
        substrate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                disappear();
            }
        });
        // Scales from 0 around the center, using the size bg took from its texture region.
        bg.setScale(0);
        bg.setOrigin(Align.center);
        bg.addAction(Actions.scaleTo(1,1, 0.3f, Interpolation.circleOut));
    }

    @Override
    public void disappear() {
        super.disappear();
        // Clearing drops the fade-in and the tap listener, so a tap during the fade-out cannot
        // start a second close.
        substrate.clear();
        substrate.addAction(Actions.alpha(0, 0.3f));
        // Removal waits for the 0.3 s shrink; this window has no result callback.
        bg.addAction(Actions.sequence(Actions.scaleTo(0,0, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));

        // Done now, before the delayed remove(), while getParent() still returns the host table.
        if (getParent() instanceof TableWithValues) {
            ((TableWithValues)getParent()).updateValues();
        }
    }

    /**
     * 1x1 black texture that appear stretches across the stage as the dim backdrop.
     */
    private Image getSubstrate(float width, float height){
        Pixmap pmap = new Pixmap((int)width, (int)height, Pixmap.Format.RGBA4444);
        pmap.setColor(Color.BLACK);
        pmap.fill();
        return new Image(new Texture(pmap));
    }
}
