package com.quasavio.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.datepicker.SublimeDatePicker;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.appeaser.sublimepickerlibrary.timepicker.SublimeTimePicker;
import com.privozo.android.R;

import java.util.Calendar;

/**
 * Date and time picker dialog. Its SublimeOptions come in the arguments under "SUBLIME_OPTIONS"
 * (date range, which pickers show); Set hands the picked day and time to the Callback, Cancel or
 * Back tells the Callback that nothing was picked.
 */
public class SublimePickerFragment extends DialogFragment implements View.OnClickListener {

	public interface Callback {
		void onCancelled();

		void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
				SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);
	}

	private Callback mCallback;
	private SublimeDatePicker datePicker;
	private SublimeTimePicker timePicker;

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_time_picker, container, false);
		datePicker = (SublimeDatePicker) view.findViewById(R.id.datePicker);
		timePicker = (SublimeTimePicker) view.findViewById(R.id.timePicker);
		SublimeOptions options = getArguments() == null ? null
				: (SublimeOptions) getArguments().getParcelable("SUBLIME_OPTIONS");
		if (options != null) {
			Calendar now = Calendar.getInstance();
			long min = Math.max(options.getMinDate(), 0);
			long max = Math.max(options.getMaxDate(), min);
			if (options.getMaxDate() != Long.MAX_VALUE) {
				datePicker.setMaxDate(max);
			}
			datePicker.setMinDate(min);
			if (now.getTimeInMillis() < min || now.getTimeInMillis() > max) {
				now.setTimeInMillis(min);
			}
			datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
			if ((options.getDisplayOptions() & SublimeOptions.ACTIVATE_DATE_PICKER) == 0) {
				datePicker.setVisibility(View.GONE);
			}
			if ((options.getDisplayOptions() & SublimeOptions.ACTIVATE_TIME_PICKER) == 0) {
				timePicker.setVisibility(View.GONE);
			}
		}
		view.findViewById(R.id.timePicker_cancelSetTime_btn).setOnClickListener(this);
		view.findViewById(R.id.timePicker_setSetTime_btn).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.timePicker_setSetTime_btn) {
			Calendar day = Calendar.getInstance();
			day.clear();
			day.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			int hour = timePicker.getCurrentHour();
			int minute = timePicker.getCurrentMinute();
			Callback callback = mCallback;
			mCallback = null;
			dismiss();
			if (callback != null) {
				callback.onDateTimeRecurrenceSet(new SelectedDate(day), hour, minute,
						SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
			}
		} else {
			dismiss();
			cancelled();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		cancelled();
	}

	private void cancelled() {
		if (mCallback != null) {
			mCallback.onCancelled();
			mCallback = null;
		}
	}
}
