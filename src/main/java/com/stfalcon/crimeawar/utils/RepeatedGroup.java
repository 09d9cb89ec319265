/*
 * Builds a horizontal strip of count copies of one texture region at (x, y), with each copy after
 * the first shifted 5 pixels left so that neighbours overlap.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class RepeatedGroup extends Group {

    public RepeatedGroup(float x, float y, TextureRegion texture, int count) {
        setPosition(x, y);
        setSize(texture.getRegionWidth() * count, texture.getRegionHeight());
        for (int i = 0; i < count; i++) {
            Image image = new Image(texture);
            // For a region 40 wide, copy 2 sits at 80 - 5 = 75, while the group's size stays at
            // the full 40 * count.
            image.setPosition(texture.getRegionWidth() * i - (i > 0 ? 5 : 0), 0);
            addActor(image);
        }
    }
}
