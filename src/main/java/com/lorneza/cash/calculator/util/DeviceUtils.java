/*
 * Answers one question about the device through the platform's ActivityManager: whether the system
 * reports it as low on RAM.
 */
package com.lorneza.cash.calculator.util;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceUtils {

    /**
     * A low-RAM device counts as slow.
     */
    public static boolean isSlowDevice(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.isLowRamDevice();
    }
}
