/*
 * Runs the pickup screen: pick-up and drop address fields, a tag star, travel-now and travel-later
 * buttons, and a corporate-ride switch. Several views are static fields assigned in
 * intilizeUIElements, so the static setters and getters act on the most recently created view and
 * fail before any view exists. Tapping an address records PICK or DROP in
 * SharedPreferenceConnector.SELECTED_ADDRESS and opens SuggestionsActivity. onActivityResult then
 * passes the chosen place to the ParentActivity. Travel later needs both addresses and opens a
 * date-time picker, rejecting times less than five minutes ahead.
 */
package com.quasavio.fragments;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DBHelper.preferences;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.android.gms.maps.model.LatLng;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.privozo.android.SuggestionsActivity;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.application.logger.Log;
import com.quasavio.databaseObj.TagsTableObject;
import com.quasavio.global.LocationProvider;
import com.quasavio.nio.asyncTasks.GeoCoordinatesAsync;
import com.quasavio.objects.TRF_GOOGLE_TEXTBOX;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.UiUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("ValidFragment")
public class PickUpFragement extends Fragment implements View.OnClickListener {

	private final String TAG = "PickUpFragement";

	/**
	 * With this constructor _activity starts null; onActivityResult fills it from getActivity()
	 * when needed.
	 */
	public PickUpFragement() 
	{
	}
	public PickUpFragement(ParentActivity activity) {
		_activity = activity;
	}
	/**
	 * Static so the static helpers below can reach the views without an instance; they are
	 * reassigned each time a view is created.
	 */
	public static TextView location_TV;
	public static TextView dropLocation_TV;
	private View _view;
	public static TextView cab_time;
	private static ImageView tagStar;

	public String PICK = "PICK";



	public static TextView travel_later_time_TV;
	public RelativeLayout travelLaterLayout;
	Button TravelNow;
	Button TravelLater;
	Button ConfirmBooking;

	private ParentActivity _activity;

	SwitchCompat corporateSwitchCompat;
	public static String AREA_SUGGESTION_INTENT="areaName";

	/**
	 * Written only through setDuration; nothing else in this class sets it.
	 */
	public long duration=0;


	SharedPreferences sharedpreferences;



	QuasavioTrip _mTrip = new QuasavioTrip();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		_view = inflater.inflate(R.layout.fragment_pick_location, container,
				false);

		intilizeUIElements();
		return _view;
	}

	private void intilizeUIElements() {



		// Each of the two travel buttons gets half the screen width, for example 540 px each on a
		// 1080 px wide screen.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		int button_width = width / 2;

		location_TV = (TextView) _view.findViewById(R.id.pick_location_ET);
		location_TV.setSelected(true);

		dropLocation_TV=(TextView) _view.findViewById(R.id.pick_location_ET_drop);
		dropLocation_TV.setSelected(true);

		travel_later_time_TV=(TextView)_view.findViewById(R.id.travel_later_time_TV);

		cab_time=(TextView) _view.findViewById(R.id.cab_time);
		travelLaterLayout=(RelativeLayout)_view.findViewById(R.id.travel_later_layout);
		travelLaterLayout.setOnClickListener(this);

		corporateSwitchCompat=(SwitchCompat)_view.findViewById(R.id.corporaterideswitch);
		corporateSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
				{
					preferences pref=new preferences(getActivity());
					// The switch stays on only when this lookup returns at least one row.
					ArrayList<ArrayList<String>> corpcodeArrayLists = pref.select( "value", "id","3", null, null);
					// No stored corporate code: send the user to corporate login and reset the switch
					if(corpcodeArrayLists.size()==0){
						UiUtility.showToastMessageToUser(getActivity().getBaseContext(), getResources().getString(R.string.logincorpmenu));
						FragmentManager fragmentManager=getActivity().getFragmentManager();
						fragmentManager.beginTransaction();
						Intent tabcorp=new Intent(getActivity(),TabCorpFragment.class);
						tabcorp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						tabcorp.putExtra("frombutton", true);
						startActivity(tabcorp);
						corporateSwitchCompat.setChecked(false);
					}
				}
			}
		});


		location_TV.setOnClickListener(this);
		dropLocation_TV.setOnClickListener(this);

		tagStar = (ImageView) _view.findViewById(R.id.tag_star);
		tagStar.setOnClickListener(this);

		TravelNow = (Button) _view.findViewById(R.id.pick_continue_BT);
		ConfirmBooking = (Button) _view.findViewById(R.id.travel_later_booking_BT);
		TravelLater = (Button) _view.findViewById(R.id.pick_continue_BT_later);
		TravelLater.setOnClickListener(this);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) TravelNow.getLayoutParams();
		params.width = button_width;

		RelativeLayout.LayoutParams parmas_drop=(RelativeLayout.LayoutParams)TravelLater.getLayoutParams();
		parmas_drop.width=button_width;

		TravelNow.setLayoutParams(params);
		TravelLater.setLayoutParams(parmas_drop);
	}

	/**
	 * These static helpers need intilizeUIElements to have run; before that, the static views are
	 * null.
	 */
	public static void setLocationText(String address) {
		location_TV.setText(address);
	}

	public static void setDropText(String address) {
		dropLocation_TV.setText(address);
	}

	public static void setTagImage(boolean isTagged) {
		if (isTagged) {
			tagStar.setImageResource(R.drawable.ic_tag_star);
		} else {
			tagStar.setImageResource(R.drawable.ic_pin);
		}
	}

	/**
	 * Each call also sets SharedPreferenceConnector.PICK_UP to "yes", including the calls from
	 * saveTag and getSugession.
	 */
	public static String getLocationText() {
		SharedPreferenceConnector.PICK_UP="yes";
		return location_TV.getText().toString();
	}

	public static String getLocationTexDrop() {

		return dropLocation_TV.getText().toString();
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
	public void onClick(View v) 
	{

		// The travel-later layout and the travel-later button lead to the same action. The pick
		// and drop fields differ only in the SELECTED_ADDRESS value they record before opening
		// suggestions.
		int id = v.getId();

		switch (id) {
		case R.id.travel_later_layout:

			TravelLaterFunction();
			break;

		case R.id.pick_location_ET:
			SharedPreferenceConnector.SELECTED_ADDRESS="PICK";	
			getSugession();
			break;

		case R.id.pick_location_ET_drop:
			SharedPreferenceConnector.SELECTED_ADDRESS="DROP";	

			dropgetSugession();


			break;

		case R.id.pick_continue_BT_later:


			TravelLaterFunction();
			break;

		case R.id.tag_star:
			saveTag();
			break;

		default:
			break;
		}

	}



	/**
	 * Shows the please-wait text while the pickup field is empty; otherwise it builds the
	 * nearest-cab message from the given string. Any exception, such as one raised when the
	 * fragment has no activity, is caught and printed, leaving the label unchanged.
	 */
	public void setCabTime(String string) {

		try {

			if(location_TV.getText().equals("")){
				cab_time.setText(getActivity().getApplication().getResources().getString(R.string.PleaseWait));
			}else
			{

				cab_time.setText("Your nearest cab is "+string+" away");
				Log.e("Nearest Cab TIme",string.toString());
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}


	public void TravelLaterFunction(){

		String pick = location_TV.getText().toString();
		String drop = dropLocation_TV.getText().toString();
		// Both addresses must be non-empty; otherwise only a toast is shown and no picker opens.
		if (!pick.equals("")&&!drop.equals("")) {
			TravelNow.setVisibility(View.GONE);
			TravelLater.setVisibility(View.GONE);
			ConfirmBooking.setVisibility(View.VISIBLE);
			travelLaterLayout.setVisibility(View.VISIBLE);

			ParentActivity cblistener = ((ParentActivity) getActivity());

			getActivity().getSupportFragmentManager();
			SublimePickerFragment pickerFrag = new SublimePickerFragment();
			pickerFrag.setCallback(new SublimePickerFragment.Callback() {
				@Override
				public void onCancelled() {

				}

				@Override
				public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
						SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
						String recurrenceRule) {

					// The date part comes from the picked calendar day. The time part is built as
					// milliseconds since the epoch and formatted in GMT, so 14:30 gives 52,200,000
					// ms and "02:30:00 PM". The joined string is then parsed back in the default
					// time zone for the comparison below.
					Calendar c=selectedDate.getFirstDate();
					SimpleDateFormat mDefaultDateFormatter=new SimpleDateFormat("dd/MM/yyyy");
					SimpleDateFormat mDefaultTimeFormatter=new SimpleDateFormat("hh:mm:ss a");
					mDefaultTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));    

					Date toFormat=new Date(hourOfDay * 60 * 60 * 1000 + 1000 * 60 * minute);
					String date=mDefaultDateFormatter.format(c.getTimeInMillis())+" "+mDefaultTimeFormatter.format(toFormat);
					SimpleDateFormat mDefaultDateTimeFormatter=new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
					// If parsing fails, the exception is swallowed and the unchecked time is still
					// shown in travel_later_time_TV.
					try {
						Date d1=mDefaultDateTimeFormatter.parse(date);
						// The pickup time must be at least five minutes from now
						Date mCurrentDate = new Date(new Date().getTime() + (5 * 60 * 1000));
						if (d1.before(mCurrentDate))
						{
							UiUtility.showDialog(getActivity(),"Alert", getActivity().getApplicationContext().getResources().getString(R.string.pickalert));
							travel_later_time_TV.setText("");

							return ;
						}

					} catch (Exception e) {
					}

					String cDate=String.valueOf(c.get(Calendar.DAY_OF_MONTH))+"-"+String.valueOf(c.get(Calendar.MONTH))+"-"+String.valueOf(c.get(Calendar.YEAR))+" "+ String.valueOf(hourOfDay)+":"+String.valueOf(minute)+":"+String.valueOf(0)+" ";

					travel_later_time_TV.setText(date);
				}
			});

			SublimeOptions options = new SublimeOptions();
			int displayOptions = 0;

			Date date=new Date();
			// 7 × 24 × 60 × 60 × 1000 = 604,800,000, which fits in an int. The allowed range runs
			// from one hour before now to seven days after now.
			long _7Days=7*24*60*60*1000;
			options.setDateRange(date.getTime()-(60*60*1000), _7Days+date.getTime());

			displayOptions |= 1 | 2;

			options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);

			options.setDisplayOptions(displayOptions);
			options.setCanPickDateRange(false);

			Pair<Boolean, SublimeOptions> optionsPair = new Pair<>(true, options
					);

			if (!optionsPair.first) {
				Toast.makeText(getActivity().getBaseContext(), "No pickers activated",
						Toast.LENGTH_SHORT).show();

			} else {
				Bundle args = new Bundle();
				args.putParcelable("SUBLIME_OPTIONS", optionsPair.second);

				pickerFrag.setArguments(args);
				pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
				pickerFrag.show(getActivity().getSupportFragmentManager(),
						"SUBLIME_PICKER");
			}

		}else
		{
			UiUtility.showToastMessageToUser(getActivity(),getActivity().getResources().getString(R.string.ToastPickDrop));
		}
	}




	/**
	 * Acts only when the star is not already showing the tagged image, which is found by comparing
	 * drawable constant states. An empty pickup address gives a toast; otherwise the address is
	 * handed to TagsSaveDialogFragment.
	 */
	private void saveTag() {
		if (!tagStar.getDrawable().getConstantState()
				.equals(getResources().getDrawable(R.drawable.ic_tag_star).getConstantState())) {
			String addressStr = getLocationText();
			if (addressStr == null || addressStr.isEmpty()) {
				UiUtility.showToastMessageToUser(getActivity(),
						"Please add an area to tag");
			} else {
				TagsSaveDialogFragment dialogFragment = TagsSaveDialogFragment
						.newInstance();
				Log.d("Tag", addressStr);
				dialogFragment.setArguements(addressStr);
				dialogFragment.show(getFragmentManager(), "");
			}
		}
	}



	public static final String SOURCE_INTENT = "source";
	public static final String SOURCE_TEXT = "text";


	/**
	 * Both suggestion launches use request code 1. So onActivityResult cannot tell pick from drop
	 * by the code, and the SELECTED_ADDRESS value set in onClick is what records which field
	 * started the lookup.
	 */
	public void getSugession(){

		try {
			Intent intentAreaNames= new Intent(getActivity(), SuggestionsActivity.class);
			intentAreaNames.putExtra(SOURCE_INTENT, SOURCE_TEXT);
			intentAreaNames.putExtra(AREA_SUGGESTION_INTENT, getLocationText());

			startActivityForResult(intentAreaNames, 1);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}


	public void dropgetSugession(){

		try {
			Intent intentAreaNames= new Intent(getActivity(), SuggestionsActivity.class);
			intentAreaNames.putExtra(SOURCE_INTENT, SOURCE_TEXT);
			intentAreaNames.putExtra(AREA_SUGGESTION_INTENT, getLocationTexDrop());

			startActivityForResult(intentAreaNames, 1);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	/**
	 * requestCode and resultCode are not checked; null data skips straight to super. A result with
	 * a tag sends its coordinates, or (0,0) when it has none, to gotAddressFromLatLng. An untagged
	 * "my location" choice geocodes the current location, or the MapFragement fallback when none
	 * is known, through GeoCoordinatesAsync. Any other untagged area is sent with (0,0). An
	 * exception, for example from a missing extra, is printed, and super is then skipped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d(SOURCE_INTENT, "onActivityResult called");
		try {
			Log.d(SOURCE_INTENT, String.valueOf(data));
			if (data != null) {

				String area;
				LatLng myLocation;
				LatLng location;


				TRF_GOOGLE_TEXTBOX text = (TRF_GOOGLE_TEXTBOX) data
						.getSerializableExtra(AREA_SUGGESTION_INTENT);
				if (_activity == null) 
				{
					_activity = (ParentActivity) getActivity();
				}
				if (text.tag != null) {
					TagsTableObject tag = new TagsTableObject();
					tag.setAddress(text.googleName);

					if (text.latlng != null) {
						tag.setLatitude(text.latlng.latitude);
						tag.setLongitude(text.latlng.longitude);
						_activity.gotAddressFromLatLng(
								new LatLng(text.latlng.latitude,
										text.latlng.longitude), text.googleName, true);
					}else {
						_activity.gotAddressFromLatLng( new LatLng(0.0, 0.0),
								text.googleName, true);
					}
					
					tag.setTagName(text.tag);

				} else {
					area = text.googleName;
					if (area.equals(getString(R.string.autosuggest_my_location))) {
						location = LocationProvider.currentLoc;
						if (location != null) {
							myLocation = location;
						} else {
							myLocation = MapFragement.CONST_MUMBAI_LATLNG;
						}

						GeoCoordinatesAsync _geoCordinatesAsyn = new GeoCoordinatesAsync(_activity, true);
						_geoCordinatesAsyn.execute(myLocation);

					} else {
						_activity.gotAddressFromLatLng( new LatLng(0.0, 0.0), area, true);
					}
				}

			}
			super.onActivityResult(requestCode, resultCode, data);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
}
