/*
 * Thin wrapper over android.util.Log. Each message goes through String.valueOf, so a null message
 * is logged as "null". The one-argument e uses the fixed tag "qs".
 */
package com.alvevex.qs.utils;

/**
 * The app's log, written to android.util.Log.
 */
public class Log {

    private static final String TAG = "qs";

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
