/*
 * Keeps one SharedPreferences wrapper tied to the application context, rebuilt when that context
 * changes. Each save writes a single key through apply, which updates the in-memory values at once
 * and writes to disk in the background.
 */
package cn.selvonia.commons.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, in one shared preferences file.
 */
public class PreferenceU {

    private static final String NAME = "preferences";
    private static PreferenceU instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private PreferenceU(Context context) {
        // Holding the application context rather than the caller's activity keeps this long-lived
        // instance from holding a screen in memory.
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The settings of the running application (a new one after the application is created again). */
    public static synchronized PreferenceU getInstance(Context context) {
        // Compared by identity: a different application context builds a new wrapper over the same
        // file name, so reads never go through an old context.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PreferenceU(context);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as null.
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Removes only this key; every other setting stays.
     */
    public void clear(String key) {
        preferences.edit().remove(key).apply();
    }
}
