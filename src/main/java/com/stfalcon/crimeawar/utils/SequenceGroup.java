/*
 * Lays the given texture regions side by side in one group at (x, y), widening the group by each
 * region's width and taking its height from the first region.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SequenceGroup extends Group {

    public SequenceGroup(float x, float y,TextureRegion... texrures) {
        setPosition(x, y);
        for (int i = 0; i < texrures.length; i++) {
            setSize(getWidth() + texrures[i].getRegionWidth(), texrures[0].getRegionHeight());
            Image image = new Image(texrures[i]);
            // The running width already includes this region, so subtracting its width gives its
            // left edge, then i*2 nudges it left. For widths 10 and 20, the second image lands at
            // 30 - 20 - 2 = 8.
            image.setPosition(getWidth() - texrures[i].getRegionWidth() - i*2, 0);
            addActor(image);
        }
    }
}
