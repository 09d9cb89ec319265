/*
 * Facebook and share-sheet integration for the game: login, wall posts, message links, opening the
 * game's page, and an image share limited to a fixed list of apps. onCreate must run first because
 * it creates the CallbackManager that the login manager and both dialogs register with.
 * onActivityResult must feed that manager or none of their callbacks fire. Each request stores its
 * ResultCallback in a field that the registered Facebook callbacks later invoke, so only the
 * latest request of each kind is answered. Login outcomes also notify the game instance through
 * OnSessionStateChanged.
 */
package com.stfalcon.crimeawar.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.utils.ResultCallback;
import com.stfalcon.crimeawar.utils.platform_depending.PlatformSocials;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndroidSocials implements PlatformSocials {
    private static final String TAG = "ANDROID SOCIALISM!!!";
    private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
    private static final List<String> PUBLISH_PERMISSION = Arrays.asList("publish_actions");
    /**
     * Permissions asked for by the read login in tryToLogin.
     */
    private static final List<String> READ_PERMISSION = Arrays.asList("public_profile", "user_friends");
    private final String pictureUrl = "https://lh3.googleusercontent.com/-qV87JrUY01M/VHdRs-MHH4I/AAAAAAAABvY/0dMACSX8pd8/w1024-h500-no/banner-1024x500-2.png";
    Activity context;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    MessageDialog messageDialog;
    String AMAZON_LINK = "http://www.amazon.com/gp/mas/dl/android?p=";
    String GPLAY_LINK = "https://play.google.com/store/apps/details?id=";
    /**
     * Set by tryToLogin and never reset here, so once set it also receives later login outcomes.
     */
    private ResultCallback incomingCallback;
    /**
     * Must be set before the share dialog can report back, which both postOnFacebookWall overloads
     * do first.
     */
    private ResultCallback shareCallback;
    private ResultCallback messageCallback;
    private boolean pendingPublishReauthorization = false;
    private String MARKET_LINK = GPLAY_LINK;
    private String LANDING_PAGE = "https://landing.game-studio.example/?utm_source=game&utm_medium=share_button";

    public AndroidSocials(AndroidLauncher context) {
        incomingCallback = null;
        shareCallback = null;
        messageCallback = null;
        this.context = context;
        // Appends the package name so the link points at this app's own store listing.
        MARKET_LINK += this.context.getPackageName();
    }

    void onCreate(final Bundle savedInstanceState) {

        // One manager is shared by the login, share and message callbacks; onActivityResult routes
        // results to it.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Gdx.app.log(this.getClass().getName(), "FB login result = " + loginResult);
                        OnSessionStateChanged(true);
                    }

                    @Override
                    public void onCancel() {
                        Gdx.app.log(this.getClass().getName(), "FB login result has been canceled ");
                        OnSessionStateChanged(false);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Gdx.app.log(this.getClass().getName(), String.format("Error: %s", exception.toString()));
                        OnSessionStateChanged(false);
                    }
                });

        shareDialog = new ShareDialog(context);
        // Share outcomes give true only on success; cancel and error both report false.
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        shareCallback.onResult(true);
                    }

                    @Override
                    public void onCancel() {
                        shareCallback.onResult(false);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        shareCallback.onResult(false);
                    }
                }
        );

        messageDialog = new MessageDialog(context);
        messageDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        messageCallback.onResult(true);
                    }

                    @Override
                    public void onCancel() {
                        messageCallback.onResult(false);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        messageCallback.onResult(false);
                    }
                }
        );
    }

    void onSaveInstanceState(Bundle outState) {
        // Stores the publish-reauthorization flag under PENDING_PUBLISH_KEY with the activity
        // state.
        outState.putBoolean(PENDING_PUBLISH_KEY, pendingPublishReauthorization);
    }

    void onResume(Application application) {
        // Logs an app activation event to Facebook each time the activity resumes.
        AppEventsLogger.activateApp(application);
    }

    void onPause() {
    }

    void onDestroy() {
    }

    void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Forwards the result so the registered login and dialog callbacks can fire;
        // callbackManager stays null until onCreate has run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void tryToLogin(ResultCallback resultCallback) {
        // An existing token answers true at once without opening the login flow; otherwise the
        // callback waits for the result handled in OnSessionStateChanged.
        if (!isLogged()) {
            incomingCallback = resultCallback;
            LoginManager.getInstance().logInWithReadPermissions(context, READ_PERMISSION);
        } else {
            resultCallback.onResult(true);
        }
    }


    @Override
    public boolean isLogged() {
        // Login state is just whether the SDK holds a current access token.
        return (AccessToken.getCurrentAccessToken() != null);
    }


    @Override
    public void openFacebookGameGroup() {
        Intent intent;
        try {
            // getPackageInfo throws when the Facebook app is not installed, and the catch then
            // falls back to the web page; pi itself is not read.
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1712387658994338"));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/1712387658994338"));
        }
        context.startActivity(intent);
    }

    @Override
    public void postOnFacebookWall(ResultCallback resultCallback, String weaponKey) {
        shareCallback = resultCallback;
        // If the share dialog cannot show link content, the callback gets false at once and no
        // dialog opens.
        if (ShareDialog.canShow(ShareLinkContent.class)) {

            // The title is the share_unlock_gun pattern with the localized name for weaponKey
            // inserted into it.
            String actionName = LocaleManager.getLocaleBundle().format("share_unlock_gun", LocaleManager.getString(weaponKey));
            String actionDescription = LocaleManager.getString("share_unlock_gun_text");

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(actionName)
                    .setContentDescription(actionDescription)
                    .setContentUrl(Uri.parse(LANDING_PAGE))
                    .build();

            shareDialog.show(linkContent);
        } else {
            shareCallback.onResult(false);
        }
    }

    @Override
    public void postOnFacebookWall(ResultCallback resultCallback) {
        shareCallback = resultCallback;
        if (ShareDialog.canShow(ShareLinkContent.class)) {

            String actionName = LocaleManager.getString("game");
            String actionDescription = LocaleManager.getString("fb_post_description");

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(actionName)
                    .setContentDescription(actionDescription)
                    .setContentUrl(Uri.parse(LANDING_PAGE))
                    .build();

            shareDialog.show(linkContent);

        } else {
            shareCallback.onResult(false);
        }
    }

    @Override
    public void shareLinkWithFriend(ResultCallback callback) {
        messageCallback = callback;
        String actionName = LocaleManager.getString("game");
        String actionDescription = LocaleManager.getString("fb_post_description");

        // Unlike the wall posts, this link also carries the banner image URL.
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle(actionName)
                .setContentDescription(actionDescription)
                .setImageUrl(Uri.parse(pictureUrl))
                .setContentUrl(Uri.parse(LANDING_PAGE))
                .build();
        // Uses the static MessageDialog.show with the context, not the messageDialog field.
        MessageDialog.show(context, linkContent);
    }

    @Override
    public boolean shareLinkViaIntent() {
        try {
            // Builds one ACTION_SEND intent per matching app so the chooser lists only those apps.
            ArrayList targetedShareIntents = new ArrayList();
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/*");
            // Lists all activities that accept an image share; each is kept only if its package or
            // activity class name is in socialsLinks.
            List resInfo = context.getPackageManager().queryIntentActivities(share, 0);
            Uri fileUri = getFileUri();
            // With no image Uri nothing is shown and the method just returns.
            if (fileUri != null) {
                if (!resInfo.isEmpty()) {
                    for (ResolveInfo info : (List<ResolveInfo>) resInfo) {
                        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                        targetedShare.setType("image/*");
                        if (socialsLinks.contains(info.activityInfo.packageName) || socialsLinks.contains(info.activityInfo.name) ) {
                            targetedShare.putExtra(Intent.EXTRA_SUBJECT, LocaleManager.getString("share_post_subject"));
                            // The text is the localized post text, a blank line, then the landing
                            // page link.
                            targetedShare.putExtra(Intent.EXTRA_TEXT, (LocaleManager.getString("share_post_text")) + "\n\n" + LANDING_PAGE);
                            targetedShare.putExtra(Intent.EXTRA_STREAM, fileUri);
                            targetedShare.setPackage(info.activityInfo.packageName);
                            targetedShareIntents.add(targetedShare);
                        }
                    }

                    // The first targeted intent becomes the chooser's main target and the rest are
                    // added as initial intents; if no app matched, remove(0) throws
                    // IndexOutOfBoundsException, which the catch prints, and nothing opens.
                    Intent chooserIntent = Intent.createChooser((Intent) targetedShareIntents.remove(0), LocaleManager.getString("share_post_title"));
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) targetedShareIntents.toArray(new Parcelable[]{}));
                    context.startActivity(chooserIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is false on every path, including a successful launch.
        return false;
    }

    /**
     * Copies the logo asset into the cache directory once, then inserts that file into the shared
     * image store on each call and returns the resulting content Uri, or null if the file is
     * missing.
     */
    private Uri getFileUri() {
        String fileName = "logo.png";

        File tmpFile =  new File(context.getCacheDir(), fileName);
        // A cached copy already on disk is reused, so the asset is read only while the cache lacks
        // the file.
        if (!tmpFile.exists()) {
            try {
                String path = "textures/"+ fileName;
                InputStream is = context.getAssets().open(path);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                FileOutputStream fos = new FileOutputStream(tmpFile);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                Toast.makeText(context, "File write failed: " + e.getLocalizedMessage(), Toast.LENGTH_LONG);
            }
        }

        Uri returnedUri = null;
            try {
                // insertImage copies the file into the media store and returns its content URI as
                // a string; a missing file throws FileNotFoundException, mapped to null below.
                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), tmpFile.getPath(), "title", null);
                returnedUri = Uri.parse(url);
            } catch (FileNotFoundException e) {
                returnedUri = null;
            }
        return returnedUri;
    }

    @Override
    public void logOutFB() {
        LoginManager.getInstance().logOut();
    }

    /**
     * The game hears about every login outcome, but the stored callback and the login analytics
     * event run only once tryToLogin has stored a callback.
     */
    private void OnSessionStateChanged(boolean isLoged) {
        CrimeaWarGame.getInstance().onFacebookStateChanged(isLoged);
        if (incomingCallback != null) {
            incomingCallback.onResult(isLoged);
            CrimeaWarGame.getInstance().analytics.sendFacebookLogin(isLoged);
        }
    }

    /**
     * Apps allowed in the share chooser. Double-brace initialization makes an anonymous ArrayList
     * subclass, and instance initializers run before the constructor body, so the list is filled
     * before any method uses it.
     */
    private ArrayList<String> socialsLinks = new ArrayList<String>() {{
        add("com.facebook.katana");
        add("com.twitter.android");
        add("com.vkontakte.android");
        add("com.instagram.android");
        add("com.google.android.gm");
    }};

}
