/*
 * A scene2d group that wraps one Image child, sized to its picture, to which more actors can be
 * added. The texture constructor also attaches a click listener that plays the interface click
 * sound; the region constructor attaches none. setRegion swaps the picture and resizes both the
 * image and the group.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;

public class ImageWithActors extends Group {
	private Texture texture;
	private TextureRegion region;
	protected Image image;

	public ImageWithActors(Texture texture) {
		this.texture = texture;
		// Stored in the field so that setRegion can update it for this constructor too.
		image = new Image(texture);
		addActor(image);
		setSize(texture.getWidth(), texture.getHeight());
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				AudioManager.playSound(Assets.getInstance().sounds.get("interfaceClick"));
			}
		});
	}

	public ImageWithActors(TextureRegion region) {
		this.region = region;
		image = new Image(this.region);
		addActor(image);
		// The group takes the image's size, which is the region's pixel size.
		setSize(image.getWidth(), image.getHeight());
	}

	/**
	 * Sizes come from the region in pixels, so any earlier size set on the image or the group is
	 * replaced.
	 */
	public void setRegion(TextureRegion region){
		this.region = region;
		image.setDrawable(new TextureRegionDrawable(region));
		image.setSize(region.getRegionWidth(), region.getRegionHeight());
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
