package com.sytanor.battery_widget_women;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * The 4x1 widget: the character picked in ConfigureActivity4x1 and the battery level.
 */
public class BatteryWidget4x1 extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidget(context, appWidgetManager);
    }

    /** Redraws every 4x1 widget. */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager) {
        BatteryWidget.updateWidget(context, appWidgetManager, BatteryWidget4x1.class,
                SharedData.TAG4x1, R.layout.battery_widget4x1, 480);
    }
}
