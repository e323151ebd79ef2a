/*
 * Saves and reads the device id in the app's private main_preference file, which it opens through
 * the context from AppProfile.
 */
package com.renterix.xdkd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renterix.xdkd.AppProfile;

public class PreferenceUtils {

    private static SharedPreferences getMainPreference() {
        return AppProfile.getContext().getSharedPreferences("main_preference", Context.MODE_PRIVATE);
    }

    public static void saveDeviceId(String deviceId) {
        SharedPreferences preferences = getMainPreference();
        // apply writes to disk in the background, while the new value can be read from memory at
        // once.
        preferences.edit().putString("DEVICEID", deviceId).apply();
    }

    public static String getDeviceId() {
        SharedPreferences preferences = getMainPreference();
        // Returns an empty string, not null, when no id has been saved.
        return preferences.getString("DEVICEID", "");
    }
}
