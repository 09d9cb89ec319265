/*
 * Adds Android activity hooks to the billing contract so the launcher can forward results, resume
 * and pause; restorePurchases does nothing here.
 */
package com.stfalcon.crimeawar.android;

import android.content.Intent;

import com.stfalcon.crimeawar.utils.platform_depending.PlatformBilling;

public abstract class AndroidBilling implements PlatformBilling {

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onResume();

    public abstract void onPause();

    @Override
    public void restorePurchases() {

    }
}
