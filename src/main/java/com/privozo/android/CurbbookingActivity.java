/*
 * Books a cab from a validated cab number and drop location, either over the network through
 * CurbBookingAsync or by sending an encrypted SMS to a fixed number. For the SMS path, two
 * broadcast receivers are registered on each tap to report send and delivery results. A third
 * receiver, registered for the whole screen, listens for "book_tabcab" broadcasts that carry a
 * booking status. After a delivery or a status broadcast, deleteMessage clears matching booking
 * messages from the device SMS store. Leaving returns to HomeActivity and resets the selected
 * address to "PICK", while setarraylist fills the drop-location suggestions when a caller supplies
 * them.
 */
package com.privozo.android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.global.Crypto;
import com.quasavio.nio.asyncTasks.CurbBookingAsync;
import com.quasavio.nio.asyncTasks.SelectLocationByCityIdAsync;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;
import com.quasavio.utility.concurrency.UiThread;

import de.mrapp.android.dialog.MaterialDialog;

import java.util.ArrayList;

public class CurbbookingActivity extends AppCompatActivity {
	private Toolbar toolbar;
	private ImageView back;
	MaterialAutoCompleteTextView dropEt;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens for booking status for
	 * the whole life of the screen.
	 */
	BroadcastReceiver broadcastReceiver;
	/**
	 * Kept as fields so a repeated SMS tap can unregister the previous receiver before registering
	 * a new one, and so onDestroy can release whichever is still registered; null means none has
	 * been registered yet.
	 */
	private BroadcastReceiver smsSentReceiver;
	private BroadcastReceiver smsDeliveredReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_curbbooking);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		back = (ImageView) findViewById(R.id.back_IV);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
				// Runs after onBackPressed, which has already written "PICK", so the static value
				// ends as "PICK" either way.
				SharedPreferenceConnector.SELECTED_ADDRESS="PICK";

			}
		});

		final MaterialEditText cabNoEt = (MaterialEditText) findViewById(R.id.cabno);
		// The prefix may repeat one to five times, and the four digits must fall in 5001–6999 for
		// the BD prefix or 1002–1870 for the BM prefix; e.g. MH01BD6123 passes through the 6xxx
		// branch, while MH01BM1871 fails because the second branch tops out at 1870.
		cabNoEt.addValidator(new RegexpValidator(getResources().getString(R.string.cabnoerror),
				"^((?:MH01BD){1,5}(?:6[0-9]{3}|5[1-9][0-9]{2}|50[1-9][0-9]|500[1-9])|(?:MH01BM){1,5}(?:1870|18[0-6][0-9]|1[1-7][0-9]{2}|10[1-9][0-9]|100[2-9]))$"));
		// Uppercases typed letters so lowercase input can still match the uppercase-only pattern.
		cabNoEt.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		dropEt = (MaterialAutoCompleteTextView) findViewById(R.id.drop_location_ET);
		final Button bookBt = (Button) findViewById(R.id.book_BT);
		bookBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The cab number is checked first; the drop location is checked for being blank
				// after trimming only once the cab number passes.
				if (!cabNoEt.validate()) {
					cabNoEt.requestFocus();
				} else if (dropEt.getText().toString().trim().isEmpty()) {
					dropEt.setError(getResources().getString(R.string.enterdroplocation));
					dropEt.requestFocus();
				} else {
					try {
						// getCurrentFocus can return null when no view has focus; the empty catch
						// lets the booking go ahead even if hiding the keyboard fails.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

					} catch (Exception e) {
					}
					// Falls back to an empty string when no number is saved. The array order is
					// mobile, drop location, cab number, and it is handed to CurbBookingAsync as
					// its params.
					String no = SharedPreferenceConnector.readString(CurbbookingActivity.this, "mobileNos", "");
					String cabno = cabNoEt.getText().toString();
					String droplocation = dropEt.getText().toString();
					String[] data = { no, droplocation, cabno };
					new CurbBookingAsync(CurbbookingActivity.this).execute(data);
				}
			}
		});
		// With no connection, the network booking button and the frame are hidden, leaving only
		// the SMS button.
		if (!Utility.isNetConnectionAvaialble(this)) {
			bookBt.setVisibility(View.GONE);
			findViewById(R.id.frame).setVisibility(View.GONE);
		}
		Button booksmsBt = (Button) findViewById(R.id.autoautenticate_BT);
		booksmsBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!cabNoEt.validate()) {
					cabNoEt.requestFocus();
				} else if (dropEt.getText().toString().trim().isEmpty()) {
					dropEt.setError(getResources().getString(R.string.enterdroplocation));
					dropEt.requestFocus();
				} else {
					// Uses the same validation as the network button; the SMS is sent only when
					// both fields pass.
					final String SMS_SENT = "SMS_SENT";
					PendingIntent sentPendingIntent = PendingIntent.getBroadcast(CurbbookingActivity.this, 0, new Intent(
							SMS_SENT), 0);
					// ---when the SMS has been sent---
					if (smsSentReceiver != null) unregisterReceiver(smsSentReceiver);
					registerReceiver(smsSentReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							// Only failures are handled here: each listed send error dismisses the
							// loader and shows a toast, while RESULT_OK does nothing because the
							// outcome is left to the delivery or status broadcast.
							switch (getResultCode()) {
							case Activity.RESULT_OK:
								break;
							case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
								UiUtility.dismissLoader();
								Toast.makeText(context, "Error occured. Please try again", Toast.LENGTH_SHORT).show();
								break;
							case SmsManager.RESULT_ERROR_NO_SERVICE:
								UiUtility.dismissLoader();
								Toast.makeText(context, "Error occured. Please try again", Toast.LENGTH_SHORT).show();
								break;
							case SmsManager.RESULT_ERROR_NULL_PDU:
								UiUtility.dismissLoader();
								Toast.makeText(context, "Error occured. Please try again", Toast.LENGTH_SHORT).show();
								break;
							case SmsManager.RESULT_ERROR_RADIO_OFF:
								UiUtility.dismissLoader();
								Toast.makeText(context, "Error occured. Please try again", Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}, new IntentFilter(SMS_SENT));

					// ---when the SMS has been delivered---
					final String SMS_DELIVERED = "SMS_DELIVERED";
					PendingIntent deliveredPendingIntent = PendingIntent.getBroadcast(CurbbookingActivity.this, 0, new Intent(
							SMS_DELIVERED), 0);
					if (smsDeliveredReceiver != null) unregisterReceiver(smsDeliveredReceiver);
					registerReceiver(smsDeliveredReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							// On a successful delivery the booking SMS is removed later on the UI
							// thread; a cancelled result ends the wait with a failure toast and
							// dismisses the loader.
							switch (getResultCode()) {
							case Activity.RESULT_OK:
								UiThread.runLater(new Runnable() {

									@Override
									public void run() {
										deleteMessage();

									}
								});
								break;
							case Activity.RESULT_CANCELED:
								UiUtility.showToastMessageToUser(CurbbookingActivity.this, "Booking failed. Please try again.");
								UiUtility.dismissLoader();
								break;
							}
						}
					}, new IntentFilter(SMS_DELIVERED));
					// The plain text joins cab number and drop location with "|"; e.g.
					// "MH01BD6123" and "Station" give "MH01BD6123|Station".
					String bookingsms = cabNoEt.getText().toString() + "|" + dropEt.getText().toString();
					String encryptedSms = "";
					Crypto crypto = new Crypto();
					// If encryption throws, encryptedSms stays empty and the message is sent with
					// only its prefix.
					try {
						encryptedSms = crypto.encrypt(bookingsms, "CRYPTO_KEY_PLACEHOLDER");

					} catch (Exception e) {

					}
					SmsManager smsManager = SmsManager.getDefault();
					// The "HAIL " prefix is the marker deleteMessage looks for when clearing sent
					// booking messages.
					smsManager.sendTextMessage("5550100100", null, "HAIL "
							+ encryptedSms, sentPendingIntent, deliveredPendingIntent);
					// The loader stays up until a send error, a cancelled delivery or a status
					// broadcast dismisses it.
					UiUtility.showLoader(CurbbookingActivity.this, false);
				}
			}
		});
		new SelectLocationByCityIdAsync(this).execute();
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String status = intent.getStringExtra("status");
				// A broadcast without a "status" extra is ignored, and the loader stays up.
				if (status == null) return;

				UiThread.runLater(new Runnable() {

					@Override
					public void run() {
						deleteMessage();
					}
				});
				UiUtility.dismissLoader();
				// Success is detected by substring; any other status is only shown as a toast, and
				// the user stays on the screen.
				if (status.contains("Booking Done Successfully")) {
					UiUtility.showToastMessageToUser(CurbbookingActivity.this, status);
					onBackPressed();
					SharedPreferenceConnector.SELECTED_ADDRESS="PICK";
				} else {
					UiUtility.showToastMessageToUser(CurbbookingActivity.this, status);
				}

			}
		};
		registerReceiver(broadcastReceiver, new IntentFilter("book_tabcab"));
		MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(CurbbookingActivity.this,
				R.style.MaterialDialog_Light);
		dialogBuilder.setTitle(R.string.KERBBOOKING);
		dialogBuilder.setMessage(R.string.kerbdescription);
		// With a null listener, OK only closes the dialog; it is shown every time the screen is
		// created.
		dialogBuilder.setPositiveButton(android.R.string.ok, null);
		MaterialDialog dialog = dialogBuilder.create();
		dialog.show();

	}

	// removes the booking SMS exchanged with the booking number from the device
	private void deleteMessage() {
		Uri SMS_INBOX = Uri.parse("content://sms/");
		// Reads id, thread, address and body for every row the SMS provider returns.
		Cursor c = getContentResolver().query(SMS_INBOX, new String[] { "_id", "thread_id", "address", "body" }, null, null,
				null);
		while (c.moveToNext()) {
			System.out.println("Inside if loop");
			try {
				String address = c.getString(2);
				String content = c.getString(3);
				// A row matches when it was exchanged with the booking number and contains the
				// "HAIL " prefix, or when the sender contains the second marker and the body
				// contains "Hail|".
				if ((address.trim().equals("5550100100") && content.contains("HAIL "))
						|| (address.trim().contains("RIDEHQ") && content.contains("Hail|"))) {
					String id = c.getString(0);
					String thread_id = c.getString(1);
					Uri thread = Uri.parse("content://sms");
					// From KitKat on, the Telephony SMS URI is used; earlier versions use the raw
					// content URI.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						thread = Telephony.Sms.CONTENT_URI;
					}

					// Filters on both thread and message id, so only the matched row is targeted
					// and not the whole conversation.
					getContentResolver().delete(thread, "thread_id=? and _id=?", new String [] {String.valueOf(thread_id), String.valueOf(id)});


					System.out.println("Deleteing : " + content);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		c.close();

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Goes to HomeActivity after the default back handling, then writes "PICK" both to stored
		// preferences and to the static field.
		Intent i = new Intent(this, HomeActivity.class);
		startActivity(i);
		finish();
		finish();
		SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.TAB_MILES, "YOLO");
		SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.SELECTED_ADDRESS, "PICK");
		SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// broadcastReceiver is always registered in onCreate, so it is released without a check;
		// the SMS receivers exist only if an SMS tap registered them.
		unregisterReceiver(broadcastReceiver);
		if (smsSentReceiver != null) unregisterReceiver(smsSentReceiver);
		if (smsDeliveredReceiver != null) unregisterReceiver(smsDeliveredReceiver);
	}

	public void setarraylist(ArrayList<String> stringArrayList) {
		// Each call installs a new one-line dropdown adapter, replacing any earlier suggestions.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, android.R.id.text1,
				stringArrayList);
		dropEt.setAdapter(adapter);

	}

	/**
	 * Takes the same exit path as back, returning to HomeActivity.
	 */
	public void bookingdone() {
		onBackPressed();
		SharedPreferenceConnector.SELECTED_ADDRESS="PICK";
	}
}
