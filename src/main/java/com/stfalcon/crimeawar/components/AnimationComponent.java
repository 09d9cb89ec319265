package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;

/**
 * Pooled component; animations are keyed by the entity's state, as StateComponent holds it.
 */
public class AnimationComponent implements Component, Pool.Poolable {
    public IntMap<Animation<TextureRegion>> animations = new IntMap<Animation<TextureRegion>>();

    /**
     * Runs when the pool takes the component back, so a reused component keeps no animations from
     * its previous entity.
     */
    @Override
    public void reset() {
        animations.clear();
    }
}
