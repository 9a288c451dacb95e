/*
 * Lets the user pick one of five images for a 4x1 battery widget instance and saves the pick.
 * onCreate attaches the five image buttons to one shared listener, reads the widget id from the
 * launching intent, and opens a SharedData store named from TAG4x1 plus that id. A tap converts
 * the button into an index from 0 to 4, stores it as the image flag, makes BatteryWidget4x1
 * redraw, and returns RESULT_OK with the widget id. A further button opens a web page, and
 * onCancel returns RESULT_CANCELED.
 */
package com.sytanor.battery_widget_women;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class ConfigureActivity4x1 extends Activity {

    /**
     * Id of the widget this screen configures; it forms part of the store name and is returned in
     * the result.
     */
    int mAppWidgetId;
    private SharedData sharedData;
    private int mSelectItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configure);

        ImageButton m_img_web = findViewById(R.id.imgview_web);
        m_img_web.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		Uri uri = Uri.parse("http://promo.example/link/index.php?id=120810_batterywidget_women");
        		Intent it = new Intent(Intent.ACTION_VIEW, uri);
        		startActivity(it);
        		// The activity finishes right after starting the browser intent, with no setResult
        		// on this path.
        		finish();
        	}
        });

        ImageButton m_img0 = findViewById(R.id.imgview0);
        ImageButton m_img1 = findViewById(R.id.imgview1);
        ImageButton m_img2 = findViewById(R.id.imgview2);
        ImageButton m_img3 = findViewById(R.id.imgview3);
        ImageButton m_img4 = findViewById(R.id.imgview4);
        m_img0.setOnClickListener(imgOnClickListener);
        m_img1.setOnClickListener(imgOnClickListener);
        m_img2.setOnClickListener(imgOnClickListener);
        m_img3.setOnClickListener(imgOnClickListener);
        m_img4.setOnClickListener(imgOnClickListener);
        
        Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // Without extras, or without an id in them, mAppWidgetId is INVALID_APPWIDGET_ID.
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, 
                AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Opened after the id is read because the id is part of the name: widget id 15 gives the
        // file NosGirlyBatteryWidget4x115, so each placed widget keeps a separate image choice.
        sharedData = new SharedData(this, SharedData.TAG4x1+String.valueOf(mAppWidgetId));  
     }

    private View.OnClickListener imgOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			// The index is set before it is saved; a view id other than the five buttons leaves
			// the previous index in place.
			setSelectItem(v.getId());
			sharedData.setImageFlag(mSelectItem);

            final Context context = ConfigureActivity4x1.this.getApplicationContext();
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Comes after the commit, so the new flag is already stored when the redraw runs.
            BatteryWidget4x1.updateWidget(context, appWidgetManager);

            if(mAppWidgetId==AppWidgetManager.INVALID_APPWIDGET_ID){
            	finish();
            }
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

            // A configuration activity has to return RESULT_OK with EXTRA_APPWIDGET_ID for the
            // widget host to keep the widget.
            setResult(RESULT_OK, resultValue);
			finish();
        }
    };

    /**
     * Maps imgview0 through imgview4 to 0 through 4 in order, so imgview4 gives 4; any other id
     * goes to default and leaves mSelectItem as it was, 0 before any pick.
     */
    public void setSelectItem(int id){
    	switch(id){
    	case R.id.imgview0:
    		mSelectItem = 0;
    		break;
    	case R.id.imgview1:
    		mSelectItem = 1;
    		break;
    	case R.id.imgview2:
    		mSelectItem = 2;
    		break;
    	case R.id.imgview3:
    		mSelectItem = 3;
    		break;
    	case R.id.imgview4:
    		mSelectItem = 4;
    		break;
    	default:
    		break;
    	}
    }
    
    /**
     * Has the public (View) signature a layout onClick attribute needs; the canceled result tells
     * the host the widget was not set up.
     */
    public void onCancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
