/*
 * A scene2d actor that draws only a rectangular slice of a texture region, set by start and end
 * percentages on each axis. It scales the slice to a chosen target size. setTargetDimension fixes
 * the source-to-target ratios. Each draw then turns the percentages into source pixels and drawn
 * size, and getWidth and getHeight report that drawn size. Percentages can change between frames,
 * for example to reveal a bar progressively.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TexturePartActor extends Actor {
    protected Texture tex;
    protected int srcX, srcY; //source position of the original texture
    protected int srcWidth, srcHeight; //source size of original texture
    protected int targetHeight, targetWidth; //target size of drawn texture
    protected int clipWidth, clipHeight; //new width size after clipping
    protected int clipSrcWidth, clipSrcHeight; //new width size after clipping and scaling to source
    protected float srcTargetRatioX, srcTargetRatioY; //ratio between source and target sizes

    /**
     * Values run from 0 to 100, where 0 and 100 cover the whole region.
     */
    protected float startPercentX, endPercentX; //at which percent we should start/end drawing
    protected float startPercentY, endPercentY;

    public int getSrcHeight() {
        return srcHeight;
    }

    public void setSrcHeight(int srcHeight) {
        this.srcHeight = srcHeight;
    }

    public int getSrcWidth() {
        return srcWidth;
    }

    public void setSrcWidth(int srcWidth) {
        this.srcWidth = srcWidth;
    }

    /**
     * The slice starts as the whole region drawn at its own pixel size: 0 to 100 percent, with a
     * target equal to the region size.
     */
    public TexturePartActor(TextureRegion region, float x, float y) {
        this.tex = region.getTexture();
        this.srcX = region.getRegionX();
        this.srcY = region.getRegionY();
        this.srcWidth = region.getRegionWidth();
        this.srcHeight = region.getRegionHeight();
        this.clipSrcWidth = srcWidth;
        this.clipSrcHeight = srcHeight;
        this.startPercentX = 0;
        this.startPercentY = 0;
        this.endPercentX = 100;
        this.endPercentY = 100;

        this.setTargetDimension(clipSrcWidth, clipSrcHeight);
    }

    /**
     * Sets the full-slice drawn size and the ratios that later scale any partial slice. For
     * example, a 64-pixel source with a target of 128 gives a ratio of 2. The clip size is reset
     * to the full target until the next draw recomputes it.
     */
    public void setTargetDimension(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.clipWidth = targetWidth;
        this.clipHeight = targetHeight;
        this.srcTargetRatioX = (float) targetWidth / (float) srcWidth;
        this.srcTargetRatioY = (float) targetHeight / (float) srcHeight;
    }

    public void setStart(int startPercentX, int startPercentY) {
        this.startPercentX = startPercentX;
        this.startPercentY = startPercentY;
    }

    public void setEndPercent(int endPercentX, int endPercentY) {
        this.endPercentX = endPercentX;
        this.endPercentY = endPercentY;
    }

    public void setEndPercentX(int endPercentX) {
        this.endPercentX = endPercentX;
    }

    public void setEndPercentY(float endPercentY) {
        this.endPercentY = endPercentY;
    }

    public float getEndPercentY() {
        return endPercentY;
    }

    public void setStartPercentY(float startPercentY) {
        this.startPercentY = startPercentY;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Uses the actor's colour as set, so tinting and alpha come from setColor.
        batch.setColor(getColor());

        //re-calculate width based on startPercent/endPercent
        this.clipSrcWidth = (int) (Math.abs(startPercentX - endPercentX) / 100f * srcWidth);
        // Source size is the distance between start and end, so their order does not change it.
        // With start 25, end 75 and srcWidth 200, 100 source pixels are taken beginning 50 pixels
        // into the region.
        this.clipSrcHeight = (int) (Math.abs(startPercentY - endPercentY) / 100f * srcHeight);
        int startX = srcX + (int) (startPercentX / 100f * srcWidth); //where to start clipping in the original texture
        int startY = srcY + (int) (startPercentY / 100f * srcHeight); //where to start clipping in the original texture

        // Source pixels are scaled by the target ratio. With the ratio of 2 above, the 100-pixel
        // slice is drawn 200 wide.
        this.clipWidth = (int) (srcTargetRatioX * clipSrcWidth);
        this.clipHeight = (int) (srcTargetRatioY * clipSrcHeight);

        // The slice is drawn at the actor's position with its origin at half the target size,
        // scale 1 and no rotation, so only the chosen rectangle appears.
        batch.draw(tex,
                getX(), getY(),
                targetWidth / 2, targetHeight / 2,
                clipWidth, clipHeight,
                1, 1,
                0,
                startX, startY,
                clipSrcWidth, clipSrcHeight,
                false, false
        );
    }

    /**
     * Reports the width computed by the last draw, or the full target width before the first draw.
     */
    @Override
    public float getWidth() {
        return clipWidth;
    }

    @Override
    public float getHeight() {
        return clipHeight;
    }

    public float getStartPercentY() {
        return startPercentY;
    }

    public float getEndPercentX() {
        return endPercentX;
    }
}
