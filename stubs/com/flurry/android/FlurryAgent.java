package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK (com.flurry.android); its server can't be had here, so the
 * session, the user and each event with its parameters are written to the log under "Flurry".
 */
public final class FlurryAgent {
    private static final String TAG = "Flurry";

    public static void init(Context context, String apiKey) {
        Log.i(TAG, "session start " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session end");
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "user " + userId);
    }

    public static void setVersionName(String versionName) {
        Log.i(TAG, "version " + versionName);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, eventId + " " + parameters);
    }
}
