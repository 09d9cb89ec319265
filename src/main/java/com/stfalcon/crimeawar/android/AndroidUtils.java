/*
 * Static helpers that fetch a URL's body as text and decode a bitmap from the app's assets; both
 * swallow failures and return an empty string or null instead.
 */
package com.stfalcon.crimeawar.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AndroidUtils {


    /**
     * Blocks the calling thread on the network. Returns the body's lines joined without
     * separators, or an empty string for a non-200 status or any exception; the finally block
     * closes the stream and connection on every path.
     */
    public static String LoadStringFromUrl(String serverUrl) {
        InputStream input = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(serverUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            input = connection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(input));

            String inputLine;
            StringBuilder b = new StringBuilder();

            while ((inputLine = reader.readLine()) != null) {
                b.append(inputLine);
            }

            return String.valueOf(b);
        } catch (Exception e) {

        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return "";
    }

    /**
     * Returns null when the asset cannot be opened or BitmapFactory cannot decode it.
     */
    public static Bitmap getBitmapFromAsset(Context context, String fileName) {
        AssetManager am = context.getAssets();
        Bitmap result = null;
        try {
            InputStream is = am.open(fileName);
            result = BitmapFactory.decodeStream(is);
        } catch (IOException ignored) {
        }
        return result;
    }
}
