package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's message dialog; Facebook can't be had here. Showing opens the
 * message screen for a result (action "com.facebook.MESSAGE", the link's parts as extras); the
 * result that comes back through the callback manager reports it.
 */
public class MessageDialog {
    public static final int REQUEST_CODE = 0xface + 2;

    public MessageDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, callback, data -> new Sharer.Result());
    }

    public static void show(Activity activity, ShareLinkContent content) {
        ShareDialog.open(activity, "com.facebook.MESSAGE", content, REQUEST_CODE);
    }
}
