package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

/**
 * Stand-in for the Facebook SDK's app events (com.facebook.appevents); Facebook can't be had here,
 * so with the APP_EVENTS debug log on, the activation and each event with its parameters are
 * written to the log under "AppEvents".
 */
public class AppEventsLogger {
    private static final String TAG = "AppEvents";

    private static void log(String message) {
        if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)) Log.i(TAG, message);
    }

    public static void activateApp(Application application) {
        log("activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        log(eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log(eventName + " " + valueToSum + " " + parameters);
    }
}
