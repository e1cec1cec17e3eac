package com.alvevex.qs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (login state, user id, name, password, push client id), kept in one private
 * preferences file.
 */
public class SharePrefUtil {

    private static final String FILE_NAME = "qs_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * A null value removes the key.
     */
    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }
}
