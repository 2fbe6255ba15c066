// Stand-in for the SublimePicker library (com.appeaser.sublimepickerlibrary, not served by any
// registry): what a picker dialog offers (pickers, first picker, date range), handed over in a Bundle.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {
    public static final int ACTIVATE_DATE_PICKER = 1;
    public static final int ACTIVATE_TIME_PICKER = 2;

    public enum Picker {
        DATE_PICKER
    }

    private long minDate = Long.MIN_VALUE;
    private long maxDate = Long.MAX_VALUE;
    private int displayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER;
    private Picker pickerToShow = Picker.DATE_PICKER;
    private boolean canPickDateRange;

    public SublimeOptions() {
    }

    public SublimeOptions setDateRange(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        return this;
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        pickerToShow = picker;
        return this;
    }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        this.canPickDateRange = canPickDateRange;
        return this;
    }

    public long getMinDate() {
        return minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public int getDisplayOptions() {
        return displayOptions;
    }

    public Picker getPickerToShow() {
        return pickerToShow;
    }

    public boolean canPickDateRange() {
        return canPickDateRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(minDate);
        out.writeLong(maxDate);
        out.writeInt(displayOptions);
        out.writeInt(pickerToShow.ordinal());
        out.writeInt(canPickDateRange ? 1 : 0);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            SublimeOptions options = new SublimeOptions();
            options.minDate = in.readLong();
            options.maxDate = in.readLong();
            options.displayOptions = in.readInt();
            options.pickerToShow = Picker.values()[in.readInt()];
            options.canPickDateRange = in.readInt() != 0;
            return options;
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
