/*
 * Builds a feedback form that prefills the user's email from shared preferences, reads the device
 * id and the OS release into static fields, and lets the user pick one of their bookings from a
 * spinner. Submitting hides the keyboard and checks the email and a non-blank message. It then
 * starts FeedbackAsyn, passing this fragment, the shared user object and the message.
 * gotAllBookings fills the spinner, and picking a row stores that row's booking id in the static
 * feedbackBookingId. showMessageView shows a thank-you dialog whose OK button returns to
 * HomeActivity. The static fields are shared by every instance, and isFeedbackFromActivity is a
 * one-shot flag that setUI clears after reading it.
 */
package com.quasavio.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.privozo.android.HomeActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.database.BookingTable;
import com.quasavio.nio.asyncTasks.FeedbackAsyn;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedbackFragment extends Fragment implements View.OnClickListener {

	private ParentActivity _activity;
	public ImageView feedback_back;
	private QuasavioTrip _mTrip;
	private View _view;

	private FeedbackAsyn feedbackAsyn;
	private Button submit_btn;

	private EditText email_ET;

	public static String IMEI_NO;
	public static String currentApiVersion;
	private EditText feedback_ET;
	private EditText bookingId_ET;
	private BookingTable bookingTable;
	/**
	 * Static and shared across instances; only the spinner listener sets it, so choosing row 0
	 * afterwards leaves the earlier id in place.
	 */
	public static String feedbackBookingId = "";
	private FrameLayout feedback_FL;
	Toolbar toolbar;
	private LinearLayout feedback_LL;
	private LinearLayout bookingId_LL;
	private Spinner spinner;
	/**
	 * Index of the spinner row most recently selected.
	 */
	int pos;
	
	/**
	 * When true, setUI hides the booking-id row and resets the flag, so it affects one view
	 * creation only.
	 */
	public static boolean isFeedbackFromActivity = false;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		_view = inflater.inflate(R.layout.fragment_feedback, container, false);

		// intilizeUIElements must run first because setUI writes into email_ET and bookingId_LL,
		// which it looks up.
		intilizeUIElements();
		setUI();
		getIMEI();
 
		// The root view must be focusable and hold focus, or the key listener below never receives
		// the back key.
		_view.setFocusableInTouchMode(true);
		_view.requestFocus();
		_view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Both the down and the up event of a press reach this branch; only the up event
				// acts, and both are consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {

						Intent i = new Intent(getActivity(),
								HomeActivity.class);
						// CLEAR_TOP removes any activities stacked above an existing HomeActivity
						// in the task before it is shown.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						getActivity().finish();
					}
					return true;

				}
				return false;
			}
		});
		addListenerOnSpinnerItemSelection();
		UiUtility.dismissLoader();
		UiUtility.cancelLoader();
		return _view;
	}

	public void setUI() {

		// If the stored email fails validation (the empty default included), the backup key is
		// read and copied back into Email_ID, so later reads get it directly; the backup value
		// itself is not validated.
		String email_Id = SharedPreferenceConnector.readString(getActivity(),
				SharedPreferenceConnector.Email_ID, "");
		if (!AccountUtility.eMailValidation(email_Id)) {
			email_Id = SharedPreferenceConnector.readString(getActivity(),
					SharedPreferenceConnector.EMAIL_BCKP, "");
			SharedPreferenceConnector.writeString(getActivity(),
					SharedPreferenceConnector.Email_ID, email_Id);
		}
		email_ET.setText(email_Id);
		String userPhoneStr = SharedPreferenceConnector.readString(getActivity(), "mobileNos", "");
		if (isFeedbackFromActivity) {
			bookingId_LL.setVisibility(View.GONE);
			isFeedbackFromActivity = false;
		}
		// RELEASE is the user-visible version string, not the numeric API level.
		currentApiVersion = Build.VERSION.RELEASE;

	}

	public void getIMEI() {
		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null; the log records only whether a value came back, never the
		// value itself.
		IMEI_NO = telephonyManager.getDeviceId();
		Log.i("FeedbackFragment", "IMEI_NO read: " + (IMEI_NO != null));
	}

	public void intilizeUIElements() {

		toolbar = (Toolbar) _view.findViewById(mpesa.com.mpesasdk.R.id.toolbar);

		email_ET = (EditText) _view.findViewById(R.id.emailFeedBack_ET);
		feedback_ET = (EditText) _view.findViewById(R.id.feeback_ET);
		feedback_LL = (LinearLayout) _view.findViewById(R.id.feedback_LL);
		feedback_FL = (FrameLayout) _view.findViewById(R.id.feedback_FL);
		submit_btn = (Button) _view.findViewById(R.id.submitFeedback_btn);

		spinner = (Spinner) _view.findViewById(R.id.feedback_dropdown);
		bookingId_ET = (EditText) _view.findViewById(R.id.bookingId_ET);
		bookingId_LL = (LinearLayout) _view.findViewById(R.id.bookingId_LL);
		feedback_back = (ImageView) _view.findViewById(R.id.feedback_back);
		// The submit button is routed through this fragment's onClick switch rather than its own
		// listener.
		submit_btn.setOnClickListener(this);

		feedback_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Unlike the back-key handler, this intent sets no CLEAR_TOP flag.
				Intent i = new Intent(getActivity(), HomeActivity.class);
				startActivity(i);
				getActivity().finish();
			}
		});
		

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.submitFeedback_btn:

			submitFeedBack();

			break;
		default:
			break;
		}
	}


	public void addListenerOnSpinnerItemSelection() {
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				pos = position;
				// Row 0 is the "Select Booking Id" placeholder that gotAllBookings always adds, so
				// selecting it empties the field and re-enables typing.
				if (pos == 0) {
					bookingId_ET.setText("");
					bookingId_ET.setFocusableInTouchMode(true);
				} else {
					// the booking id is the last space-separated token of the entry
					String data = parent.getItemAtPosition(pos).toString();
					String[] myList = data.split(" ");
					// Entries are "date  id" with two spaces, so split(" ") yields an empty token
					// between them, but the last token is still the id, e.g. "... PM  4567" gives
					// "4567".
					feedbackBookingId = (myList[myList.length - 1]);
					bookingId_ET.setText(data);
					// Making the field unfocusable keeps the user from editing the picked entry.
					bookingId_ET.setFocusable(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	private void submitFeedBack() {
		
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(submit_btn.getWindowToken(), 0);
		
		if (validInput()) {
			// Both branches start the same task; when the booking-id row is hidden, any earlier
			// error on the feedback field is cleared first.
			if (bookingId_LL.getVisibility() == View.GONE) {
				feedback_ET.setError(null);
				callFeedbackAsync();
			} else {
				callFeedbackAsync();
			}
		}
	}

	public void callFeedbackAsync() {
		// The typed email is set on the object from QuasavioUser.getInstance(), which changes it for
		// every holder of that instance.
		QuasavioUser obj = QuasavioUser.getInstance();
		// Only the email is taken from the form here; the message text goes to the task as a
		// separate argument.
		obj.setEmail(email_ET.getText().toString());
		feedbackAsyn = new FeedbackAsyn(this, (ParentActivity) getActivity(),
				obj, feedback_ET.getText().toString(), true);
		feedbackAsyn.execute("");
	}


	public void showMessageView() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Non-cancelable, so the only way out is OK, which opens HomeActivity and finishes the
		// host activity.
		builder.setCancelable(false);
		builder.setTitle("Thank You");
		builder.setMessage(getActivity().getResources().getString(R.string.Feedbackresponse));
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						Intent home = new Intent(getActivity(),
								HomeActivity.class);
						startActivity(home);
						getActivity().finish();

					}

				});
		builder.show();
	}

	private boolean validInput() {

		boolean rtn = false;
		// Checks run in order and only the first failure is marked; the message is trimmed, so a
		// whitespace-only message counts as blank. The email error is cleared once the email
		// passes.
		if (email_ET.getText().toString().equals("")
				|| !AccountUtility.eMailValidation(email_ET.getText()
						.toString())) {
			UiUtility
					.setEditTextErrorMessage(getActivity(), email_ET,
							R.string.error_enter_proper_emailid);
		} else if (feedback_ET.getText().toString().trim().equals("")) {

			email_ET.setError(null);

			UiUtility
					.setEditTextErrorMessage(getActivity(), feedback_ET,
							R.string.edit_field_cant_be_blank);

		} else
			rtn = true;

		return rtn;

	}

	public void gotAllBookings(List<QuasavioTrip> result) {

		List<String> list = new ArrayList<String>();
		list.add("Select Booking Id");

		// An empty list still gives two rows, the placeholder and "No Booking Id"; otherwise there
		// is one row per trip after the placeholder.
		if (result.size() > 0) {
			for (QuasavioTrip quasavioTrip : result) {
				Date date = quasavioTrip.getPickupDateTime();
				// The pattern uses a 12-hour clock with an AM/PM marker, and two spaces separate
				// the date from the booking id.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"dd/MM/yy hh:mm a");
				list.add(dateFormat.format(date) + "  " + quasavioTrip.getBookingId());
			}
		} else
			list.add("No Booking Id");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}
}
