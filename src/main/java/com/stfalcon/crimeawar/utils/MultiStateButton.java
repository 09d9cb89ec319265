/*
 * An image that steps through a list of regions on each click, wrapping back to the first after
 * the last, and reports the new index to an optional listener. It starts on region 0. Clicks also
 * play the interface sound through this package's ClickListener.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

/**
 * Button with more states
 */

public class MultiStateButton extends Image {

	private int state;
	private Array<TextureRegion> regions;

	public MultiStateButton(final ChangeStateListener listener, final Array<TextureRegion> regions) {
		super(new TextureRegionDrawable(regions.get(0)));
		this.regions = regions;

		this.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				state++;
				// With three regions, clicks go 0, 1, 2, 0.
				if(state >= regions.size) state = 0;
				setState(state);
				if(listener != null) listener.onStateChange(state);
			}
		});
	}

	public int getState() {
		return state;
	}

	/**
	 * Switches the picture directly and does not notify the listener; only clicks do. Indices at
	 * or past regions.size are ignored.
	 */
	public void setState(int state) {
		if (state < regions.size){
			this.state = state;
			setDrawable(new TextureRegionDrawable(regions.get(state)));
		}

	}


	public interface ChangeStateListener{
		void onStateChange(int newState);
	}
}
