/*
 * Checks the widgets and their setup screens through Robolectric's widget host shadow. A test
 * opens a screen for a widget id, clicks a button, and compares the drawable ids that the host's
 * view of that widget was built from. setBattery replaces the sticky battery broadcast that the
 * widget code reads, so each test sets the level before anything is drawn.
 */
package com.sytanor.battery_widget_women;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class BatteryWidgetTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(context));

    @Test
    public void tappingACharacterSavesItForThatWidgetAndRedrawsIt() {
        // 114 of 200 is 114 * 100 / 200 = 57 percent. That gives background step 57 / 20 * 20 =
        // 40, tens digit 5 and ones digit 7, for every size.
        setBattery(114, 200);
        // Button imgviewN stores N, which is drawn as chara(N+1): imgview2 gives chara3, imgview4
        // gives chara5 and imgview1 gives chara2.
        assertPicked(ConfigureActivity1x1.class, BatteryWidget1x1.class, R.layout.battery_widget1x1,
                R.id.imgview2, R.drawable.chara3_bg_120_40, R.drawable.par_120_5, R.drawable.par_120_7);
        assertPicked(ConfigureActivity2x2.class, BatteryWidget2x2.class, R.layout.battery_widget2x2,
                R.id.imgview4, R.drawable.chara5_bg_240_40, R.drawable.par_240_5, R.drawable.par_240_7);
        assertPicked(ConfigureActivity4x1.class, BatteryWidget4x1.class, R.layout.battery_widget4x1,
                R.id.imgview1, R.drawable.chara2_bg_480_40, R.drawable.par_480_5, R.drawable.par_480_7);
    }

    @Test
    public void hostUpdateRedrawsEachWidgetWithItsOwnCharacterAndTheCurrentLevel() {
        setBattery(30, 100);
        int[] ids = home.createWidgets(BatteryWidget2x2.class, R.layout.battery_widget2x2, 3);
        // The third widget gets no stored character, so it reads the default flag 0 and draws
        // chara1.
        new SharedData(context, SharedData.TAG2x2 + ids[0]).setImageFlag(3);
        new SharedData(context, SharedData.TAG2x2 + ids[1]).setImageFlag(1);

        setBattery(100, 100);
        // The update reaches BatteryWidget2x2.onUpdate, which redraws every 2x2 widget the host
        // holds. Delivery is queued on the main looper, so the idle call must run before the views
        // are read.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        shadowOf(Looper.getMainLooper()).idle();

        // Flags 3, 1 and none map to chara4, chara2 and chara1. At 100 percent the background is
        // the _100 step and both digit views are hidden.
        int[] shown = {R.drawable.chara4_bg_240_100, R.drawable.chara2_bg_240_100, R.drawable.chara1_bg_240_100};
        for (int i = 0; i < ids.length; i++) {
            View widget = home.getViewFor(ids[i]);
            assertEquals(shown[i], image(widget, R.id.battImg));
            assertEquals(View.GONE, widget.findViewById(R.id.battImgTe).getVisibility());
            assertEquals(View.GONE, widget.findViewById(R.id.battImgOn).getVisibility());
        }
    }

    @Test
    public void webButtonOpensThePromoPageAndCancels() {
        // Widget id 7 was never created; these screen tests only check the activity's result and
        // that it finishes.
        Activity activity = setupScreen(ConfigureActivity1x1.class, 7);
        activity.findViewById(R.id.imgview_web).performClick();

        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://promo.example/link/index.php?id=120810_batterywidget_women", opened.getDataString());
        assertCancelled(activity);
    }

    @Test
    public void cancelButtonDropsTheWidget() {
        Activity activity = setupScreen(ConfigureActivity2x2.class, 7);
        ArrayList<View> found = new ArrayList<>();
        // The cancel button is found by the platform's cancel label rather than by an id, and the
        // first view with that text is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found,
                activity.getString(android.R.string.cancel), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertCancelled(activity);
    }

    @Test
    public void setupScreenStartedWithoutExtrasStillSavesAndFinishes() {
        setBattery(50, 100);
        // With no EXTRA_APPWIDGET_ID, the choice is stored under widget id 0 and the screen still
        // finishes.
        Activity activity = Robolectric.buildActivity(ConfigureActivity4x1.class).setup().get();
        activity.findViewById(R.id.imgview3).performClick();
        assertEquals(3, new SharedData(context, SharedData.TAG4x1 + "0").getImageFlag());
        assertTrue(activity.isFinishing());
    }

    private void assertPicked(Class<? extends Activity> setup, Class<? extends AppWidgetProvider> provider,
            int layout, int button, int chara, int tens, int ones) {
        int appWidgetId = home.createWidget(provider, layout);
        Activity activity = setupScreen(setup, appWidgetId);
        activity.findViewById(button).performClick();

        // RESULT_OK with the widget id in the result intent is what tells the host to keep the new
        // widget.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(appWidgetId, shadowOf(activity).getResultIntent()
                .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        View widget = home.getViewFor(appWidgetId);
        assertEquals(chara, image(widget, R.id.battImg));
        assertEquals(tens, image(widget, R.id.battImgTe));
        assertEquals(ones, image(widget, R.id.battImgOn));
    }

    private Activity setupScreen(Class<? extends Activity> setup, int appWidgetId) {
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return Robolectric.buildActivity(setup, intent).setup().get();
    }

    /**
     * Cancelled means RESULT_CANCELED plus finishing, which both the web and cancel buttons must
     * produce.
     */
    private void assertCancelled(Activity activity) {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private void setBattery(int level, int scale) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
    }

    /**
     * Returns the resource id the host loaded the view's drawable from, so it can be compared with
     * R.drawable constants.
     */
    private static int image(View widget, int id) {
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
