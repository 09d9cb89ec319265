package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK (com.appsflyer); its server can't be had here, so tracking and
 * each event with its values are written to the log under "AppsFlyer".
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setGCMProjectNumber(String projectNumber) {
    }

    public void startTracking(Application application, String devKey) {
        Log.i(TAG, "tracking " + application.getPackageName() + " " + devKey);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, eventName + " " + eventValues);
    }
}
