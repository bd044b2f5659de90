/*
 * Reads and writes strings in the app's shared preferences file, the same SHARED_PREF_NAME file
 * that Constants.getProminentStatus reads.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evritix.nxtdigital.lcoapp.MyApplication;

public class SharePref {

    private final SharedPreferences preferences;

    public SharePref(Context context) {
        preferences = context.getSharedPreferences(MyApplication.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null when the key has never been stored.
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() writes in the background; a read through this SharePref right after it still
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
