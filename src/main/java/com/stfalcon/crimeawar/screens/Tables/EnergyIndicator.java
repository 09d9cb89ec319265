/*
 * Keeps an energy icon, a whole-battery count and a refill countdown in step with EnergyManager,
 * refreshing from act about once a second.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.managers.LocaleManager;

/**
 * Primary entity for drawing and controlling energy indicator.
 * Draw lighting and battery charge count.
 */
public class EnergyIndicator extends Group {

    /**
     * Seconds gathered since the last refresh.
     */
    float timer;
    private final Label batteryCount;
    private final Label timerLabel;

    public EnergyIndicator() {
        Image lighting = new Image(Assets.getInstance().get("textures/map/map-elements.txt", TextureAtlas.class).findRegion("ui-energy"));
        this.addActor(lighting);
        this.setSize(lighting.getWidth(), lighting.getHeight());

        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getInstance().font32, Color.WHITE);
        // Dividing by 10 and casting truncates, so 25 energy shows 2 batteries.
        batteryCount = new Label("" + (int) (EnergyManager.getInstance().getEnergy() / 10), labelStyle);
        batteryCount.setFontScale(0.85f);
        batteryCount.setWidth(10);
        batteryCount.setAlignment(Align.center);
        batteryCount.setPosition(10, 8);
        this.addActor(batteryCount);

        Label.LabelStyle labelTimerStyle = new Label.LabelStyle(Assets.getInstance().font22, Color.WHITE);
        timerLabel = new Label("00:00", labelTimerStyle);
        timerLabel.setFontScale(0.9f);
        timerLabel.setWidth(lighting.getWidth() / 2);
        timerLabel.setAlignment(Align.center);
        timerLabel.setPosition(51, 15);
        this.addActor(timerLabel);
        updateIndicator();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        timer += delta;
        if (timer >= 1) {
            // Resetting to 0 instead of subtracting 1 drops the leftover fraction, so refreshes
            // come at least a second apart.
            timer = 0;
            updateIndicator();
        }
    }

    /**
     * Update charge count in batteries and timer if batteries not full.
     */
    public void updateIndicator() {
        float energy = EnergyManager.getInstance().getEnergy();
        batteryCount.setText("" + (int) (energy / 10));
        // Exact comparison: anything below the maximum shows the countdown, and the font scale is
        // put back because the full state shrinks it.
        if (energy != EnergyManager.getInstance().getMaxEnergy()) {
            timerLabel.setFontScale(0.9f);
            // The refill time is handled as an absolute time in milliseconds; once it has passed,
            // the label keeps its previous text.
            long mills = EnergyManager.getInstance().getTimeToRefillOneBattery() - System.currentTimeMillis();
            if (mills > 0) {
                long seconds = mills / 1000 % 60;
                // The modulo drops whole hours; 125000 ms gives 2 minutes and 5 seconds, shown as
                // "02:05".
                long minutes = mills / (60 * 1000) % 60;
                timerLabel.setText(String.format("%02d:%02d", minutes, seconds));
            }
        } else {
            // At maximum energy a localized label replaces the timer, in a smaller font.
            timerLabel.setText(LocaleManager.getString("energy_full_label"));
            timerLabel.setFontScale(0.67f);
        }
    }
}
