/*
 * Wraps one private SharedPreferences file, chosen by name, that stores a single integer image
 * choice. The constructor opens the file named by tagname, getImageFlag returns IMAGE_FlAG_NONE
 * (0) when nothing has been stored, and setImageFlag writes the value under the key imageFlag.
 */
package com.sytanor.battery_widget_women;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedData {
    // sharedPreference用のデータ
    private SharedPreferences settings;

    /**
     * Prefixes for the preference file names; each configure activity adds its widget id to one of
     * these.
     */
    public static final String TAG1x1 = "NosGirlyBatteryWidget1x1";
    public static final String TAG2x2 = "NosGirlyBatteryWidget2x2";
    public static final String TAG4x1 = "NosGirlyBatteryWidget4x1";
    public static final String IMAGE_FlAG = "imageFlag";
    public static final int IMAGE_FlAG_NONE = 0;
    public static final String PREF_AUTH = "auth";
    public static final String TAG = "tagType";

    /** Data保存 */
    public SharedData(Context context, String tagname) {
        if (tagname != null && settings == null) {
            settings = context.getSharedPreferences(tagname, Context.MODE_PRIVATE);
        }
    }

    public int getImageFlag(){
    	return settings.getInt(IMAGE_FlAG, IMAGE_FlAG_NONE);
    }
    public void setImageFlag(int type){
    	// 選択されたImageTypeを保存する
        SharedPreferences.Editor e = settings.edit();
        e.putInt(IMAGE_FlAG, type);
        // commit writes before it returns, so a widget update that runs right after reads the new
        // value.
        e.commit();
    }
}
