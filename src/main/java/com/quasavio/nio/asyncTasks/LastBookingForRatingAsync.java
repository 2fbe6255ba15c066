/*
 * Fetches the user's last booking for rating while the splash or tutorial screen is up and hands
 * the parsed list back to whichever screen created the task. Each constructor sets exactly one of
 * the two screen fields. Only the tutorial screen gets the connectivity check, which sends it to
 * the error screen and cancels the task when offline. execute must get the mobile number at
 * params[0], and the result, possibly null, is passed on without a finishing check.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.SplashActivity;
import com.privozo.android.TutorialScreenActivity;
import com.quasavio.nio.parser.GetAllBookingsParser;
import com.quasavio.nio.wsInvoker.LastBookingForRatingWSInvoker;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.util.List;

public class LastBookingForRatingAsync extends
		AsyncTask<String, Integer, List<QuasavioTrip>> {

	private SplashActivity _splashActivity;
	private TutorialScreenActivity _tutorialScreenActivity;

	public LastBookingForRatingAsync(SplashActivity activity) {
		_splashActivity = activity;
	}

	public LastBookingForRatingAsync(TutorialScreenActivity activityTutorial) {
		_tutorialScreenActivity = activityTutorial;
	}

	@Override
	protected void onPreExecute() {

		// The splash screen skips this check, so when it is offline the request fails in the
		// background and it receives a null list.
		if (_tutorialScreenActivity != null
				&& !_tutorialScreenActivity.isFinishing()
				&& !Utility
					.isNetConnectionAvaialble(_tutorialScreenActivity)) {
			// No internet connectivity error screen
			Intent i = new Intent(_tutorialScreenActivity,
					ErrorScreenActivity.class);
			_tutorialScreenActivity.startActivity(i);
			_tutorialScreenActivity.finish();
			// After cancel, onPostExecute does not run, so the tutorial screen gets no lastBooking
			// call.
			cancel(true);
		} else {
			super.onPreExecute();
		}
	}

	@Override
	protected List<QuasavioTrip> doInBackground(String... params) {

		List<QuasavioTrip> bookList = null;

		try {
			// This can only be true if a constructor was given null.
			if (_splashActivity == null && _tutorialScreenActivity == null)
				return null;

			String mobile = params[0];
			
			GetAllBookingsParser parser = new GetAllBookingsParser();

			LastBookingForRatingWSInvoker quasavioWebService = new LastBookingForRatingWSInvoker(mobile);
			InputStream stream = quasavioWebService.invokeWebService();

			String jsonText = Utility
					.convertStreamToString(stream);

			// Any failure in the request or the parse leaves bookList null, and that null is
			// passed on to the screen.
			bookList = parser.parse(jsonText);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bookList;
	}

	@Override
	protected void onPostExecute(List<QuasavioTrip> result) {
		super.onPostExecute(result);
		// The splash screen is checked first, matching the constructor that set it.
		if (_splashActivity != null) {
			_splashActivity.lastBooking(result);
		} else if (_tutorialScreenActivity != null) {
			_tutorialScreenActivity.lastBooking(result);
		}
	}
}
