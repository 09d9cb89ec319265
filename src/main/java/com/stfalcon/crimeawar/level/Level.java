/*
 * Holds one level's script: an ordered list of LevelEvent objects plus its name, reward, spawn
 * counters and saved progress. Events are added through addEvent, which also sums the enemy count
 * of each Spawn, or put in front with addEventOnStart; LevelManager then runs them by index.
 * enemiesInLevel and gunsInLevel build name sets from the events and from the tutorial and weapon
 * state held by ProgressManager. parseLevelAgain builds a fresh Level from the same name through
 * LevelParser.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.managers.BalanceManager.ENEMIES_TYPE;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.LevelProgress;
import com.stfalcon.crimeawar.utils.LevelParser;
import com.stfalcon.crimeawar.utils.StuffType;

import java.util.ArrayList;
import java.util.HashSet;

public class Level {

    public Array<LevelEvent> levelEvents = new Array<>();
    public String name;
    public float reward;
    /**
     * Raised by Spawn.event through World.levelManager each time one enemy is created.
     */
    public int spawnedEnemiesCount;
    /**
     * Summed from Spawn.count only inside addEvent, so it reflects counts at the moment events
     * were added.
     */
    public int totalEnemiesCount;
    public LevelProgress progress;


    /**
     * Takes the event array as given and does not compute totalEnemiesCount from it; only addEvent
     * updates that total.
     */
    public Level(Array<LevelEvent> levelEvents, String name, float reward, LevelProgress progress) {
        this.levelEvents = levelEvents;
        this.name = name;
        this.reward = reward;
        this.progress = progress;
    }

    public Level() {
    }

    @Override
    public String toString() {
        return "Level{" +
                "levelEvents=" + levelEvents +
                ", name='" + name + '\'' +
                ", reward=" + reward +
                '}';
    }

    public Array<LevelEvent> getLevelEvents() {
        return levelEvents;
    }

    public void setLevelEvents(Array<LevelEvent> levelEvents) {
        this.levelEvents = levelEvents;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getReward() {
        return reward;
    }

    public void setReward(float reward) {
        this.reward = reward;
    }

    /**
     * Null is ignored. Because the Spawn count is read here, the later decrements in Spawn.event
     * do not lower totalEnemiesCount.
     */
    public void addEvent(LevelEvent e) {
        if (e != null) {
            levelEvents.add(e);
            if (e instanceof Spawn) {
                totalEnemiesCount += ((Spawn) e).count;
            }
        }
    }

    /**
     * Inserts at index 0, so the event runs before everything else. A second call puts its event
     * in front of the first. Spawn counts are not added to the total here.
     */
    public void addEventOnStart(LevelEvent e) {
        if (e != null) {
            levelEvents.insert(0, e);
        }
    }

    /**
     * Returns enemy type names as uppercase enum names, plus the literal "helicopter".
     */
    public HashSet<String> enemiesInLevel() {
        HashSet<String> enemies = new HashSet<>();

//        добавляем еще не показанные анимации
        for (String key : ProgressManager.getInstance().tutorialsManager.achievedTutorials.keySet()) {
            // Only tutorials stored as false are used. The key is upper-cased and matched to
            // ENEMIES_TYPE; a key that is not an enemy type throws IllegalArgumentException and is
            // dropped, unless it equals "helicopter" in any case.
            if (!ProgressManager.getInstance().tutorialsManager.achievedTutorials.get(key)) {
                try {
                    ENEMIES_TYPE enemies_type = BalanceManager.ENEMIES_TYPE.valueOf(key.toUpperCase());
                    enemies.add(enemies_type.name());
                } catch (IllegalArgumentException e) {
                    if (key.toLowerCase().equals("helicopter")) {
                        enemies.add("helicopter");
                    }
                }
            }
        }

        for (final LevelEvent e : levelEvents) {
            if (e instanceof Spawn) {
                Gdx.app.log("crs","spawn "+((Spawn) e).enemies_type);
                enemies.add(((Spawn) e).enemies_type.name());
                // A SURPRISE spawn adds both SURPRISE and the type it wraps.
                if(((Spawn) e).enemies_type == ENEMIES_TYPE.SURPRISE){
                    enemies.add(((Spawn) e).surprise_type.name());
                }
            }

            if (e instanceof TutorialEvent) {
                Boolean isShow = ProgressManager.getInstance().tutorialsManager.achievedTutorials.get(((TutorialEvent) e).key);
                // Tutorials stored as true are skipped; missing or false keys still count. Here
                // the key must equal "helicopter" exactly.
                if (isShow != null && isShow) continue;
                try {
                    ENEMIES_TYPE enemies_type = BalanceManager.ENEMIES_TYPE.valueOf(((TutorialEvent) e).key.toUpperCase());
                    enemies.add(enemies_type.name());
                } catch (IllegalArgumentException ex) {
                    if (((TutorialEvent) e).key.equals("helicopter")) {
                        enemies.add("helicopter");
                    }
                }
            }
        }

        return enemies;
    }

    public void addAllEvents(ArrayList<LevelEvent> events) {
        for (LevelEvent e: events) {
            addEvent(e);
        }
    }

    /**
     * Collects main-weapon names from GiftUnlock events and from tutorial keys that have not been
     * shown, then adds the player's current weapon keys lower-cased.
     */
    public HashSet<String> gunsInLevel() {
        HashSet<String> guns = new HashSet<>();

        for (final LevelEvent e : levelEvents) {
            if (e instanceof GiftUnlock) {
                if (((GiftUnlock) e).stuff.isMainWeapon()) {
                    Gdx.app.log(getClass().getName(), "main weapon to unlock "+((GiftUnlock) e).stuff.name());
                    guns.add(((GiftUnlock) e).stuff.name());
                }
            }
        }

        for (LevelEvent e : levelEvents) {
            if (e instanceof TutorialEvent) {
                Boolean isShow = ProgressManager.getInstance().tutorialsManager.achievedTutorials.get(((TutorialEvent) e).key);
                if (isShow == null || !isShow) {
                    try {
                        // Keys that are not StuffType names throw and are silently skipped.
                        StuffType stuffType = StuffType.valueOf(((TutorialEvent) e).key.toUpperCase());
                        if (stuffType.isMainWeapon()) guns.add(stuffType.name());
                    } catch (IllegalArgumentException ex) {
                    }
                }
            }
        }

        for (String key: ProgressManager.getInstance().playerProgress.getCurrentWeapons().keySet()) {
            if (key != null) guns.add(key.toLowerCase());
        }

        return guns;
    }

    /**
     * Returns the first GiftUnlock in event order, or null when there is none.
     */
    public GiftUnlock getUnlockEvent() {
        for (final LevelEvent e : levelEvents) {
            if (e instanceof GiftUnlock) {
                return (GiftUnlock) e;
            }
        }
        return null;
    }

    public boolean isHaveHelicopterEvent() {
        for (final LevelEvent e : levelEvents) {
            if (e instanceof Helicopter) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new Level parsed from the lower-cased name and leaves this one unchanged; name
     * must be non-null.
     */
    public Level parseLevelAgain() {
        Gdx.app.log(getClass().getName(), "parse " +name+" level");
        return LevelParser.parseLevel(name.toLowerCase());
    }
}
