/*
 * Builds a URL-encoded form from the intent's message id and the registration id kept in widget
 * slot 1's preferences, and POSTs it to the push_server_url resource on the IntentService worker
 * thread. Network failures are logged and not rethrown, so a failed report simply ends the work.
 */
package com.sytanor.gcm.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sytanor.battery_widget_women.R;
import com.sytanor.gcm.util.PrefrerencesUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports the "mid" of an opened push message, with the stored registration id, to the push
 * server named by R.string.push_server_url, as the form fields mid and regist_id.
 */
public class SendMessageIdIntentService extends IntentService {

    public SendMessageIdIntentService() {
        super("SendMessageIdIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String mid = intent.getStringExtra("mid");
        // Slot 1 is fixed; if nothing is stored there, the field is sent with an empty value.
        String registrationId = PrefrerencesUtil.getStringForAppWidget(getApplicationContext(),
                1, "regist_id", "");
        // Uri.Builder percent-encodes each value, so a registration id of REG 1 goes out as
        // mid=m42&regist_id=REG%201.
        String form = new Uri.Builder().appendQueryParameter("mid", mid)
                .appendQueryParameter("regist_id", registrationId).build().getEncodedQuery();
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(getString(R.string.push_server_url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            // Reading the response code waits for the server's reply. Any failure to connect,
            // write or read ends up in the catch below.
            Log.d("SN_GCM", "mid sent:" + mid + " response:" + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            Log.e("SN_GCM", "sending mid failed", e);
        }
    }
}
