package com.co.beldelix;

import android.util.Log;

import com.co.brisarex.COConfig;

/** The checkout library's log, written only in a DEBUG build (COConfig.DEBUG). */
public class Logger {

    private static final String TAG = "COLib";

    public static void log(String message) {
        if (COConfig.DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void logError(String message, Exception e) {
        if (COConfig.DEBUG) {
            Log.e(TAG, message, e);
        }
    }
}
