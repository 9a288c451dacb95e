package com.sytanor.gcm.util;

import android.content.Context;

/**
 * Values kept for one widget slot in the app's private preferences, one file a slot
 * ("AppWidget" and the slot number).
 */
public class PrefrerencesUtil {

    public static String getStringForAppWidget(Context context, int appWidgetId, String key,
            String defValue) {
        return context.getSharedPreferences("AppWidget" + appWidgetId, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }
}
