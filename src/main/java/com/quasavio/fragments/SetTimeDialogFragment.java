/*
 * Shows a dialog for picking a future pickup date and time, and hands the chosen moment to the
 * host ParentActivity. onCreateView inflates the layout, then intilizeUIElements binds the pickers
 * and buttons, and then setUI sets the date bounds and a default time; setUI needs the pickers
 * bound first. The set button runs setTime. It joins both pickers into a string through
 * formatDateAndTime, parses it, and shows the result in PickUpFragement's static
 * travel_later_time_TV. An accepted first press only relabels the button to BookDate. A second
 * press saves the time to shared preferences and dismisses the dialog.
 */
package com.quasavio.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.appeaser.sublimepickerlibrary.datepicker.SublimeDatePicker;
import com.appeaser.sublimepickerlibrary.timepicker.SublimeTimePicker;
import com.appeaser.sublimepickerlibrary.utilities.SUtils;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.global.QuasaVioProperties;
import com.quasavio.utility.UiUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The lint suppression permits the extra constructor that takes a ParentActivity, since the
 * framework only uses the no-argument constructor when it recreates fragments.
 */
@SuppressLint("ValidFragment")
public class SetTimeDialogFragment extends DialogFragment implements View.OnClickListener  {

	private int year, month, day;
	private Calendar calendar;
	Button set_btn,cancel_btn;
	SublimeDatePicker datePicker_DP;
	SublimeTimePicker timePicker_TP;
	View view;
	/**
	 * Replaced with a new builder on every formatDateAndTime call, so it holds only the most
	 * recent formatted string.
	 */
	StringBuilder formatedDate=new StringBuilder();
	/**
	 * Null when the framework rebuilt the fragment through the no-argument constructor; setTime
	 * and setCurrentTime then fall back to casting getActivity().
	 */
	ParentActivity _activity;
	public SetTimeDialogFragment() {

	}
	
	public SetTimeDialogFragment(ParentActivity activity) {
		_activity=activity;
	}

	@Override
	public void onCreate( Bundle state ) {
		super.onCreate( state );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		Context context = getActivity().getBaseContext();
		// Called before the layout that holds the Sublime pickers is inflated.
		SUtils.initializeResources(context);
		try {
			view = getActivity().getLayoutInflater().inflate(R.layout.fragment_time_picker, container, false);
		} catch(Exception e) {
			// A failed inflation is only logged, and view keeps its previous value.
			Log.e("View Exception Calendar",e.toString());
		}
		intilizeUIElements();
		setUI();
		// Taps outside the dialog do not close it, so the cancel and set buttons decide what
		// happens to the text field.
		getDialog().setCanceledOnTouchOutside(false);
		return view;
	}
	
	/**
	 * Creates the dialog and sets its date/time title.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState ) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setTitle(R.string.DateTime);
		return dialog;
	}

	public void intilizeUIElements(){
		try {
			datePicker_DP=(SublimeDatePicker)view.findViewById(R.id.datePicker);
			timePicker_TP=(SublimeTimePicker)view.findViewById(R.id.timePicker);
			cancel_btn=(Button)view.findViewById(R.id.timePicker_cancelSetTime_btn);
			cancel_btn.setOnClickListener(this);
			set_btn=(Button)view.findViewById(R.id.timePicker_setSetTime_btn);
			set_btn.setOnClickListener(this);
			// The time picker stays hidden until the date picker is clicked; the listener below
			// reveals it.
			timePicker_TP.setVisibility(View.GONE);
			calendar = Calendar.getInstance();
			month=calendar.get(Calendar.MONTH);
			day= calendar.get(Calendar.DAY_OF_MONTH);
			datePicker_DP.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					timePicker_TP.setVisibility(View.VISIBLE);				
				}
			});
		} catch(Exception e) {
			com.quasavio.application.logger.Log.e("Calender Error",e.toString());
		}
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public void setUI(){
		Date date=new Date();
		// 7 days of 24 hours, 60 minutes and 60 seconds, times 1000, is 604,800,000 ms; the L
		// keeps the product in long arithmetic.
		long _7Days=7*24*60*60*1000L;
		// The minimum sits one hour before now, so today can still be selected.
		datePicker_DP.setMinDate(date.getTime()-60*60*1000L);
		datePicker_DP.setMaxDate(date.getTime()+_7Days);
		// The default is 15 minutes ahead, with the minute wrapped into 0-59 and any carry added
		// to the hour; at 10:50 this gives 11:05.
		timePicker_TP.setCurrentMinute((date.getMinutes()+15)%60);
		timePicker_TP.setCurrentHour((date.getHours()+(date.getMinutes()+15)/60)%24);
		// At 23:50 the hour sum is 23 + 65/60 = 24, which wraps to hour 0, so the date picker must
		// move to the next day as well.
		if (date.getHours()+(date.getMinutes()+15)/60 == 24) { // 15 minutes ahead is tomorrow
			Date tomorrow = new Date(date.getTime()+15*60*1000L);
			// Date.getYear counts years from 1900, and getMonth is zero-based as updateDate
			// expects.
			datePicker_DP.updateDate(tomorrow.getYear()+1900, tomorrow.getMonth(), tomorrow.getDate());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timePicker_cancelSetTime_btn:
			// Clearing the shared text field means a cancelled dialog leaves no stale time on
			// screen.
			PickUpFragement.travel_later_time_TV.setText("");
			getDialog().cancel();
			break;
		case R.id.timePicker_setSetTime_btn:
			setTime();
			break;

		default:
			break;
		}
	}

	private void setTime(){
		Date currentDate = new Date();
		try {   
			// A 12-hour display and storage format with an AM/PM marker, separate from the
			// dateFormater used for parsing.
			SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");			     
			Date date = QuasaVioProperties.dateFormater.parse(formatDateAndTime(datePicker_DP, timePicker_TP));
			// Pickups must be at least five minutes ahead; at 10:00, a picked 10:03 is rejected
			// and 10:06 is accepted. setUI's 15-minute default passes this check.
			Date dateNow = new Date(new Date().getTime() + 5*60*1000L );

			// The text is written before the check, and the rejection branch below clears it
			// again.
			PickUpFragement.travel_later_time_TV.setText(sdf.format(date));

			if(date.before(dateNow))
			{
				UiUtility.showDialog(getActivity(), "Alert", getActivity().getApplicationContext().getResources().getString(R.string.pickalert));
				PickUpFragement.travel_later_time_TV.setText("");
				return;
			}
			if(_activity== null)
				_activity=(ParentActivity) getActivity();
			_activity.setPickupTime(date);
			// The button label tracks progress: only a press made while it already reads BookDate
			// saves and closes.
			if(set_btn.getText().toString().equals(getResources().getString(R.string.BookDate))){
				SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.TRAVEL_LATER_DATE, sdf.format(date));
				if(date.before(dateNow))
				{
					UiUtility.showDialog(getActivity(), "Alert", getActivity().getApplicationContext().getResources().getString(R.string.pickalert));
					return;
				}
				dismiss();
				return;
			}
		} catch (ParseException e) {
			UiUtility.showToastMessageToUser(getActivity(), R.string.error_some_error_occured);
			com.quasavio.application.logger.Log.e("setTime", e.toString());
		}
		// Reached after the first accepted press, or after a parse failure, so the next press
		// confirms.
		set_btn.setText(getResources().getString(R.string.BookDate));
	}

	@SuppressLint("SimpleDateFormat")
	private void setCurrentTime() {
		// Looks in the host activity's layout, so nothing happens when that activity has no
		// book-now button.
		RadioButton nowRadiobutton=(RadioButton)getActivity().findViewById(R.id.book_now_radiobtn);
		if(nowRadiobutton!=null)
		{
			Date now=new Date();
			// Book-now pickups use the same five-minute lead that setTime requires.
			now.setTime(now.getTime()+5*60*1000L);
			if(_activity== null)
				_activity=(ParentActivity) getActivity();
			nowRadiobutton.setChecked(true);
			BookNowFragement.hideDatetimeField();
			_activity.setPickupTime(now);
		}
	}

	private String formatDateAndTime(SublimeDatePicker datePicker, SublimeTimePicker timePicker){
		String formateDateAndTime=null;
		try
		{			

			Calendar c = Calendar.getInstance();
			// Only the year, month and day are taken from the date picker's selection; the hour
			// and minute come from the time picker.
			c.setTimeInMillis(datePicker.getSelectedDateInMillis());

			//set the date in format year-month-day hour:minute:0, the order dateFormater parses
			formatedDate = new StringBuilder().append(c.get(Calendar.YEAR)).append("-").append(c.get(Calendar.MONTH) + 1).append("-").append(c.get(Calendar.DAY_OF_MONTH));
			// Nothing is zero-padded, so day 5 of the third month at 14:07 gives "<year>-3-5
			// 14:7:0 ".
			formatedDate.append(" ").append(timePicker.getCurrentHour()).append(":").append(timePicker.getCurrentMinute()).append(":").append("0").append(" ");
			formateDateAndTime=formatedDate.toString();

		}
		catch (Exception e) {
			com.quasavio.application.logger.Log.e("formatDateAndTime", e.toString());
		}
		// Null when building the string threw.
		return formateDateAndTime;
	}

}
