// Stand-in for the Fabric SDK (not served by any registry): starts no kit and keeps no outside link.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics... kits) {
    }
}
