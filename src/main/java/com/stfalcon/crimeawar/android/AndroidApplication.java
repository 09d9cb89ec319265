/*
 * Application class based on MultiDexApplication; the override only calls the parent
 * attachBaseContext.
 */
package com.stfalcon.crimeawar.android;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

public class AndroidApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
