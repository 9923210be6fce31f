/*
 * Takes a non-null Context and uses it only in loadStrings, which looks up five string resources
 * and discards the results. prepareItem and clearItem have empty bodies, and the packageName
 * argument is not stored.
 */
package com.lorneza.cash.calculator.util;

import android.content.Context;

public class RateAppHelper {

    private Context context;

    public RateAppHelper(Context context) {
        // With a null context, getPackageName throws NullPointerException here before the explicit
        // check runs.
        this(context, context.getPackageName());
    }

    public RateAppHelper(Context context, String packageName) {
        if (context == null) {
            throw new RuntimeException("context may not be null");
        }
        this.context = context;
    }

    public void prepareItem(int resourceId) {
    }

    public void clearItem(int resourceId) {
    }

    // Resolves each string resource; lookup failures are ignored.
    public void loadStrings(int resourceNote, int resourceNo, int resourceRate, int resourceReminder, int resourceClose) {
        try {
            context.getString(resourceNote);
        } catch (Exception e) {}
        try {
            context.getString(resourceNo);
        } catch (Exception e) {}
        try {
            context.getString(resourceRate);
        } catch (Exception e) {}
        try {
            context.getString(resourceReminder);
        } catch (Exception e) {}
        try {
            context.getString(resourceClose);
        } catch (Exception e) {}
    }

}
