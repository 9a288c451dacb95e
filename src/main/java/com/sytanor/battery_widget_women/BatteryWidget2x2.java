package com.sytanor.battery_widget_women;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * The 2x2 widget: the character picked in ConfigureActivity2x2 and the battery level.
 */
public class BatteryWidget2x2 extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidget(context, appWidgetManager);
    }

    /** Redraws every 2x2 widget. */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager) {
        BatteryWidget.updateWidget(context, appWidgetManager, BatteryWidget2x2.class,
                SharedData.TAG2x2, R.layout.battery_widget2x2, 240);
    }
}
