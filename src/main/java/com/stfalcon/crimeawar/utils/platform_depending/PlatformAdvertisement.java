/*
 * Interface for showing ads on each platform, with int codes 0 to 5 for the adNetwork argument of
 * showAd(int) and callback-based V4VC calls.
 */
package com.stfalcon.crimeawar.utils.platform_depending;

import com.stfalcon.crimeawar.utils.ResultCallback;

public interface PlatformAdvertisement {

    public static final int ADS_NO_CONFIG = 0;
    public static final int ADS_ADCOLONY = 1;
    public static final int ADS_TAP4TAP = 2;
    public static final int ADS_CHARTBOOST = 3;
    public static final int ADS_ADMOB = 4;
    public static final int ADS_NATIVE_BANNER = 5;

    void showAd(int adNetwork);

    void showAd();

    void showV4VC(ResultCallback callback);

    void restoreV4VCCheck();
}
