// Stand-in for the Magnet Mobile Server client library (com.magnet.android.mms, not served by any
// registry): a small REST client. The client object that controller factories are made with.
package com.magnet.android.mms;

import android.content.Context;

public class MagnetMobileClient {
    private static MagnetMobileClient instance;

    private MagnetMobileClient() {
    }

    public static synchronized MagnetMobileClient getInstance(Context context) {
        if (instance == null)
            instance = new MagnetMobileClient();
        return instance;
    }
}
