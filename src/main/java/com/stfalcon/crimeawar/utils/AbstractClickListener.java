/*
 * Default touch callbacks: touch down, release and drag start return true, and the
 * bonuses-only-mode touch returns false.
 */
package com.stfalcon.crimeawar.utils;

public abstract class AbstractClickListener {

	public boolean onTouchDown(){
		return true;
	}
	
	public boolean onTouchReleased(){
		return true;
	}
	
	public boolean onStartDraging(){
		return true;
	}
	
	public boolean onTouchedWhileBonusesModeOnly(){
		return false;
	}
}
