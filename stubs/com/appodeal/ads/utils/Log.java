package com.appodeal.ads.utils;

/** Stand-in for the Appodeal ads SDK's log levels. */
public class Log {
    public enum LogLevel {
        /**
         * Only debug here, while the SDK also has none and verbose.
         */
        debug
    }
}
