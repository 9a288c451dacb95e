/*
 * Checks what OpenActivity starts when it is launched the way a push message would launch it. With
 * a message id, a sn_userdata link and a stored registration id, it starts
 * SendMessageIdIntentService and a VIEW of the link. It finishes itself in every case tested.
 */
package com.sytanor.battery_widget_women;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.sytanor.gcm.service.SendMessageIdIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class OpenActivityTest {

    private static final String LINK = "http://localhost/news/42";
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowApplication system = shadowOf(context);

    @Test
    public void pushMessageReportsItsIdAndOpensItsLink() {
        // SendMessageIdIntentService takes the registration id from slot 1's preferences file.
        context.getSharedPreferences("AppWidget1", Context.MODE_PRIVATE).edit()
                .putString("regist_id", "REG-1").commit();
        Activity activity = open(message());

        // This only checks that the service was requested; its handler is not run here, so nothing
        // goes over the network.
        Intent service = system.getNextStartedService();
        assertEquals(SendMessageIdIntentService.class.getName(), service.getComponent().getClassName());
        assertEquals("m42", service.getStringExtra("mid"));
        Intent opened = system.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(LINK, opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutExtrasOrRegistrationIdNothingIsReportedOrOpenedAndItCloses() {
        // First a bare intent, then a full message with no registration id stored in this test;
        // both must start nothing.
        for (Intent intent : new Intent[] {new Intent(), message()}) {
            Activity activity = open(intent);
            // Each getNext call also removes that intent from the queue, so each pass checks only
            // what its own launch started.
            assertNull(system.getNextStartedService());
            assertNull(system.getNextStartedActivity());
            assertTrue(activity.isFinishing());
        }
    }

    private static Intent message() {
        return new Intent().putExtra("mid", "m42").putExtra("sn_userdata", LINK);
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(OpenActivity.class, intent).setup().get();
    }
}
