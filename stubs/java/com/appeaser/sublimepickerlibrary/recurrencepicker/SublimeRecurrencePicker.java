// Stand-in for the SublimePicker library (com.appeaser.sublimepickerlibrary, not served by any
// registry): holds the recurrence choice type; no recurrence is picked here.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
