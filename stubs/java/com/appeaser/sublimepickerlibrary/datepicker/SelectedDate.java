// Stand-in for the SublimePicker library (com.appeaser.sublimepickerlibrary, not served by any
// registry): the date a picker gave.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    private final Calendar firstDate;

    public SelectedDate(Calendar date) {
        firstDate = date;
    }

    public Calendar getFirstDate() {
        return firstDate;
    }
}
