package com.welleno.patient.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved appointment filters (Constant.START_DATE, END_DATE, DROP_DOWN), one string a key.
 */
public class SetSharedPreferences {

    public static final String FILE_NAME = "filters";

    public String getValue(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    /**
     * A null value forgets the key.
     */
    public void setValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
