// Stand-in for the SublimePicker library (com.appeaser.sublimepickerlibrary, not served by any
// registry): a date picker widget, Android's own DatePicker (setMinDate/setMaxDate are its own).
package com.appeaser.sublimepickerlibrary.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Calendar;

public class SublimeDatePicker extends DatePicker {
    public SublimeDatePicker(Context context) {
        super(context);
    }

    public SublimeDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Midnight (local time) of the picked day. */
    public long getSelectedDateInMillis() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(getYear(), getMonth(), getDayOfMonth());
        return day.getTimeInMillis();
    }
}
