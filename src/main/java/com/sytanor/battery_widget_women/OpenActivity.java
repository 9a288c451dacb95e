/*
 * Opens a URL passed in the launching intent after reporting its message id. init reads the stored
 * registration id and the mid extra. When both are present, it starts SendMessageIdIntentService
 * with mid and returns the sn_userdata extra; otherwise it returns an empty string. onCreate views
 * that URL only if it is not empty, and finishes in every case, so the activity never stays on
 * screen.
 */
package com.sytanor.battery_widget_women;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.sytanor.gcm.service.SendMessageIdIntentService;
import com.sytanor.gcm.util.PrefrerencesUtil;
import com.sytanor.gcm.util.StringUtil;

public class OpenActivity extends Activity{
	private int REQUEST_CODE = 1;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Log.d("SN_GCM", "OpenActivity::onCreate");
		String extra_url = init(getIntent());

		// The URL is opened when there is one; the activity finishes either way.
		if(!StringUtil.isEmpty(extra_url)) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(extra_url));
			startActivity(i);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
		Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == REQUEST_CODE){
			Log.v("REQUEST_CODE","1");
		}
		finish();
	}

	private String init(Intent intent){
		final Bundle extras = intent.getExtras();
		// With no extras there is nothing to report or open.
		if (extras == null)
			return "";

		// Read from the store for widget id 1 under the key regist_id, with an empty default.
		String registrationId = PrefrerencesUtil.getStringForAppWidget(getApplicationContext(),
				1, "regist_id", "");
		Log.d("SN_GCM", "registrationId set:"+!StringUtil.isEmpty(registrationId));

		String mid = extras.getString("mid");
		if (!StringUtil.isEmpty(registrationId)
		    && !StringUtil.isEmpty(mid)) {
			Log.d("SN_GCM", "mid:"+mid);

			Intent serviceintent = new Intent(getApplicationContext(),
				SendMessageIdIntentService.class);
			serviceintent.putExtra("mid",mid);
			startService(serviceintent);
		}

		String sn_userdata = extras.getString("sn_userdata");
		// Example: a mid with no stored registration id returns an empty string, so no page opens
		// even if sn_userdata is set.
		if (StringUtil.isEmpty(registrationId)
		    || StringUtil.isEmpty(mid))
			return "";

		return sn_userdata;
	  }

}
