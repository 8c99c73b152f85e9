/*
 * Wraps one private SharedPreferences file behind a cached instance, with boolean and string
 * getters and setters keyed by names such as SONG_PATH or EEA_USER.
 */
package com.sg.renvomex.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {
    private static final String PREF_NAME = "AppPref";
    private static AppPref instance;

    private final Context context;
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // One instance per application context: a new application gets its own preferences.
    public static AppPref getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The check compares by reference, so any other Context object yields a new instance.
        if (instance == null || instance.context != appContext) {
            instance = new AppPref(appContext);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply updates memory at once, so getValue sees the value right away, and writes to disk
        // in the background.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
