// Stand-in for the Xtify push SDK (not served by any registry): no outside link. start() gives the
// device a push id (XID) made on the device and kept in its preferences; no message is ever pushed.
package com.xtify.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XtifySDK {
    private static final String PREFS = "xtify_standin";

    public static void start(Context context, String appKey, String senderId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("xid"))
            prefs.edit().putString("xid", UUID.randomUUID().toString()).apply();
    }

    /** The XID once start() has run, else null. */
    public static String getXidKey(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("xid", null);
    }
}
