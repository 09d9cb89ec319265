package com.stfalcon.crimeawar.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's renderer under Robolectric, which has no OpenGL: a shadow of libGDX's
 * AndroidGraphics whose check for OpenGL ES 2.0, made through EGL natives that can't run here,
 * finds it, so AndroidApplication.initialize completes. GL frames don't run. Registered in
 * src/test/resources/robolectric.properties.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
