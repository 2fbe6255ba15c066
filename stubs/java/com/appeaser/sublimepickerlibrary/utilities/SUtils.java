// Stand-in for the SublimePicker library (com.appeaser.sublimepickerlibrary, not served by any
// registry): the pickers are Android's own widgets, which need no resources set up first.
package com.appeaser.sublimepickerlibrary.utilities;

import android.content.Context;

public class SUtils {
    public static void initializeResources(Context context) {
    }
}
