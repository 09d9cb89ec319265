/*
 * Builds scene2d action chains for buttons: a delayed, endless squash pulse, and a drop-in that
 * bounces into place before handing over to an endless motion.
 */
package com.stfalcon.crimeawar.utils;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class ActionsUtils {
	
	/**
	 * Each loop step scales y by +delta and x by ±delta over one second, then undoes it. With xoy
	 * true and delta 0.1, a unit-scale actor goes to 0.9 × 1.1 and back.
	 */
	public static Action getButtonAction(float delta, float deelay, boolean xoy){
		return sequence(
						delay(deelay), 
						forever(
							sequence(
								scaleBy(xoy? -delta : delta, delta, 1),
								scaleBy(xoy? delta : -delta, -delta, 1)
							)
						)
					);
	}
	
	public static Action getButtonAction(float delta, float deelay){
		return getButtonAction(delta, deelay, false);
	}
	
	public static Action getAppearButtonAction(float delta, float duration){
		return getAppearButtonAction(delta, duration, getIdleAction());
	}
	
	public static Action getAppearButtonAction(float delta, float duration, Action endlessAction){
		// Jumps up by delta at once, then falls back over 0.8 s with a bounce, so the actor ends
		// where it started before endlessAction runs.
		return sequence(
						moveBy(0, delta),
						delay(0), 
						moveBy(0, -delta, 0.8f, Interpolation.bounceOut),
						endlessAction
					);
	}
	
	/**
	 * Bobs 3 units up, then 3 down, one second each way, forever.
	 */
	public static Action getIdleAction(){
		return forever(sequence(moveBy(0, 3, 1), moveBy(0, -3, 1)));
	}

}
