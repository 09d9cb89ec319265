/*
 * Record for one defence item: unlock flag, upgrade level and stock count, all false or zero by
 * default.
 */
package com.stfalcon.crimeawar.progress;

public class Defence {


	public boolean isUnlocked = false;
	public int level = 0;
	public int count = 0;

	public Defence(){

	}

	public Defence(boolean isUnlocked, int level, int count) {
		this.isUnlocked = isUnlocked;
		this.level = level;
		this.count = count;
	}

}
