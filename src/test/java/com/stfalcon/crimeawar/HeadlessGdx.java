package com.stfalcon.crimeawar;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Starts libGDX's headless backend once for the tests: Gdx.app, Gdx.files and preferences
 * without a window. Preferences go to ~/.prefs-test/, apart from the desktop game's ~/.prefs/.
 */
public final class HeadlessGdx {

    private HeadlessGdx() {
    }

    public static synchronized void start() {
        // Only the first call builds the backend; later calls keep the existing Gdx.app.
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs-test/";
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
    }

    /**
     * Starts the backend with a GL that answers every call with a default value, enough for
     * textures, and that compiles and links every shader, enough for a SpriteBatch.
     */
    public static synchronized void startWithGl() {
        start();
        // Gdx.gl and Gdx.gl20 share one proxy; each call replaces it with a new one.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // The nonzero handle 1 makes shader and program creation count as success.
                    if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
                    // Writes 1 as the compile or link status, so shaders report that they built.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    // A primitive return gets its default, 0 or false, read from a one-element
                    // array; objects and void get null.
                    return method.getReturnType().isPrimitive() && method.getReturnType() != void.class
                            ? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null;
                });
    }

    /** Starts the backend and empties the named preferences. */
    public static void clearPreferences(String... names) {
        start();
        for (String name : names) {
            Gdx.app.getPreferences(name).clear();
            // clear() only empties the copy in memory; flush() writes the empty file.
            Gdx.app.getPreferences(name).flush();
        }
    }
}
