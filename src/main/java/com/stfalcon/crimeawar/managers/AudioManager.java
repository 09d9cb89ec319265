/*
 * Plays music and sound effects for the game through libGDX, scaling every volume by the settings
 * level divided by 4. Background music is one static track that restarts with a newly chosen track
 * when it ends. Enemy sounds marked as optimized are capped per movement and life category. Extra
 * requests wait in a shared queue and are promoted when a playing sound of the same category is
 * stopped. Looping sounds are tracked by identity so each loops once and all can be stopped
 * together.
 */
package com.stfalcon.crimeawar.managers;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.SoundComponent;
import com.stfalcon.crimeawar.utils.StuffType;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioManager {

    public enum MOVING {
        WALKING, FLYING, RIDING
    }

    public enum LIVING {
        MOVING, HITTING, DYING
    }

    private static AudioManager instance;
    private static Music ost;
    /**
     * Once a category's list holds this many sounds, further optimized sounds of that category go
     * to the waiting queue.
     */
    int maxCountSound = 2; // max simultaneously playing sounds per moving/living category
    /**
     * Maps every MOVING and LIVING pair to the optimized sounds currently counted as playing
     * there. The constructor fills every pair, so getSoundArray never returns null.
     */
    HashMap<MOVING, HashMap<LIVING, ArrayList<SomeSound>>> allPlayingSounds = new HashMap<MOVING, HashMap<LIVING, ArrayList<SomeSound>>>();
    /**
     * FIFO-like queue shared by all categories. popWaitingSound takes the earliest entry that
     * matches the stopped sound's category.
     */
    ArrayList<SomeSound> waitingSounds = new ArrayList<SomeSound>();
    private static boolean isPlayGameOst = true;
    private Array<Sound> loopingSounds = new Array<Sound>();

    private AudioManager() {
        for (MOVING ms : MOVING.values()) {
            HashMap<LIVING, ArrayList<SomeSound>> innerMap = new HashMap<LIVING, ArrayList<SomeSound>>();
            for (LIVING ls : LIVING.values()) {
                innerMap.put(ls, new ArrayList<SomeSound>());
            }
            allPlayingSounds.put(ms, innerMap);
        }
    }

    /**
     * Lazy singleton with no locking, so the first call must not race another thread.
     */
    public static AudioManager getInstance() {
        if (instance == null)
            instance = new AudioManager();
        return instance;
    }

    public static void playGunShootSound(StuffType stuffType) {
        try {
            switch (stuffType) {
                case SHOTGUN:
                    AudioManager.playSound(Assets.getInstance().sounds.get("shotgun-01"));
                    break;
                case AK:
                    AudioManager.playSound(Assets.getInstance().sounds.get("ak-01"));
                    break;
                case PPSH:
                    AudioManager.playSound(Assets.getInstance().sounds.get("ppsh-01"));
                    break;
                case FLAMER:
                    // nextInt(3) gives 0 to 2, so the key is one of flamer-01, flamer-02 or
                    // flamer-03.
                    String name = "flamer-0" + (CrimeaWarGame.random.nextInt(3) + 1);
                    AudioManager.playSound(Assets.getInstance().sounds.get(name));
                    break;
                case SVD:
                    AudioManager.playSound(Assets.getInstance().sounds.get("svd-01"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void playPlayerReloadingSound(StuffType type) {
        // Builds the key from the enum name, so StuffType.AK becomes "ak-recharge". A missing key
        // gives a null sound, which playSound ignores.
        playSound(Assets.getInstance().sounds.get(type.name().toLowerCase() + "-recharge"));
    }

    public static void playOST(boolean isGameOst) {
        // Does nothing if the requested kind (game or menu) is already selected, so the current
        // track is not restarted.
        if (isPlayGameOst == isGameOst) return;
        isPlayGameOst = isGameOst;
        stopOST();
        playOST();
    }

    public static void playOST() {
        try {
            ost = Assets.getInstance().music.get(isPlayGameOst ? getRandomGameOst() : getRandomMenuOst());
            // Chains tracks: each finished track starts playOST again, which picks a new key for
            // the current kind.
            ost.setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    AudioManager.playOST();
                }
            });
            ost.play();
            // The volume is set after play(). With a music level of 2 this gives 0.5.
            ost.setVolume(CrimeaWarGame.settingsManager.getMusicLevel() / 4f);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getRandomMenuOst() {
        return "menu";
    }

    public static String getRandomGameOst() {
        // The bound is the music count minus one. With 5 loaded tracks the result is ost0 to ost3.
        return "ost" + CrimeaWarGame.random.nextInt(Assets.getInstance().music.size - 1);
    }


    public static void changeVolume() {
        if (ost != null) {
            ost.setVolume(CrimeaWarGame.settingsManager.getMusicLevel() / 4f);
        }
    }

    public static void stopOST() {
        try {
            // Before any track has started, ost is null and the resulting exception is swallowed.
            ost.stop();
        } catch (Exception e) {

        }

    }

    //sound
    public static long playSound(Sound sound) {
        // -1 stands in for the sound id when no sound exists. Callers must not pass it to Sound
        // methods.
        if (sound == null) {
            return -1;
        }
        return sound.play(CrimeaWarGame.settingsManager.getSoundLevel() / 4f);
    }

    public static long loopSound(Sound sound) {
        return sound.loop(CrimeaWarGame.settingsManager.getSoundLevel() / 4f);
    }

    public static void vibrate() {
        if (CrimeaWarGame.settingsManager.getVibrateLevel() > 0) {
            Gdx.input.vibrate(500);
        }
    }


    /**
     * Takes the first waiting sound with the same moving and living state as the given sound and
     * removes it from the queue. Returns null when none matches.
     */
    public SomeSound popWaitingSound(SomeSound soundToBePlayed) {
        SomeSound candidateToPlay = null;
        for (int i = 0; i < waitingSounds.size(); i++) {
            SomeSound currSound = waitingSounds.get(i);
            if (currSound.movingState == soundToBePlayed.movingState &&
                    currSound.livingState == soundToBePlayed.livingState) {
                candidateToPlay = currSound;
                break;
            }
        }
        if (candidateToPlay != null) {
            waitingSounds.remove(candidateToPlay);
        }
        return candidateToPlay;
    }

    public void playSomeEnemySound(SomeSound someSound) {
        try {
            if (null != someSound) {
                // Non-optimized sounds bypass the category cap and the queue entirely.
                if (!someSound.isOptimized) {
                    someSound.play();
                } else {
                    ArrayList<SomeSound> specificArray = getSoundArray(someSound);
                    playSound(specificArray, someSound);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void playSound(ArrayList<SomeSound> specificArray, SomeSound someSound) {
        try {
            // A sound already counted in its category is replayed without taking a second slot.
            if (specificArray.contains(someSound)) {
                someSound.play();
            } else {
                if (specificArray.size() >= maxCountSound) {
                    // Queued only once, however many times it is requested while the category is
                    // full.
                    if (!waitingSounds.contains(someSound)) {
                        waitingSounds.add(someSound);
                    }
                } else {
                    specificArray.add(someSound);
                    someSound.play();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSoundLoop(Sound sound) {
        // Compares by identity, so a second call for the same Sound object does not start a second
        // loop.
        if (loopingSounds.contains(sound, true)) return;
        loopingSounds.add(sound);
        sound.loop(CrimeaWarGame.settingsManager.getSoundLevel() / 4f);
    }

    public void stopSoundLoop(Sound sound) {
        if (loopingSounds.contains(sound, true)) {
            loopingSounds.removeValue(sound, true);
        }
        // Stops every instance of the sound, even one that was never registered here.
        sound.stop();
    }


    public void stopAllLoopSounds() {
        for (int i = 0; i < loopingSounds.size; i++) {
            loopingSounds.get(i).stop();
        }
        loopingSounds.clear();
    }

    public void stopSomeEnemySound(SomeSound someSound) {
        try {
            someSound.stop();
            if (!waitingSounds.remove(someSound)) {   // if it was playing not in waiting mode
                onPlayingSoundStopped(someSound);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private ArrayList<SomeSound> getSoundArray(SomeSound someSound) {
        return allPlayingSounds.get(someSound.movingState).get(someSound.livingState);
    }

    /**
     * Frees the slot before popping, so the promoted sound finds room: with a cap of 2 and two
     * playing, stopping one lets the first matching waiter play. A null pop does nothing.
     */
    private void onPlayingSoundStopped(SomeSound someSound) {
        getSoundArray(someSound).remove(someSound);
        playSomeEnemySound(popWaitingSound(someSound));
    }

    public synchronized void logerAudioManager() {
        Gdx.app.log(this.getClass().getName(), "==========================");
        Gdx.app.log(this.getClass().getName(), "start logging");
        for (MOVING iterMS : MOVING.values()) {
            for (LIVING iterLS : LIVING.values()) {
                Gdx.app.log(this.getClass().getName(), "in " + iterMS + " " + iterLS + " there is " + allPlayingSounds.get(iterMS).get(iterLS).size());
            }
        }

        Gdx.app.log(this.getClass().getName(), "=============");
        for (SomeSound someSound : waitingSounds) {
            Gdx.app.log(this.getClass().getName(), "waiting " + someSound.livingState + " " + someSound.movingState);
        }
        Gdx.app.log(this.getClass().getName(), "=============");

        Gdx.app.log(this.getClass().getName(), "end logging");
        Gdx.app.log(this.getClass().getName(), "==========================");


    }

    public void stopAllSounds(Engine engine) {
        // Clearing the queue first makes each stop below take the playing path. popWaitingSound
        // then finds nothing, so no queued sound starts while everything is being stopped.
        waitingSounds.clear();
        for (Entity enemy : engine.getEntitiesFor(Family.all(SoundComponent.class).get())) {
            SoundComponent soundComponent = Mappers.sound.get(enemy);
            if (soundComponent != null) {
                if (null != soundComponent.movingSound) {
                    stopSomeEnemySound(soundComponent.movingSound);
                }
                if (null != soundComponent.hitSound) {
                    stopSomeEnemySound(soundComponent.hitSound);
                }
                if (null != soundComponent.deathSound) {
                    stopSomeEnemySound(soundComponent.deathSound);
                }
            }
        }
    }

}
