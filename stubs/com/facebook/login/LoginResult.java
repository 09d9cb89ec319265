package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK's result of a login: the new access token. */
public class LoginResult {
    /**
     * No getter here, unlike the SDK's getAccessToken.
     */
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return "LoginResult " + accessToken;
    }
}
