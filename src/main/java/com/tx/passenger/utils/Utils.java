/*
 * Reads the device's ANDROID_ID setting, returning an empty string if the lookup throws.
 */
package com.tx.passenger.utils;

import android.content.Context;
import android.provider.Settings;

public class Utils {
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }
}
