package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;

/**
 * 
 * ScrollPane that has few parallax layers 
 * and you can free add any amount of them
 * 
 * Example: scrolling map, layer with clouds, layer with sky and layer with mountains
 */

public class ParallaxScrollPane extends ScrollPane {
	
	//Array of layers and their speeds
	private Array<ParallaxLayer> layers = new Array<ParallaxLayer>();
	private float speed;//speed map
	private float lastScrollX;//last position of map for speed calculate

	public ParallaxScrollPane(Actor widget) {
		super(widget);
	}
	
	/**
	 * 
	 * Use this method to add layers
	 * 
	 * @param actor - background layer
	 * @param speed - the coef of the speed shift of the actor
	 */
	public void addExtraLayer(Actor actor, float speed) {
		layers.add(new ParallaxLayer(actor, speed));
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Layers are moved after the pane draws, so their new position shows up on the next frame.
		// For example, speed 0.5 moves the layer half as far as the widget.
		super.draw(batch, parentAlpha);
		for(ParallaxLayer layer : layers) {
			layer.actor.setX(getWidget().getX() * layer.speed);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		//speed = new - old positions
		speed = getVisualScrollX() - lastScrollX;
		lastScrollX = getVisualScrollX();
	}
	
	/**
	 * speed of map scrolling
	 * @return speed if scrolling 
	 */
	public float getSpeed() {
		return speed;
	}
	
	private static class ParallaxLayer{
		Actor actor;
		float speed;
		
		public ParallaxLayer(Actor actor, float speed) {
			this.actor = actor;
			this.speed = speed;
		}
	}
}
