/*
 * Static setup: sdkInitialize needs setApplicationId called first, then stores the application
 * context that later calls read.
 */
package com.facebook;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Facebook SDK's setup (com.facebook); Facebook can't be had here. */
public final class FacebookSdk {
    private static String applicationId;
    private static Context applicationContext;
    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        if (applicationId == null) throw new FacebookException("A Facebook app id must be set");
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return debugEnabled && loggingBehaviors.contains(behavior);
    }
}
