package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the Facebook SDK's callback manager: the activity result of a login or dialog
 * screen, by its request code, reaches the callback registered for it; RESULT_OK is a success
 * (an "error" extra an error), anything else a cancel.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Registry();
        }
    }

    class Registry implements CallbackManager {
        private final Map<Integer, Function<Intent, Object>> readers = new HashMap<>();
        private final Map<Integer, FacebookCallback<Object>> callbacks = new HashMap<>();

        /** The reader turns a successful result into what the callback is given. */
        @SuppressWarnings("unchecked")
        public <T> void register(int requestCode, FacebookCallback<T> callback, Function<Intent, T> reader) {
            readers.put(requestCode, (Function<Intent, Object>) reader);
            callbacks.put(requestCode, (FacebookCallback<Object>) callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            FacebookCallback<Object> callback = callbacks.get(requestCode);
            if (callback == null) return false;
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (data != null && data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else {
                callback.onSuccess(readers.get(requestCode).apply(data));
            }
            return true;
        }
    }
}
