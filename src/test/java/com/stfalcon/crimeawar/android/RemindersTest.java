/*
 * Sets reminders through the launched game's platform interface and reads them back from
 * Robolectric's shadow AlarmManager. Each alarm is found by the int "type" extra of the intent its
 * PendingIntent holds. alarmGoesOff fires a reminder by starting NotifyService with that same
 * intent, the shadow NotificationManager shows what was posted, and relaunching from the
 * notification's intent checks the launch event that is logged.
 */
package com.stfalcon.crimeawar.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.format.DateUtils;

import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.managers.LocaleManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

public class RemindersTest extends LaunchedGame {

    private ShadowAlarmManager alarms() {
        return shadowOf(launcher.getSystemService(AlarmManager.class));
    }

    /** The alarm set for the reminder type, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarm(int type) {
        // Returns the first alarm whose intent carries the type; a missing extra reads as -1.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("type", -1) == type) return alarm;
        }
        return null;
    }

    private void assertAlarmIn(int type, long delay, long before, long after) {
        // Fails with a NullPointerException if no alarm of the type exists.
        long at = alarm(type).triggerAtTime;
        // The alarm was set between the before and after times, so it must fall in that window
        // moved by the delay. For a day with before = T and after = T + 5, it must fall in [T +
        // 86400000, T + 86400005].
        assertTrue(type + " at " + at, before + delay <= at && at <= after + delay);
    }

    @Test
    public void eachReminderSetsItsAlarmTheEnergyOneOnlyWhileEnergyIsNotFull() {
        long before = System.currentTimeMillis();
        // A new player's energy is full, so no energy alarm is set.
        game.platformInterface.setReminder(CrimeaWarGame.ENERGY_FULL_REMINDER);
        assertEquals(null, alarm(CrimeaWarGame.ENERGY_FULL_REMINDER));

        // With one unit spent, all four reminder types set one alarm each.
        EnergyManager.getInstance().spendEnergy();
        game.platformInterface.setReminder(CrimeaWarGame.ENERGY_FULL_REMINDER);
        game.platformInterface.setReminder(CrimeaWarGame.ONE_DAY_REMINDER);
        game.platformInterface.setReminder(CrimeaWarGame.TWO_DAY_REMINDER);
        game.platformInterface.setReminder(CrimeaWarGame.WEEK_REMINDER);
        long after = System.currentTimeMillis();

        assertEquals(4, alarms().getScheduledAlarms().size());
        // one battery spent refills in ten minutes
        assertAlarmIn(CrimeaWarGame.ENERGY_FULL_REMINDER, 10 * DateUtils.MINUTE_IN_MILLIS, before, after);
        assertAlarmIn(CrimeaWarGame.ONE_DAY_REMINDER, DateUtils.DAY_IN_MILLIS, before, after);
        assertAlarmIn(CrimeaWarGame.TWO_DAY_REMINDER, 2 * DateUtils.DAY_IN_MILLIS, before, after);
        assertAlarmIn(CrimeaWarGame.WEEK_REMINDER, DateUtils.WEEK_IN_MILLIS, before, after);

        // Cancelling removes only the two-day alarm and leaves the other three.
        game.platformInterface.cancelReminder(CrimeaWarGame.TWO_DAY_REMINDER);
        assertEquals(null, alarm(CrimeaWarGame.TWO_DAY_REMINDER));
        assertEquals(3, alarms().getScheduledAlarms().size());
    }

    /** The alarm goes off: Android starts NotifyService with the intent the alarm holds. */
    private void alarmGoesOff(int type) {
        game.platformInterface.setReminder(type);
        Intent intent = shadowOf(alarm(type).operation).getSavedIntent();
        // Starts the service with flags 0 and start id 1, as the alarm's delivery would.
        Robolectric.buildService(NotifyService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void reminderNotifiesOnlyWhenNotificationsAreOnAndItsLaunchIsReported() {
        ShadowNotificationManager notifications = shadowOf(launcher.getSystemService(NotificationManager.class));
        // Level 0 turns notifications off, so the firing alarm posts nothing.
        CrimeaWarGame.settingsManager.setNotificationsLevel(0);
        alarmGoesOff(CrimeaWarGame.WEEK_REMINDER);
        assertEquals(0, notifications.size());

        CrimeaWarGame.settingsManager.setNotificationsLevel(1);
        alarmGoesOff(CrimeaWarGame.ONE_DAY_REMINDER);
        // The one-day reminder is posted under id 1 with the localized "notify_one_day" text.
        Notification notification = notifications.getNotification(1);
        assertEquals(LocaleManager.getString("notify_one_day"), shadowOf(notification).getContentText());

        // the player taps it: the launcher starts from its intent
        launch(shadowOf(notification.contentIntent).getSavedIntent());
        assertLogged("Flurry", "Launch_From_Notification", "Type=oneday_gift", "Market=GooglePlay");
    }
}
