// Stand-in for the Xtify push SDK (not served by any registry): no notifications arrive, so the
// icon is not kept.
package com.xtify.sdk.api;

import android.content.Context;

public class NotificationsPreference {
    public static void setIcon(Context context, int iconResId) {
    }
}
