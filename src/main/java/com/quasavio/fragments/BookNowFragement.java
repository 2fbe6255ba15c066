/*
 * Collects a pickup booking: the pickup and drop addresses, a tracking number, and a choice
 * between booking now or later. onCreateView inflates the layout and stores its views in static
 * fields. Other classes can then read and set them through the static methods without holding the
 * fragment. Those methods need onCreateView to have run, and they act on the most recently
 * inflated view. Choosing "now" hides the time field and gives the host ParentActivity a pickup
 * time five minutes ahead; choosing "later", or tapping the time field, opens
 * SetTimeDialogFragment.
 */
package com.quasavio.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.application.logger.Log;

import java.util.Date;

@SuppressLint("ValidFragment")
public class BookNowFragement extends Fragment implements View.OnClickListener{
	private View _view;
	private static final String TAG = "BookNowFragement";
	private RadioButton nowRadiobutton;
	private RadioButton laterRadiobutton;
	private static TextView bookingDateTimeTV;
	private Button setTimeBt;
	private static TextView pickLocation_TV;
	private static TextView dropLocation_TV; 
	private ParentActivity _activity;
	private static  EditText trackNumber;

	public BookNowFragement(){

	}
	/**
	 * Keeps the host for setCurrentTime; the no-argument constructor leaves it null, and
	 * setCurrentTime then falls back to getActivity().
	 */
	public BookNowFragement(ParentActivity activity) {
		this._activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_view = inflater.inflate(R.layout.fragment_book_now, container,false);		
		intilizeUIElements();
		return _view;
	}

	private void intilizeUIElements() {
		pickLocation_TV = (TextView)_view.findViewById(R.id.book_pickupAddress_TV);
		dropLocation_TV = (TextView)_view.findViewById(R.id.book_dropAddress_TV);	
		bookingDateTimeTV = (TextView)_view.findViewById(R.id.book_timeChooser_TV);
		laterRadiobutton = (RadioButton)_view.findViewById(R.id.book_later_radiobtn);
		nowRadiobutton = (RadioButton)_view.findViewById(R.id.book_now_radiobtn);
		trackNumber = (EditText)_view.findViewById(R.id.track_number);


		// The time field itself, not a button, is what reopens the picker through onClick.
		bookingDateTimeTV.setOnClickListener(this);
		laterRadiobutton.setOnClickListener(this);
		nowRadiobutton.setOnClickListener(this);

	}
	
	public static String getTrackingNo(){
		return trackNumber.getText().toString();
	}


	public static void setPickupLocation(String locationLine){
		pickLocation_TV.setText(locationLine);
	}
	public static void setDropLocation(String locationLine){
		dropLocation_TV.setText(locationLine);
	}

	public static String getPickupLocation(){
		return pickLocation_TV.getText().toString();
	}
	public static String getDropLocation(){
		return dropLocation_TV.getText().toString();
	}

	public static void setPickTimeText(String pickupTimeText) {
		bookingDateTimeTV.setText(pickupTimeText);
	}

	public static void showDatetimeField(){
		bookingDateTimeTV.setVisibility(View.VISIBLE);
	}
	public static void hideDatetimeField(){
		bookingDateTimeTV.setVisibility(View.GONE);
	}

	/**
	 * Does nothing unless "later" is checked, so tapping the time field after choosing "now" opens
	 * no dialog; the host must be a ParentActivity for the cast.
	 */
	public void showDateTimePicker(){
		if(laterRadiobutton.isChecked()){
			Log.i(TAG, "Show time");
			showDatetimeField();
			ParentActivity parentActivity = (ParentActivity)getActivity();
			FragmentManager fmanager = getActivity().getSupportFragmentManager();
			SetTimeDialogFragment setTimeDialogFragment = new SetTimeDialogFragment(parentActivity);
			setTimeDialogFragment.show(fmanager,"");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.book_now_radiobtn:
			hideDatetimeField();
			enableTimeChooser(false);

			// pickup five minutes from now
			Date d= new Date();
			// 24 * 60 * 60 * 1000 = 86,400,000 ms, and dividing by 288 gives 300,000 ms.
			long MILLISECS_PER_DAY =  24 * 60 * 60 * 1000 ;
			d.setTime(d.getTime()+MILLISECS_PER_DAY/288);

			setCurrentTime(d);
			break;

		case R.id.book_later_radiobtn:
			enableTimeChooser(true);
			showDateTimePicker();
			break;
		case R.id.book_timeChooser_TV:
			showDateTimePicker();
			break;
		}

	}
	@SuppressLint("SimpleDateFormat")
	private void setCurrentTime(Date d) {
		// Covers a fragment built through the no-argument constructor, as the framework does when
		// it re-creates fragments; the host must then be a ParentActivity.
		if(_activity==null){
			_activity = (ParentActivity)getActivity();
		}
		_activity.setPickupTime(d);
	}
	/**
	 * Focusable and activated are switched together, so both follow the now/later choice.
	 */
	private void enableTimeChooser(boolean isToEnable){
		if(isToEnable){
			bookingDateTimeTV.setFocusable(true);
			bookingDateTimeTV.setActivated(true);		
		}else{
			bookingDateTimeTV.setFocusable(false);
			bookingDateTimeTV.setActivated(false);
		}
	}
}
