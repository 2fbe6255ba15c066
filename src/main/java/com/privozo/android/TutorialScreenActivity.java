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

/**
 * Shows a full-width image while the last booking is fetched, then moves to either home or booking
 * details.
 */
public class TutorialScreenActivity extends Activity {
	public ImageView img;
	public static final String BOOKING_ID = "BOOKING_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial_screen);
		init();

		// An empty string is sent when no number has been saved.
		String mobile = SharedPreferenceConnector.readString(this,
				"mobileNos", "");
		LastBookingForRatingAsync asy = new LastBookingForRatingAsync(this);
		asy.execute(mobile);
		// Cleared to an empty string each time this screen is created.
		SharedPreferenceConnector.writeString(this,
				SharedPreferenceConnector.TAB_MILES, "");

	}

	private void init() {
		img = (ImageView) findViewById(R.id.imageView);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setMaxWidth(getResources().getDisplayMetrics().widthPixels);
	}

	/**
	 * A null list and an empty list behave the same: HomeActivity opens after 3000 ms. Otherwise
	 * only the first trip goes to BookingDetailsActivity, at once.
	 */
	public void lastBooking(List<QuasavioTrip> jObj) {
		try {

			if (jObj == null) {

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						Intent i = new Intent(TutorialScreenActivity.this,
								HomeActivity.class);
						TutorialScreenActivity.this.finish();
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);  
						
					}
				}, 3000);

			} else if (jObj.isEmpty()) {

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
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
				i.putExtra(BOOKING_ID, jObj.get(0));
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
