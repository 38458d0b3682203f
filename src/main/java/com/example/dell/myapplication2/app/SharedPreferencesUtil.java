package com.example.dell.myapplication2.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored profile: string values under the keys that the screens name.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
