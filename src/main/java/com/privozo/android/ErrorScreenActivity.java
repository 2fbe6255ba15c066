/*
 * Offers fallbacks when the network is unavailable: calling a support number, kerb booking, and
 * offline booking, with each booking option replacing this screen. Refresh re-checks connectivity
 * and moves on to profile setup when no mobile number is stored, or to the home screen otherwise.
 * Back exits only when pressed twice within TIME_INTERVAL.
 */
package com.privozo.android;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

public class ErrorScreenActivity extends ParentActivity {
	/**
	 * Time in milliseconds of the last back press; it starts at 0, so the first press always shows
	 * the exit hint.
	 */
	private long mBackPressed;
	private static final int TIME_INTERVAL = 3000;
	Button refersh;
	TextView errorDetail;
	String mobile;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_screen);
		errorDetail = (TextView) findViewById(R.id.errorDetail);
		errorDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.callNumberUsingAndroid(ErrorScreenActivity.this, "05550100200");

			}
		});
		TextView curbTextView = (TextView) findViewById(R.id.text1);
		curbTextView.setText(getResources().getString(R.string.KERBBOOKING));
		curbTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_kerb, 0, 0, 0);
		curbTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent curbbooking = new Intent(ErrorScreenActivity.this, CurbbookingActivity.class);
				// CLEAR_TOP together with finish removes this screen, so back from the booking
				// screen does not return here.
				curbbooking.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ErrorScreenActivity.this.startActivity(curbbooking);
				ErrorScreenActivity.this.finish();
			}
		});
		TextView bookoffline = (TextView) findViewById(R.id.bookoffline);
		bookoffline.setText(getResources().getString(R.string.OFFLINEBOOKING));
		bookoffline.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_no_internet, 0, 0, 0);
		bookoffline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent offlinebooking = new Intent(ErrorScreenActivity.this, OfflinebookingActivity.class);
				offlinebooking.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ErrorScreenActivity.this.startActivity(offlinebooking);
				ErrorScreenActivity.this.finish();
			}
		});
		refersh = (Button) findViewById(R.id.error_refresh);
		refersh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mobile = SharedPreferenceConnector.readString(ErrorScreenActivity.this, "mobileNos", "");
				boolean isConnected = false;
				SharedPreferenceConnector.SELECTED_ADDRESS="PICK";
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				// Counts as online when an active network exists and is connected or connecting.
				if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
					isConnected = true;
				}
				if (!isConnected) {
					UiUtility.showToastMessageToUser(ErrorScreenActivity.this, "No Internet");
				} else {
					// The stored number defaults to "" when unset, which sends the user to profile
					// setup.
					if (mobile.equals("") || mobile == null) {
						Intent login = new Intent(ErrorScreenActivity.this, ProfileDefaultActivity.class);
						ErrorScreenActivity.this.startActivity(login);
						ErrorScreenActivity.this.finish();
					} else {
						Intent home = new Intent(ErrorScreenActivity.this, HomeActivity.class);
						ErrorScreenActivity.this.startActivity(home);
						ErrorScreenActivity.this.finish();
					}
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// E.g. a first press at 10000 ms stores 10000; a second press at 12500 satisfies 10000 +
		// 3000 > 12500 and exits, while a press at 13500 only shows the hint again.
		if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
			if (closeDrawerLayout()) {
				UiUtility.showToastMessageToUser(ErrorScreenActivity.this, "Drawer CLose");
			}
			getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ErrorScreenActivity.this.finish();
			System.exit(0);
			super.onBackPressed();
		} else {
			UiUtility.showToastMessageToUser(ErrorScreenActivity.this, getApplicationContext().getResources()
					.getString(R.string.BackExit));
		}
		// Updated on every press, so each hint press restarts the three-second window.
		mBackPressed = System.currentTimeMillis();
	}
}
