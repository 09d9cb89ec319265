package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget); Facebook can't be had
 * here. Showing opens the share screen for a result (action "com.facebook.SHARE", the link's
 * parts as extras); the result that comes back through the callback manager reports it.
 */
public class ShareDialog {
    public static final int REQUEST_CODE = 0xface + 1;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** A link can always be shared, through the web dialog when the app is missing. */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, callback, data -> new Sharer.Result());
    }

    public void show(ShareLinkContent content) {
        open(activity, "com.facebook.SHARE", content, REQUEST_CODE);
    }

    static void open(Activity activity, String action, ShareLinkContent content, int requestCode) {
        Intent intent = new Intent(action);
        intent.putExtra("title", content.title);
        intent.putExtra("description", content.description);
        intent.putExtra("link", String.valueOf(content.contentUrl));
        intent.putExtra("picture", String.valueOf(content.imageUrl));
        activity.startActivityForResult(intent, requestCode);
    }
}
