/*
 * Writes one boolean to the app's default shared preferences, a separate file from AppPreferences'
 * "game_launcher".
 */
package com.lorneza.cash.calculator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefs {

    public static void saveBoolean(Context context, String key, boolean value){
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        // apply updates memory at once and writes to disk in the background, unlike
        // AppPreferences' blocking commit.
        editor.apply();
    }
}
