/*
 * Builds the settings table on a menu stage for a new game on a RecordingPlatform, replaces the
 * interface click with a proxy that records play volumes, taps the buttons, then checks the
 * volumes, the notification calls and what a new SettingsManager reads back.
 */
package com.stfalcon.crimeawar.managers;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.stfalcon.crimeawar.MenuStage;
import com.stfalcon.crimeawar.RecordingPlatform;
import com.stfalcon.crimeawar.screens.Tables.SettingsTable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The settings table's sound, music and notification buttons: kept, played and handed on. */
public class SettingsManagerTest {

    @Test
    public void buttonsAreKeptForTheNextLaunchSetTheVolumeAndSwitchTheReminders() {
        Stage stage = MenuStage.create();
        RecordingPlatform platform = new RecordingPlatform();
        platform.newGame();
        // every tap plays the interface click at the sound level of that moment
        final List<Float> volumes = new ArrayList<Float>();
        Sound click = Assets.getInstance().sounds.get("interfaceClick");
        // Only play calls are recorded, by their first argument; a method declared to return long
        // gets 1L because returning null there would fail when unboxed.
        Assets.getInstance().sounds.put("interfaceClick", (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
                new Class[]{Sound.class}, (proxy, method, args) -> {
                    if (method.getName().equals("play")) volumes.add((Float) args[0]);
                    return method.getReturnType() == long.class ? 1L : null;
                }));
        try {
            SettingsTable table = new SettingsTable();
            stage.addActor(table);
            table.create(true);
            // a new player has sound and music at 4 of 4 and notifications on
            MenuStage.tap(stage, MenuStage.find(table, "btn-sound-4"));
            MenuStage.tap(stage, MenuStage.find(table, "btn-sound-0"));
            MenuStage.tap(stage, MenuStage.find(table, "btn-music-4"));
            MenuStage.tap(stage, MenuStage.find(table, "btn-push-1"));
            MenuStage.tap(stage, MenuStage.find(table, "btn-push-0"));
            MenuStage.tap(stage, MenuStage.find(table, "btn-push-1"));
        } finally {
            // Restored in finally so the shared sound map gets the real click back even if a tap
            // fails.
            Assets.getInstance().sounds.put("interfaceClick", click);
        }
        // The volumes fit level divided by four: 1f for level 4, and 0.25f for level 1, the level
        // read back below.
        assertEquals(Arrays.asList(1f, 0f, 0.25f, 0.25f, 0.25f, 0.25f), volumes);
        // retainAll keeps only the notification calls, in their order.
        platform.calls.retainAll(Arrays.asList("configNotifications true", "configNotifications false"));
        assertEquals(Arrays.asList("configNotifications false", "configNotifications true",
                "configNotifications false"), platform.calls);

        SettingsManager nextLaunch = new SettingsManager();
        assertEquals(1, nextLaunch.getSoundLevel());
        assertEquals(0, nextLaunch.getMusicLevel());
        assertEquals(0, nextLaunch.getNtfLevel());
    }
}
