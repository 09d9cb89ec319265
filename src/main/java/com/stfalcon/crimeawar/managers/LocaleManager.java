/*
 * Loads the i18n/LocBundle message bundle into a static field that the static getters read.
 * create() picks the saved language, or falls back to the device locale when none is saved.
 * switchLang() rebuilds the bundle and saves the choice. The static getters need create() to have
 * run first.
 */
package com.stfalcon.crimeawar.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.stfalcon.crimeawar.CrimeaWarGame;

import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;

public class LocaleManager {

    public static Array<String> LANGUAGES = new Array<String>(new String[]{"en","ru","uk"});
    public static I18NBundle i18NBundle;

    public static String getString(String stringRef) {
        // I18NBundle.get throws MissingResourceException for an absent key. getStringArray relies
        // on this.
        return getLocaleBundle().get(stringRef);
    }

    public static I18NBundle getLocaleBundle() {
        return i18NBundle;
    }


    /**
     * Reads numbered keys from 0 until one is missing. If "tip0" and "tip1" exist but "tip2" does
     * not, it returns two strings and logs "tip2". The index is increased before the lookup, which
     * is why i−1 is logged.
     */
    public static ArrayList<String> getStringArray(String stringRef) {
        ArrayList<String> stringArray = new ArrayList<String>();
        boolean isTheEndOfArray = false;
        int i = 0;
        while (!isTheEndOfArray) {
            try {
                stringArray.add(getString(stringRef + i++));
            } catch (MissingResourceException m) {
                Gdx.app.log("localisation", "there is no " + stringRef + (i-1) + " value in strings");
                isTheEndOfArray = true;
            }
        }
        return stringArray;
    }

    public void create() {
        FileHandle baseFileHandle = Gdx.files.internal("i18n/LocBundle");
        // An empty saved language means first launch. The bundle uses the device locale, and the
        // stored language is the device language if it is in LANGUAGES, otherwise "en".
        if (CrimeaWarGame.settingsManager.getCurrentLanguage().isEmpty()) {
            Locale currentLocale = Locale.getDefault();
                    i18NBundle = I18NBundle.createBundle(baseFileHandle, currentLocale);
            if(LANGUAGES.contains(currentLocale.getLanguage().toLowerCase(), false))
                CrimeaWarGame.settingsManager.setLanguage(currentLocale.getLanguage().toLowerCase());
            else{
                CrimeaWarGame.settingsManager.setLanguage("en");
            }
        } else {
            String localeName = CrimeaWarGame.settingsManager.getCurrentLanguage();
            // A saved language code builds the bundle for that locale only.
            i18NBundle = I18NBundle.createBundle(baseFileHandle, new Locale(localeName));
        }
    }

    public void switchLang(String localeName) {
        Locale localeForName = new Locale(localeName);
        i18NBundle = I18NBundle.createBundle(Gdx.files.internal("i18n/LocBundle"), localeForName);
        // Saves the language part of the new locale in lower case, so the next create() loads the
        // same bundle.
        CrimeaWarGame.settingsManager.setLanguage(localeForName.getLanguage().toLowerCase());
    }

}
