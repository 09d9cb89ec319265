/*
 * Describes one level by name, position index and season, with a status taken from the four
 * constants below.
 */
package com.stfalcon.crimeawar.progress;

public class LevelProgress {
    public static final int COMPLETED = 0;
    public static final int UNLOCKED = 1;
    public static final int LOCKED = 2;
    public static final int QUICK = 3;

    /**
     * With the no-argument constructor, name keeps this default, and index, status and season are
     * 0, which equals COMPLETED.
     */
    public String name = "e1_level1";
    public int index;
    public int status;
    public int season;


    public LevelProgress(String name, int status, int index, int season) {
        this.name = name;
        this.status = status;
        this.index = index;
        this.season = season;
    }

    public LevelProgress() {
    }
}
