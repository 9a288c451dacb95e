package com.sytanor.battery_widget_women;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;
import android.widget.RemoteViews;

/**
 * The drawing routine that BatteryWidget1x1, 2x2 and 4x1 share: every widget of one provider
 * shows its own saved character at the battery's level step, and the level's two digits.
 */
class BatteryWidget {

    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
            Class<?> provider, String tag, int layout, int size) {
        // The sticky battery status; a receiver may only read it through the application context.
        Intent battery = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

        for (int appWidgetId : appWidgetManager.getAppWidgetIds(new ComponentName(context, provider))) {
            int chara = new SharedData(context, tag + String.valueOf(appWidgetId)).getImageFlag() + 1;
            RemoteViews views = new RemoteViews(context.getPackageName(), layout);
            views.setImageViewResource(R.id.battImg, drawable(context,
                    String.format("chara%d_bg_%d_%02d", chara, size, level / 20 * 20)));
            if (level == 100) {
                // Two digits cannot show 100: the 100 background stands alone.
                views.setViewVisibility(R.id.battImgTe, View.GONE);
                views.setViewVisibility(R.id.battImgOn, View.GONE);
            } else {
                views.setImageViewResource(R.id.battImgTe, drawable(context, "par_" + size + "_" + level / 10));
                views.setImageViewResource(R.id.battImgOn, drawable(context, "par_" + size + "_" + level % 10));
            }
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    private static int drawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
