package com.stfalcon.crimeawar.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.stfalcon.crimeawar.CrimeaWarGame;

/**
 * SettingsManager class.<br>
 * Keeps user settings in the "settings" preferences.
 */
public class SettingsManager {

    public static final String LANGUAGE = "lang";
    public static final String SOUND = "sound";
    public static final String MUSIC = "music";
    public static final String VIBRATE = "vibrate";
    public static final String NOTIFICATIONS = "ntf";

    /**
     * Values are read once when the manager is built; the setters keep the fields and the
     * preferences in step.
     */
    private final Preferences preferences = Gdx.app.getPreferences("settings");
    /**
     * Empty when no language has been stored yet.
     */
    private String currentLanguage = preferences.getString(LANGUAGE);
    private int soundLevel = preferences.getInteger(SOUND, 4);
    private int musicLevel = preferences.getInteger(MUSIC, 4);
    /**
     * A level above 0 means on, as setNotificationsLevel shows for notifications.
     */
    private int vibrateLevel = preferences.getInteger(VIBRATE, 1);
    private int ntfLevel = preferences.getInteger(NOTIFICATIONS, 1);

    /**
     * Current game language code.
     *
     * @return current game language code
     */
    public String getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * Set current language for game.
     *
     * @param currentLanguage new language code
     */
    public void setLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
        preferences.putString(LANGUAGE, currentLanguage);
        preferences.flush();
    }

    /**
     * Level of sound volume. Defaults to 4.
     *
     * @return current level of sound volume
     */
    public int getSoundLevel() {
        return soundLevel;
    }

    /**
     * Set level of sound volume.
     *
     * @param soundLevel new level of sound volume
     */
    public void setSoundLevel(int soundLevel) {
        this.soundLevel = soundLevel;
        preferences.putInteger(SOUND, soundLevel);
        preferences.flush();
    }

    /**
     * Level of music volume. Defaults to 4.
     *
     * @return current level of music volume
     */
    public int getMusicLevel() {
        return musicLevel;
    }

    /**
     * Set level of music volume.
     *
     * @param musicLevel new level of music volume
     */
    public void setMusicLevel(int musicLevel) {
        this.musicLevel = musicLevel;
        preferences.putInteger(MUSIC, musicLevel);
        preferences.flush();
    }

    /**
     * Get vibration level. Defaults to 1.
     *
     * @return current vibration level
     */
    public int getVibrateLevel() {
        return vibrateLevel;
    }

    /**
     * Set vibration level.
     *
     * @param vibrateLevel new vibration level
     */
    public void setVibrateLevel(int vibrateLevel) {
        this.vibrateLevel = vibrateLevel;
        preferences.putInteger(VIBRATE, vibrateLevel);
        preferences.flush();
    }

    public int getNtfLevel() {
        return ntfLevel;
    }

    /**
     * Besides saving, tells the platform to turn notifications on or off.
     */
    public void setNotificationsLevel(int ntfLevel) {
        this.ntfLevel = ntfLevel;
        preferences.putInteger(NOTIFICATIONS, ntfLevel);
        preferences.flush();
        CrimeaWarGame.getInstance().platformInterface.configNotifications(ntfLevel > 0);
    }
}
