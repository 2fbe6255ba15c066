// Stand-in for the SublimePicker library (com.appeaser.sublimepickerlibrary, not served by any
// registry): a time picker widget, Android's own TimePicker (get/setCurrentHour and
// get/setCurrentMinute are its own).
package com.appeaser.sublimepickerlibrary.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

public class SublimeTimePicker extends TimePicker {
    public SublimeTimePicker(Context context) {
        super(context);
    }

    public SublimeTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
