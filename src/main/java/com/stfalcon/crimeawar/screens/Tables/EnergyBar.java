/*
 * Draws six battery slots 40 pixels apart, each an empty image with a full-battery overlay at the
 * same x, and fills them from the energy value at 10 units per battery. updateEnergyBar runs once
 * in the constructor and again on every change EnergyManager reports to the listener registered
 * here.
 */
package com.stfalcon.crimeawar.screens.Tables;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.utils.TexturePartActor;

public class EnergyBar extends Group {

    /**
     * Full-battery overlays in slot order; slot i covers energy from i×10 up to i×10+10.
     */
    Array<TexturePartActor> full = new Array<TexturePartActor>();

    public EnergyBar() {
        for (int i = 0; i < 6; i++) {
            //set empty
            Image battery = new Image(getEmptyBatteryRegion(i));
            battery.setX(i * 40);
            addActor(battery);
            // Width adds up every battery's width even though slots step by 40, and height ends as
            // the last battery's; 40 more is added after the loop.
            this.setSize(getWidth() + battery.getWidth(), battery.getHeight());
        }
        this.setWidth(this.getWidth() + 40);

        // Overlays are added after all the empty images, so they draw on top of them.
        for (int i = 0; i < 6; i++) {
            //set full
            TexturePartActor battery = new TexturePartActor(getFullBatteryRegion(i), 0, 0);
            battery.setX(i * 40);
            addActor(battery);
            full.add(battery);
        }
        updateEnergyBar();
        EnergyManager.getInstance().registerListener(new EnergyManager.EnergyListener() {
            @Override
            public void onEnergyChange(float currentEnergy) {
                updateEnergyBar();
            }
        });
    }

    public void updateEnergyBar() {
        for (int i = 0; i < full.size; i++) {
            TexturePartActor battery = full.get(i);
            // Charged fraction of this slot; at energy 25, slots 0 and 1 get 2.5 and 1.5 and stay
            // full, slot 2 gets 0.5 and is set to 50, slot 3 gets -0.5 and is set to 100.
            float currentBatteryBar = (EnergyManager.getInstance().getEnergy() - i * 10) / 10;
            // The value passed is the uncharged share in percent: 0 for a full slot, 100 for an
            // empty one; exactly 1 counts as full and exactly 0 as empty.
            if (currentBatteryBar > 0 && currentBatteryBar < 1) {
                battery.setStartPercentY((1 - currentBatteryBar) * 100);
            } else if (currentBatteryBar <= 0) {
                battery.setStartPercentY(100);
            } else {
                battery.setStartPercentY(0);
            }
        }
    }

    /**
     * Slots 4 and 5 reuse shapes 2 and 1, so the row mirrors itself; indexes outside 0 to 5 return
     * null, but the constructor only passes 0 to 5.
     */
    private TextureRegion getEmptyBatteryRegion(int i) {
        TextureAtlas atlas = Assets.getInstance().get("textures/batteries.txt");
        switch (i) {
            case 0:
                return atlas.findRegion("battery-1-empty");
            case 1:
                return atlas.findRegion("battery-2-empty");
            case 2:
                return atlas.findRegion("battery-3-empty");
            case 3:
                return atlas.findRegion("battery-4-empty");
            case 4:
                return atlas.findRegion("battery-2-empty");
            case 5:
                return atlas.findRegion("battery-1-empty");
        }
        return null;
    }

    private TextureRegion getFullBatteryRegion(int i) {
        TextureAtlas atlas = Assets.getInstance().get("textures/batteries.txt");
        switch (i) {
            case 0:
                return atlas.findRegion("battery-1-full");
            case 1:
                return atlas.findRegion("battery-2-full");
            case 2:
                return atlas.findRegion("battery-3-full");
            case 3:
                return atlas.findRegion("battery-4-full");
            case 4:
                return atlas.findRegion("battery-2-full");
            case 5:
                return atlas.findRegion("battery-1-full");
        }
        return null;
    }
}
