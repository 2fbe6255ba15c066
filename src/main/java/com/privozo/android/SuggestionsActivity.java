/*
 * Lets the user pick a place name and returns it to the caller as a TRF_GOOGLE_TEXTBOX extra with
 * result code 1. Typing three or more characters starts GetSuggestionsAsyn, which queries the
 * autocomplete service with the text and the current position and refills the list. Pressing
 * search starts GetValidateArea, which either accepts the typed text or shows the server's
 * alternatives. Tapping a row returns its text directly, except the my-location row, which first
 * needs location providers on. onCreate must run setUpIntializations and intilizeUIElements before
 * setUI, since setUI reads the bundle, the list and the tags fragment.
 */
package com.privozo.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.quasavio.adapters.SuggestionListAdapter;
import com.quasavio.adaptersObj.SuggestionListAdapterObj;
import com.quasavio.fragments.MapFragement;
import com.quasavio.fragments.PickUpFragement;
import com.quasavio.fragments.TagsFragment;
import com.quasavio.global.LocationProvider;
import com.quasavio.nio.parser.AutoCompleteParser;
import com.quasavio.nio.parser.ValidateAreaParser;
import com.quasavio.nio.parserObj.ValidateAreaObj;
import com.quasavio.nio.webservice.AutoCompleteWS;
import com.quasavio.nio.webservice.ValidateAreaWS;
import com.quasavio.objects.TRF_GOOGLE_TEXTBOX;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.util.ArrayList;

public class SuggestionsActivity extends ParentActivity implements
		TextWatcher, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener, View.OnClickListener {
	private ListView suggestion_LV;
	private EditText address_ET;
	private ProgressBar suggestionText_PB;
	ImageView clear_But;
	ImageView go_back_but;
	GetSuggestionsAsyn getSuggestionAsyn;
	private GetValidateArea getValidateArea;
	private boolean isValidArea;
	/**
	 * Starting value only; setUpIntializations replaces it with the string form of
	 * LocationProvider.currentLoc, and both request paths parse it back to LatLng and skip the
	 * request when that yields null.
	 */
	private String currentLatLng = "19.08548,72.900939";
	private TagsFragment tagsFrag;
	public static final String SOURCE_INTENT = "source";
	public static final String SOURCE_TEXT = "text";
	public static final String SOURCE_MAP = "map";
	public static final String HIDE_TAGS = "hideTags";
	public static final String AREA_SUGGESTION_INTENT = "areaName";
	public static final String AREA_NAME_INTENT = "areaName";
	Bundle bundle;
	private String addressStr;
	/**
	 * Set true when a validation request starts and reset to false on every text change.
	 */
	private boolean isSuggestionCalledFromTraffline = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MapFragement.isResumeFromSuggestion = true;
		setContentView(R.layout.activity_suggestions);
		setUpIntializations();
		intilizeUIElements();
		setUI();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		isSuggestionCalledFromTraffline = false;
		try {
			// Fewer than three characters sends no request; for example, deleting from "And" to
			// "An" cancels the running suggestion task, so its results are not shown because a
			// cancelled AsyncTask runs onCancelled instead of onPostExecute.
			if (arg0.length() >= 3) {
				// The position string is parsed and reformatted before use, so a value that does
				// not parse, or a null reformatted string, sends no request.
				LatLng lastKnownLoc = Utility
						.convertStringToLatLng(currentLatLng);
				if (lastKnownLoc != null) {
					String temp = Utility.convertLatLngToString(
							lastKnownLoc.latitude, lastKnownLoc.longitude);
					if (temp != null
							&& !address_ET.getText().toString().equals("")) {
						getSuggestionAsyn = new GetSuggestionsAsyn();
						// Text goes first and position second, the order doInBackground reads them
						// in.
						getSuggestionAsyn.execute(arg0.toString(), temp);
					}
				}

			} else {
				// The list is emptied only when a live task is cancelled; if no task was ever
				// started, the initial my-location list remains.
				if (getSuggestionAsyn != null
						&& !getSuggestionAsyn.isCancelled()) {
					getSuggestionAsyn.cancel(true);
					suggestion_LV.setAdapter(null);
				}

			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		// hide soft keyboard on listview scroll
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Hides the keyboard on every scroll state change, including when scrolling stops.
		inputManager.hideSoftInputFromWindow(address_ET.getWindowToken(), 0);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		SuggestionListAdapterObj obj;
		// In the lists built by setUI and GetSuggestionsAsyn, row 0 is the my-location entry.
		// The area alternatives list has no such entry, so row 0 is also matched by its text.
		// Picking it returns a result only when checkGPSstatus passes; other rows always return.
		obj = (SuggestionListAdapterObj) arg0.getItemAtPosition(arg2);
		if (arg2 != 0
				|| !getString(R.string.autosuggest_my_location).equals(
						obj.getAddress()) || checkGPSstatus()) {
			isValidArea = true;
			address_ET.setText(obj.getAddress());
			intentSetResult(obj.getAddress());
		}
	}

	/**
	 * Wraps the chosen name in TRF_GOOGLE_TEXTBOX under PickUpFragement.AREA_SUGGESTION_INTENT,
	 * sets result code 1 and finishes; it is reached from a tapped row and from a validation reply
	 * of 1.
	 */
	private void intentSetResult(String gName) {
		Intent intent = new Intent();
		TRF_GOOGLE_TEXTBOX googleName = new TRF_GOOGLE_TEXTBOX();
		googleName.googleName = gName;
		intent.putExtra(PickUpFragement.AREA_SUGGESTION_INTENT, googleName);
		setResult(1, intent);
		finish();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search key on the address field triggers validation; other actions and views
		// fall through.
		if (v == address_ET && actionId == EditorInfo.IME_ACTION_SEARCH) {
			LatLng lastKnownLoc = Utility.convertStringToLatLng(currentLatLng);
			if (lastKnownLoc != null) {
				String temp = Utility.convertLatLngToString(
						lastKnownLoc.latitude, lastKnownLoc.longitude);
				// A blank field shows an inline error instead of sending a request.
				if (temp != null && !address_ET.getText().toString().equals("")) {
					validateArea(v.getText().toString(), temp);
				} else {
					UiUtility.setEditTextErrorMessage(this, address_ET,
							R.string.edit_field_cant_be_blank);
				}
			}

		}
		// Returning false lets the default editor action run as well.
		return false;
	}

	/**
	 * Cancelling the previous validation means only the newest request reaches onPostExecute; area
	 * becomes params[0] and the position string params[1].
	 */
	public void validateArea(String area, String strLatLng) {
		isSuggestionCalledFromTraffline = true;
		if (getValidateArea != null && !getValidateArea.isCancelled()) {
			getValidateArea.cancel(true);
		}
		getValidateArea = new GetValidateArea();
		getValidateArea.execute(area, strLatLng);
	}

	@Override
	public void finish() {
		super.finish();

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	public void setUpIntializations() {
		// Extras may be null when the activity is started without them, which setUI checks for.
		bundle = getIntent().getExtras();

		LatLng location = LocationProvider.currentLoc;
		// Must run before any text change or search, because both build their position parameter
		// from this string.
		currentLatLng = Utility.convertLatLngToString(location);

	}

	public void setUI() {
		if (bundle != null) {
			// SOURCE_MAP gives a partly transparent background and SOURCE_TEXT an opaque one; any
			// other source keeps the layout's own background.
			if (bundle.getString(SOURCE_INTENT) != null) {
				RelativeLayout rlSuggestion = (RelativeLayout) findViewById(R.id.rlSuggestion);
				if (bundle.getString(SOURCE_INTENT).equals(SOURCE_MAP)) {
					rlSuggestion.setBackgroundColor(Color
							.parseColor("#55000000"));
				} else if (bundle.getString(SOURCE_INTENT).equals(SOURCE_TEXT)) {
					rlSuggestion.setBackgroundColor(Color
							.parseColor("#ced1d4"));
				}
			}

			// Any non-null string under HIDE_TAGS hides the tags fragment, whatever its value.
			if (bundle.getString(HIDE_TAGS) != null) {
				tagsFrag.hide();
			}
		}
		suggestion_LV.setOnScrollListener(this);
		suggestion_LV.setOnItemClickListener(this);
		// Starts with only the my-location row, so that row sits at position 0 as onItemClick
		// expects.
		ArrayList<SuggestionListAdapterObj> adapterList = new ArrayList<SuggestionListAdapterObj>();
		SuggestionListAdapterObj obj = new SuggestionListAdapterObj(null,
				getString(R.string.autosuggest_my_location));
		adapterList.add(obj);
		SuggestionListAdapter adapter = new SuggestionListAdapter(this,
				R.layout.list_item_suggestion_activity, adapterList);
		suggestion_LV.setAdapter(adapter);

	}

	public void intilizeUIElements() {
		suggestion_LV = (ListView) findViewById(R.id.listItems_dialog);
		address_ET = (EditText) findViewById(R.id.suggestion_editText);
		address_ET.addTextChangedListener(this);
		address_ET.setOnEditorActionListener(this);
		clear_But = (ImageView) findViewById(R.id.cancel_edit_button);

		go_back_but = (ImageView) findViewById(R.id.go_back_button);
		go_back_but.setOnClickListener(this);

		// tagsFrag must be found here before setUI may call hide on it.
		tagsFrag = (TagsFragment) getSupportFragmentManager().findFragmentById(
				R.id.tag_fragment);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.go_back_button:
			// Closes through onBackPressed, which finishes without setting a result, so the caller
			// gets RESULT_CANCELED.
			onBackPressed();
			break;
		case R.id.cancel_edit_button:
			clearField();
			break;

		default:
			break;
		}
	}

	public void onCancelButton(View v) {
		clearField();
	}

	private void clearField() {
		// Clearing goes through setText, so onTextChanged sees an empty string and cancels any
		// running suggestion task.
		address_ET.setText("");
	}

	public void setText(String address) {
		// Null is ignored; any other value also fires onTextChanged and may start a suggestion
		// request.
		if (address != null) {
			address_ET.setText(address);
		}
	}

	public class GetValidateArea extends
			AsyncTask<String, Integer, ValidateAreaObj> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected ValidateAreaObj doInBackground(String... params) {
			// Stays null when the service returns no stream or the reply fails to parse, which
			// onPostExecute reports as no such area.
			ValidateAreaObj obj = null;
			ValidateAreaParser parser = new ValidateAreaParser();
			ValidateAreaWS invoker = new ValidateAreaWS(params[0], params[1]);
			InputStream inputStream = invoker.invokeWebService();
			if (inputStream != null) {
				try {
					String data = Utility.convertStreamToString(inputStream);
					obj = parser.parseData(data);
				} catch (Exception e) {

				}
			}
			return obj;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(ValidateAreaObj result) {
			super.onPostExecute(result);
			if (result != null) {

				// A value of 1 accepts the typed text as the result, 0 replaces the list with the
				// server's alternatives, and any other value changes nothing.
				if (result.getIsAreaValid() == 1) {
					intentSetResult(address_ET.getText().toString());
				} else if (result.getIsAreaValid() == 0) {
					String[] suggestion = result.getAreaSuggestionList();
					// A zero-length suggestion array leaves the list empty.
					ArrayList<SuggestionListAdapterObj> adapterList = new ArrayList<SuggestionListAdapterObj>();
					for (int i = 0; i < suggestion.length; i++) {

						SuggestionListAdapterObj adapterObj = new SuggestionListAdapterObj(
								null, suggestion[i]);
						adapterList.add(adapterObj);
					}
					SuggestionListAdapter adapter = new SuggestionListAdapter(
							SuggestionsActivity.this,
							R.layout.list_item_suggestion_activity,
							adapterList);
					suggestion_LV.setAdapter(adapter);
				}

			} else {
				UiUtility.showToastMessageToUser(SuggestionsActivity.this,
						"No such area found");
			}

		}

	}

	private class GetSuggestionsAsyn extends
			AsyncTask<String, Integer, ArrayList<String>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Without a connection the task cancels itself before doInBackground runs, so
			// onCancelled takes the place of onPostExecute and the list stays as it was.
			if (!Utility.isNetConnectionAvaialble(SuggestionsActivity.this)) {
				UiUtility.showNetworkError(SuggestionsActivity.this);
				cancel(true);
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			// Each pass asks AutoCompleteWS with the next keyposition, from 0 up to 4, and a null
			// stream, a null parse result or an exception moves on; if passes 0 to 4 all fail,
			// keyposition reaches 5, the loop stops and null is returned.
			ArrayList<String> placedata = null;
			int keyposition = 0;
			while (placedata == null) {
				try {
					AutoCompleteParser parser = new AutoCompleteParser();
					// The service takes the position string before the typed text, the reverse of
					// the task's parameter order.
					AutoCompleteWS invoker = new AutoCompleteWS(params[1],
							params[0], keyposition);
					InputStream inputStream = invoker.invokeWebService();
					if (inputStream != null) {
						String data = Utility.convertStreamToString(inputStream);
						placedata = parser.parseData(data, params[1], params[0]);
						if (placedata != null) {
							break;
						}

					}
				} catch (Exception e) {

				}
				keyposition++;
				// try only 5 Key
				if (keyposition > 4) {
					break;
				}

			}
			return placedata;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			super.onPostExecute(result);
			// A null result keeps whatever list is already shown.
			if (result != null) {
				ArrayList<SuggestionListAdapterObj> adapterList = new ArrayList<SuggestionListAdapterObj>();

				// The my-location row is put back at position 0 ahead of the results, keeping the
				// row-0 rule in onItemClick.
				SuggestionListAdapterObj obj = new SuggestionListAdapterObj(
						null, getString(R.string.autosuggest_my_location));
				adapterList.add(obj);

				SuggestionListAdapterObj obj1;
				for (int i = 0, result_size = result.size(); i < result_size; i++) {
					obj1 = new SuggestionListAdapterObj(null, result.get(i));
					adapterList.add(obj1);
				}
				SuggestionListAdapter adapter = new SuggestionListAdapter(
						SuggestionsActivity.this,
						R.layout.list_item_suggestion_activity, adapterList);
				suggestion_LV.setAdapter(adapter);
			}
		}

	}

	/**
	 * Returns true only when both the GPS and network location providers are on. Otherwise it
	 * shows a non-cancelable dialog whose Settings button opens location settings and returns
	 * false at once, without waiting for the choice, so the user must tap the row again after
	 * enabling. An exception also yields false.
	 */
	private boolean checkGPSstatus() {
		boolean istrue = false;
		try {

			LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			boolean enabled = locManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)
					&& locManager
							.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!enabled) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(
						"Your GPS seems to be disabled, do you want to enable it?")
						.setCancelable(false)
						.setPositiveButton("Settings",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										startActivity(new Intent(
												Settings.ACTION_LOCATION_SOURCE_SETTINGS));
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				istrue = true;
			}
		} catch (Exception e) {
			return istrue;
		}
		return istrue;
	}

}
