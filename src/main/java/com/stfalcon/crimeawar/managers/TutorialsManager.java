/*
 * Tracks tutorials by name with a read flag, and asks TutorialVisualiser to show the tutorial
 * button whenever any registered tutorial is still unread. New names start unread, and adding a
 * name again keeps its flag.
 */
package com.stfalcon.crimeawar.managers;

import com.stfalcon.crimeawar.screens.Tables.TutorialVisualiser;

import java.util.ArrayList;
import java.util.HashMap;

public class TutorialsManager {

    public static transient String PROGRESS_KEY = "tutorialProgress";

    public HashMap<String, Boolean> achievedTutorials;

    public TutorialsManager() {
        achievedTutorials = new HashMap<String, Boolean>();
    }


    public void addTutorial(String name) {
        if (!achievedTutorials.containsKey(name)) {
            achievedTutorials.put(name, false);
        }
        // This runs even for a name already known, so registering it again still shows the button
        // while anything is unread.
        tryToShowTutButton();
    }

    private void tryToShowTutButton() {
        if (achievedTutorials.containsValue(false)) {
            TutorialVisualiser.getInstance().showTutorialButton();
        }
    }

    /**
     * Returns the names whose flag is false, in unspecified HashMap order; the list is empty once
     * every tutorial is read.
     */
    public ArrayList<String> getUnreadTutorials() {
        ArrayList<String> achievedList = new ArrayList<String>();
        for (String key : achievedTutorials.keySet()) {
            if (!achievedTutorials.get(key)) {
                achievedList.add(key);
            }
        }
        return achievedList;
    }

    public void onStartGame() {
        tryToShowTutButton();
    }
}
