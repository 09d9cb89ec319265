/*
 * Pairs a tutorial key with a package-visible flag saying whether it should be shown.
 */
package com.stfalcon.crimeawar.progress;

public class TutorialProgress {
    public String key;
    boolean isNeedToShow = false;

    public TutorialProgress(String key, boolean isNeedToShow) {
        this.key = key;
        this.isNeedToShow = isNeedToShow;
    }

}
