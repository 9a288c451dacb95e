/*
 * Runs the whole app end to end inside Robolectric and prints what it sees instead of asserting
 * it. run first sets up the system state the code reads: the battery broadcast and a registration
 * id in slot 1. It then adds one widget per size through addWidget. Last, it opens OpenActivity
 * with a message intent, takes back what that activity started, and runs any started service's
 * handler on the test thread. image turns each widget view into readable drawable names.
 */
package com.sytanor.battery_widget_women;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;

import com.sytanor.gcm.service.SendMessageIdIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * Not a test: starts the widget with Robolectric as its host. It plays the system (the sticky
 * battery status, a stored registration id) and the home screen (adds a widget of each size,
 * opens its setup screen and taps a character; opens OpenActivity as a push message would and
 * runs the service that it starts), and prints what each widget shows and what was opened.
 * Set with -Dlevel (0..100), -Dcharacter (1..5), -Dmid and -Durl.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryWidgetExample {

    /**
     * Character n taps CHARACTERS[n - 1]. Button imgviewK is drawn as chara(K+1), so the default
     * character 2 taps imgview1 and shows chara2.
     */
    private static final int[] CHARACTERS = {R.id.imgview0, R.id.imgview1, R.id.imgview2, R.id.imgview3, R.id.imgview4};

    private final Application system = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(system));

    @Test
    public void run() {
        // The broadcast is sticky, so BatteryWidget's registerReceiver(null, ...) can read it.
        // With the default of 57 out of 100, the 1x1 widget prints chara2_bg_120_40 par_120_5
        // par_120_7.
        system.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 57))
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // SendMessageIdIntentService reads the registration id from the slot 1 file. Without it,
        // OpenActivity starts neither the service nor the link.
        system.getSharedPreferences("AppWidget1", Context.MODE_PRIVATE).edit()
                .putString("regist_id", "example-registration-id").commit();
        int button = CHARACTERS[Integer.getInteger("character", 2) - 1];

        addWidget(BatteryWidget1x1.class, R.layout.battery_widget1x1, ConfigureActivity1x1.class, button);
        addWidget(BatteryWidget2x2.class, R.layout.battery_widget2x2, ConfigureActivity2x2.class, button);
        addWidget(BatteryWidget4x1.class, R.layout.battery_widget4x1, ConfigureActivity4x1.class, button);

        Intent message = new Intent().putExtra("mid", System.getProperty("mid", "m1001"))
                .putExtra("sn_userdata", System.getProperty("url", "http://localhost/news/1001"));
        Robolectric.buildActivity(OpenActivity.class, message).setup();
        ShadowApplication shadow = shadowOf(system);
        // Each getNext call takes the oldest queued intent, or returns null when nothing was
        // started.
        Intent opened = shadow.getNextStartedActivity();
        System.out.println("push message opened: " + (opened == null ? "nothing" : opened.getDataString()));
        Intent report = shadow.getNextStartedService();
        if (report != null) {
            // This makes a real POST to push_server_url. If nothing is listening there, the
            // service only logs the failure.
            Robolectric.buildIntentService(SendMessageIdIntentService.class, report).create().handleIntent();
            System.out.println("message id " + report.getStringExtra("mid") + " sent to "
                    + system.getString(R.string.push_server_url));
        }
    }

    private void addWidget(Class<? extends AppWidgetProvider> provider, int layout,
            Class<? extends Activity> setup, int button) {
        int appWidgetId = home.createWidget(provider, layout);
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The click saves the character for this widget id and redraws the widget, so the host
        // view read next already shows the choice.
        Robolectric.buildActivity(setup, intent).setup().get().findViewById(button).performClick();
        View widget = home.getViewFor(appWidgetId);
        System.out.println(provider.getSimpleName() + " #" + appWidgetId + " shows: " + image(widget, R.id.battImg)
                + " " + image(widget, R.id.battImgTe) + " " + image(widget, R.id.battImgOn));
    }

    private static String image(View widget, int id) {
        ImageView view = widget.findViewById(id);
        // At level 100 both digit views are GONE and carry no image to name.
        if (view.getVisibility() != View.VISIBLE) {
            return "(digit hidden)";
        }
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
