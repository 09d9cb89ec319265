package com.facebook;

/** Stand-in for the Facebook SDK's kinds of debug log. */
public enum LoggingBehavior {
    APP_EVENTS
}
