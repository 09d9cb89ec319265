/*
 * Interface for general platform services: the version string, notification and reminder setup by
 * time, async version checks, the store page, developer mail and a window-created hook.
 */
package com.stfalcon.crimeawar.utils.platform_depending;

import com.stfalcon.crimeawar.utils.ResultCallback;

public interface PlatformInterface {

    /**
     * Returns app version
     */
    String getVersion();

    void configNotifications(boolean enable);

    void setReminder(int time);

    void cancelReminder(int time);

    void checkVersion(ResultCallback listener);

    void openMarketPage();

    public static final String emails[] = {
            "dev.one@studio.example",
            "dev.two@studio.example",
            "info@studio.example",
            "dev.three@studio.example"
    };

    void sendMailToDevelopers();

    void windowCreated();

}
