package com.sytanor.battery_widget_women;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * The 1x1 widget: the character picked in ConfigureActivity1x1 and the battery level.
 */
public class BatteryWidget1x1 extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidget(context, appWidgetManager);
    }

    /** Redraws every 1x1 widget. */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager) {
        BatteryWidget.updateWidget(context, appWidgetManager, BatteryWidget1x1.class,
                SharedData.TAG1x1, R.layout.battery_widget1x1, 120);
    }
}
