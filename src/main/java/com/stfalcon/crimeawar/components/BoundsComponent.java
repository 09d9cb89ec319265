/*
 * Holds a collision rectangle and per-axis scale factors. The scale setters multiply the stored
 * size, and the scaled getters multiply by the scale again.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;

public class BoundsComponent implements Component, Pool.Poolable {

    /**
     * The collision shape.
     */
    public final Rectangle bounds = new Rectangle();

    public float boundsScaleX = 1;
    public float boundsScaleY = 1;
    public float boundsOffsetX;

    @Override
    public void reset() {
        // Reset returns the rectangle to zero and the scales to 1, so a recycled component starts
        // unscaled.
        bounds.set(0, 0, 0, 0);
        boundsScaleX = 1;
        boundsScaleY = 1;
        boundsOffsetX = 0;
    }

    /**
     * The stored width and height are multiplied, not replaced. Repeated calls compound: width 100
     * with scale 0.5 becomes 50, and a second call makes it 25.
     */
    public void setBoundScale(float scale) {
        boundsScaleX = scale;
        boundsScaleY = scale;
        bounds.width *= boundsScaleX;
        bounds.height *= boundsScaleY;
    }

    /**
     * This multiplies only the stored width. Calling it more than once compounds the scale, as
     * setBoundScale does.
     */
    public void setBoundScaleX(float scale) {
        boundsScaleX = scale;
        bounds.width *= boundsScaleX;
    }

    public void setBoundScaleY(float scale) {
        boundsScaleY = scale;
        bounds.height *= boundsScaleY;
    }

    /**
     * The result is the stored width times boundsScaleX. After setBoundScale(0.5) on width 100,
     * the stored width is 50 and this returns 25.
     */
    public float getBoundScaledWidth() {
        return bounds.getWidth() * boundsScaleX;
    }

    public float getBoundScaledHeight() {
        return bounds.getHeight() * boundsScaleY;
    }

    /**
     * Returns the stored height, which already reflects any earlier setBoundScale or
     * setBoundScaleY call.
     */
    public float getOriginalHeight() {
        return bounds.getHeight();
    }

    public float getOriginalWidth() {
        return bounds.getWidth();
    }


    public void setBoundSize(float width, float height) {
        bounds.setSize(width, height);
    }

    /**
     * The size is set first and then scaled. For example, (100, 40) with scale 2 stores (200, 80).
     */
    public void setBoundSize(float width, float height, float scale) {
        bounds.setSize(width, height);
        setBoundScale(scale);
    }

    public Rectangle getBound() {
        return bounds;
    }

}
