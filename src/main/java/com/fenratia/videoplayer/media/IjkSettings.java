package com.fenratia.videoplayer.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The player's settings, kept in the app's default preferences.
 */
public class IjkSettings {
    private final SharedPreferences mSharedPreferences;

    public IjkSettings(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
