/*
 * Wraps one SharedPreferences file behind a lazily created singleton. builder() returns the single
 * instance, and initPerfs must run first to open the named file. The put methods then write
 * synchronously with commit, and the get methods return the stored value or the caller's default.
 */
package com.example.autoirani.Action;

import android.content.Context;
import android.content.SharedPreferences;

public class Perfs {
    private Context context;
    private SharedPreferences preferences;
    /**
     * This is created on the first builder() call and shared afterwards, so a file opened by
     * initPerfs is seen by every caller.
     */
    private static Perfs instance = null;

    private Perfs() {
    }

    public static Perfs builder() {
        if (instance == null) {
            instance = new Perfs();
        }
        return instance;
    }

    /**
     * A later call replaces the open file, so later reads and writes go to the new name.
     */
    public void initPerfs(Context context, String settingName, int settingMode) {
        this.context = context;
        preferences = this.context.getSharedPreferences(settingName, settingMode);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * commit writes to disk before returning, so a following getString sees the value even right
     * after a restart.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The second argument is the default returned when the key is absent, not a value to store.
     */
    public String getString(String key, String value) {
        return getPreferences().getString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean value) {
        return getPreferences().getBoolean(key, value);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int value) {
        return getPreferences().getInt(key, value);
    }

    // Clears every stored preference; the key is not used.
    public void emptyString(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        editor.commit();
    }
}
