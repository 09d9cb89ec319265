/*
 * One-method callback that hands a boolean result back to its caller.
 */
package com.stfalcon.crimeawar.utils;

public interface ResultCallback {
    void onResult(boolean result);
}
