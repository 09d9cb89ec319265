package com.stfalcon.crimeawar.utils.platform_depending;

import com.stfalcon.crimeawar.utils.ResultCallback;

/**
 * Facebook login, sharing and posting; results arrive through ResultCallback rather than return
 * values.
 */
public interface PlatformSocials {

    /**
     * Sends request to Facebook to login user.
     */
    void tryToLogin(ResultCallback resultCallback);

    void logOutFB();

    boolean isLogged();

    /**
     * Share information with socials.
     */
    boolean shareLinkViaIntent();

    /**
     * Share link with particular friend.
     */
    void shareLinkWithFriend(ResultCallback resultCallback);

    void openFacebookGameGroup();

    /**
     * post on your wall default message
     */
    void postOnFacebookWall(ResultCallback resultCallback);

    /**
     * post personal message on Facebook wall
     */
    void postOnFacebookWall(ResultCallback resultCallback, String message);
}
