package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Facebook SDK's access token: the token of the player logged in, kept in the
 * app's preferences so that it outlasts the launch.
 */
public final class AccessToken {
    private final String token;

    /**
     * Only the token string here, while the SDK's token also holds user, app, permissions and
     * expiry.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    private static SharedPreferences preferences() {
        return FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AccessToken", Context.MODE_PRIVATE);
    }

    public static AccessToken getCurrentAccessToken() {
        String token = preferences().getString("token", null);
        return token == null ? null : new AccessToken(token);
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        preferences().edit().putString("token", accessToken == null ? null : accessToken.token).apply();
    }

    @Override
    public String toString() {
        return "AccessToken " + token;
    }
}
