/*
 * Pairs a bitmap font with the string to draw in it; reset drops both references so the instance
 * can be pooled.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Pool;

public class TextToRenderComponent implements Component, Pool.Poolable {
    public BitmapFont font;
    public String text;

    @Override
    public void reset() {
        font = null;
        text = null;
    }
}
