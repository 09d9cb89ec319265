/*
 * Android side of the game's platform interface: it schedules and cancels reminder alarms that
 * start NotifyService, checks for a newer build by downloading a version number, and opens mail
 * and store pages. The launcher passed to the constructor is the Context for every intent, alarm
 * and package lookup. checkVersion starts DownloadTask, which fetches the text on a worker thread.
 * The result comes back to the UI thread in onPostExecute, where checkForLastVersion compares it
 * with the installed versionCode before the callback learns whether an update exists.
 */
package com.stfalcon.crimeawar.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.DateUtils;

import com.badlogic.gdx.Gdx;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AndroidInterface implements PlatformInterface{

    /**
     * Every method here uses this activity as its Context, so it must be the live launcher.
     */
    public AndroidLauncher context;

    /**
     * Resolved once, at the first mail, so a later locale change does not update the recipient.
     */
    private static String[] emails;

    public AndroidInterface(AndroidLauncher context) {
        this.context = context;
    }


    @Override
    public void windowCreated() {
    }

    @Override
    public void configNotifications(boolean isConfig) {

    }

    @Override
    public void setReminder(int type) {
        // The extras carry the notification text and type for NotifyService; they play no part in
        // matching alarms, because PendingIntent identity uses the request code plus the intent's
        // action, component and data, not its extras.
        Intent intent1 = new Intent(context, NotifyService.class);
        intent1.putExtra("text", NotifyService.getNtfText(type));
        intent1.putExtra("type", type);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Using type as the request code gives each reminder type its own alarm slot, so the
        // cancel below only clears an earlier alarm of the same type.
        PendingIntent pIntent = PendingIntent.getService(context, type, intent1, 0);
        // Cancelling first makes each call replace, rather than add to, the pending reminder for
        // this type; for type 0 it also clears the old alarm when no new one is set.
        alarmManager.cancel(pIntent);

        long time = 0;
        switch (type){
            case 0:{
                long ensergTime = EnergyManager.getInstance().getFullEnergyTime();
                // A non-positive time means energy needs no refill, so no alarm is set; the
                // earlier alarm was already cancelled above.
                if (ensergTime > 0){
                    Gdx.app.log(this.getClass().getClass().getName(), "Set reminder " + ensergTime);
                    time = System.currentTimeMillis() + ensergTime;
                    // RTC_WAKEUP takes an absolute wall-clock time and wakes the device when it
                    // fires, which is why each delay is added to currentTimeMillis.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time, pIntent);
                }
                break;
            }
            case 1:{
                // Example: a call at epoch time t schedules the alarm for t + 86,400,000 ms; type
                // 2 doubles that and type 3 uses a week.
                time = DateUtils.DAY_IN_MILLIS;
                Gdx.app.log(this.getClass().getClass().getName(), "Set reminder " + time + " " + type + " " + NotifyService.getNtfText(type));
                time = System.currentTimeMillis() + time;
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pIntent);
                break;
            }
            case 2:{
                time = 2 * DateUtils.DAY_IN_MILLIS;
                Gdx.app.log(this.getClass().getClass().getName(), "Set reminder " + time + " " + type + " " + NotifyService.getNtfText(type));
                time = System.currentTimeMillis() + time;
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pIntent);
                break;
            }
            case 3:{
                time = DateUtils.WEEK_IN_MILLIS;
                Gdx.app.log(this.getClass().getClass().getName(), "Set reminder " + time + " " + type + " " + NotifyService.getNtfText(type));
                time = System.currentTimeMillis() + time;
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pIntent);
                break;
            }
            default:{
                // unknown types fire right away
                Gdx.app.log(this.getClass().getClass().getName(), "Set reminder " + time + " " + type + " " + NotifyService.getNtfText(type));
                time = System.currentTimeMillis() + time;
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pIntent);
                break;
            }
        }
    }

    @Override
    public void cancelReminder(int type) {
        // Only the request code and the intent's component decide which alarm is cancelled; the
        // text extra does not take part in matching, so this intent cancels any type.
        Intent intent1 = new Intent(context, NotifyService.class);
        intent1.putExtra("text", NotifyService.getNtfText(1));

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pIntent = PendingIntent.getService(context, type, intent1, 0);
        alarmManager.cancel(pIntent);
    }

    @Override
    public void checkVersion(ResultCallback resultCallback) {
        DownloadTask task = new DownloadTask(resultCallback);
        // The download runs on an AsyncTask worker thread, and the callback fires later on the UI
        // thread, not before this returns.
        task.execute(new String[] { "http://files.game-studio.example/crimea_war/version.txt" });
    }

    /**
     * Fetches the version text off the UI thread and hands the comparison result to the stored
     * callback.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private ResultCallback resultCallback;


        public DownloadTask(ResultCallback resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                input = connection.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(input));

                String inputLine;
                StringBuilder b = new StringBuilder();

                while ((inputLine = reader.readLine()) != null) {
                    b.append(inputLine);
                }

                return String.valueOf(b);
            } catch (Exception e) {

            } finally {
                // The finally block closes the stream and connection on every path, including the
                // early return for a bad status.
                try {
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // Reached only after an exception; "0" parses to 0, which is never greater than a real
            // versionCode.
            return "0";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so the callback may touch UI state; true means the server
            // number is above the installed versionCode.
            resultCallback.onResult(checkForLastVersion(result));
        }
    }

    /**
     * Example: with installed versionCode 41, server text "42" gives true, while "41" or "40" give
     * false; non-numeric text such as an HTTP error message throws NumberFormatException and gives
     * false.
     */
    private boolean checkForLastVersion(String serverVersion) {
        int currentVersion = getCurrentCodeVersion();
        Gdx.app.log(this.getClass().getClass().getName(), "v " + serverVersion + " " + currentVersion);
        try{
            return (currentVersion < Integer.parseInt(serverVersion));
        }catch (NumberFormatException ignored){
            return false;
        }
    }

    /**
     * Reads the versionCode of this app's own package and returns 0 if the package lookup fails.
     */
    public int getCurrentCodeVersion(){
        PackageInfo pInfo = null;
        try {
            pInfo = context.getApplication().getPackageManager().getPackageInfo(context.getApplication().getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
            return 0;
        }
    }

    @Override
    public void sendMailToDevelopers() {
        if (emails == null) emails = new String[]{LocaleManager.getString("rate_mail_box")};
        // With ACTION_SEND_MULTIPLE, text/plain and a chooser, the user picks which app sends the
        // message; the recipients go in EXTRA_EMAIL and the localized subject in EXTRA_SUBJECT.
        Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_EMAIL, emails);
        email.putExtra(Intent.EXTRA_SUBJECT, LocaleManager.getString("rate_mail_body"));
        context.startActivity(Intent.createChooser(email, LocaleManager.getString("rate_mail_head")));
    }

    @Override
    public void openMarketPage() {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object

        // The store flag picks the target: the Google Play listing with referrer tags, or the
        // other store's page for the same package name.
        if(CrimeaWarGame.isGooglePlay) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&referrer=utm_source%3Dnizam%26utm_medium%3Dupdate-window")));
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + appPackageName));
            // NEW_TASK starts the store page in its own task instead of on top of the game's
            // activity stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public String getVersion()
    {
        // A fixed string, kept apart from the package versionCode used by checkVersion, so the two
        // must be updated separately.
        return "2.3.6";
    }
}
