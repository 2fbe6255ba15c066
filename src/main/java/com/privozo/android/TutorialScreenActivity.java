/*
 * Shows a full-width image while a LastBookingForRatingAsync task, given this activity and the
 * stored mobile number, looks up the last booking. lastBooking then routes on the trip list: the
 * first trip goes to BookingDetailsActivity at once, while a null or empty list schedules
 * HomeActivity after three seconds. onStart and onStop pause that pending move while the screen is
 * not visible.
 */
package com.privozo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.asyncTasks.LastBookingForRatingAsync;
import com.quasavio.objects.QuasavioTrip;

import java.util.List;

public class TutorialScreenActivity extends Activity {
	public ImageView img;
	public static final String BOOKING_ID = "BOOKING_ID";
	private final Handler handler = new Handler();
	private Runnable pendingHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial_screen);
		init();

		// An empty string is sent when no number has been stored.
		String mobile = SharedPreferenceConnector.readString(this,
				"mobileNos", "");
		LastBookingForRatingAsync asy = new LastBookingForRatingAsync(this);
		asy.execute(mobile);
		// TAB_MILES is reset to empty on every creation of this screen.
		SharedPreferenceConnector.writeString(this,
				SharedPreferenceConnector.TAB_MILES, "");

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Restarting the screen reposts the pending move with a full three-second delay rather
		// than the time left.
		if (pendingHome != null) {
			handler.removeCallbacks(pendingHome);
			handler.postDelayed(pendingHome, 3000);
		}
	}

	@Override
	protected void onStop() {
		// Removing the callback keeps HomeActivity from opening while this screen is stopped.
		handler.removeCallbacks(pendingHome);
		super.onStop();
	}

	private void init() {
		img = (ImageView) findViewById(R.id.imageView);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setMaxWidth(getResources().getDisplayMetrics().widthPixels);
	}

	public void lastBooking(List<QuasavioTrip> trips) {
		try {

			if (trips == null) {

				// Keeping the Runnable in pendingHome lets onStart and onStop reschedule or cancel
				// it.
				handler.postDelayed(pendingHome = new Runnable() {
					public void run() {
						Intent i = new Intent(TutorialScreenActivity.this,
								HomeActivity.class);
						TutorialScreenActivity.this.finish();
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);  
						
					}
				}, 3000);

			} else if (trips.isEmpty()) {

				handler.postDelayed(pendingHome = new Runnable() {
					public void run() {
						Intent i = new Intent(TutorialScreenActivity.this,
								HomeActivity.class);
						TutorialScreenActivity.this.finish();
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i); 
					}
				}, 3000);

			} else {
				
				Intent i = new Intent(this, BookingDetailsActivity.class);
				// Only the first trip is passed, under BOOKING_ID, together with a fromWhere
				// marker.
				i.putExtra(BOOKING_ID, trips.get(0));
				i.putExtra("fromWhere", "SplashActivity");
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();

			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

}
