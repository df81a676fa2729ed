package com.telrolia.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrolia.sdk.TelroliaSDK;

/**
 * Settings kept in the app's SharedPreferences, so they outlast the process.
 */
public class TelroliaSetting
{
    private static SharedPreferences getPreferences()
    {
        return TelroliaSDK.getContext().getSharedPreferences("telrolia", Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never stored.
     */
    public static String get(String key)
    {
        return getPreferences().getString(key, null);
    }

    public static void put(String key, String value)
    {
        getPreferences().edit().putString(key, value).commit();
    }
}
