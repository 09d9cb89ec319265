/*
 * A scene2d actor that plays a texture-atlas animation and advances its own clock each time it is
 * drawn. draw renders the current frame at its atlas offset, scaled, plus a manual offset. It then
 * calls update, which moves stateTime forward by the frame delta and swaps the frame and the actor
 * size when the frame index changes. An optional listener hears start and, in NORMAL play mode,
 * finish. The pool reset hides the sprite and moves it to the origin.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

public class AnimatedSprite extends Actor implements Pool.Poolable{
	public boolean isAnimated = false;
	/**
	 * Frames must be TextureAtlas.AtlasRegion instances, because they are cast to that type to
	 * read atlas offsets.
	 */
	Animation<TextureRegion> animation;
	/**
	 * Seconds of animation played so far. It only grows while isAnimated is true.
	 */
	float stateTime;
	TextureAtlas.AtlasRegion currentFrame;
	public float offsetX;
	public float offsetY;
	private AnimationListener animationListener;
	
	public AnimatedSprite(Animation<TextureRegion> animation) {
		
		this.animation = animation;
		
		// Size and the initial frame come from frame 0, so the sprite draws from the start.
		currentFrame = (TextureAtlas.AtlasRegion) this.animation.getKeyFrame(0);
		setSize(this.animation.getKeyFrame(0).getRegionWidth(), this.animation.getKeyFrame(0).getRegionHeight());
		
		stateTime = 0f; 

		setVisible(true);
				
		update();
		
		// Runs before any listener can be set, so onAnimationStart is not fired for this first
		// start.
		startAnimation();
	}

	/**
	 * Does not reset stateTime, so playback continues from where stopAnimation left it.
	 */
	public void startAnimation(){
		isAnimated = true;
		if(animationListener != null) {
			animationListener.onAnimationStart();
		}
	}
	
	public void stopAnimation(){
		isAnimated = false;
	}
	
	public void update() {
		if(isAnimated){
			// The frame index is read before and after the step, so the frame and size are only
			// swapped when the index actually changes.
			int lastFrameNumber = animation.getKeyFrameIndex(stateTime);
			stateTime += Gdx.graphics.getDeltaTime();
			// In NORMAL mode, once the animation has finished, the listener is notified on every
			// update while isAnimated stays true, and the last swapped frame stays shown.
			if(animation.getPlayMode() == Animation.PlayMode.NORMAL && animation.isAnimationFinished(stateTime)) {
				onAnimationFinished();
			} else if(lastFrameNumber != animation.getKeyFrameIndex(stateTime)) {
				currentFrame = (TextureAtlas.AtlasRegion) animation.getKeyFrame(stateTime);
				setSize(currentFrame.getRegionWidth(), currentFrame.getRegionHeight());
			}

		}
	}

	public void onAnimationFinished() {
		if(animationListener != null) {
			animationListener.onAnimationFinished();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(currentFrame != null){
			batch.setColor(getColor());
			// Coordinates are the frame's atlas offset times scale, plus the manual offset. The
			// actor's own x and y are not added here.
			float x = currentFrame.offsetX * getScaleX() + offsetX;
			float y = currentFrame.offsetY * getScaleY() + offsetY;
			
			batch.draw(currentFrame, x, y,
				0, 0, getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
		}	
		// Advancing after drawing means each draw call moves the clock by one frame delta; a
		// sprite that is not drawn does not advance.
		update();
	}

	@Override
	public void reset() {
		setPosition(0, 0);
		setVisible(false);
	}

	public void setAnimationListener(AnimationListener listener){
		animationListener = listener;
	}

	public interface AnimationListener{
		void onAnimationStart();
		void onAnimationFinished();
	}
	
	/**
	 * Returns this, so it can be chained with setSpriteScale.
	 */
	public AnimatedSprite setSpritePosition(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		
		return this;
	}

	public AnimatedSprite setSpriteScale(float scale) {
		super.setScale(scale);
		
		return this;
	}
}
