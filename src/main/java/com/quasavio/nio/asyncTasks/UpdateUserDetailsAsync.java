/*
 * Sends edited user details from SettingsFragment and returns the server's JSON reply to it. When
 * offline, onPreExecute redirects to ErrorScreenActivity and cancels the task; otherwise it may
 * show a loader. doInBackground posts mobile, email, first and last name through
 * UpdateUserDetailsWSInvoker. onPostExecute dismisses the loader, passes the parsed JSONObject to
 * ResponseReceived, and shows an error toast when there is no usable reply.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.fragments.SettingsFragment;
import com.quasavio.nio.wsInvoker.UpdateUserDetailsWSInvoker;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserDetailsAsync extends AsyncTask<String, Integer, String> {
	private ParentActivity _activity;
	private Boolean _showLoader = false;

	SettingsFragment fragment;

	String refNumber;
	String payment_mode;

	public UpdateUserDetailsAsync( SettingsFragment settingsFragment,boolean showLoader ) {

		this._showLoader=showLoader;
		this.fragment=settingsFragment;
		// The activity is taken from the fragment when the task is built; a detached fragment
		// yields null here, and then each step skips its work and no toast is shown.
		_activity = (ParentActivity) settingsFragment.getActivity();

	}

	@Override
	protected void onPreExecute() {

		if (_activity != null && !_activity.isFinishing()) {
			if (!Utility.isNetConnectionAvaialble(_activity)) {
				Intent i = new Intent(_activity, ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
				// With the task cancelled, onCancelled runs in place of onPostExecute, so neither
				// the fragment nor the toast is reached.
				cancel(true);
				return;
			} else if (_showLoader) {
				UiUtility.showLoader(_activity, false);
			}
		}

		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		if (_showLoader) {
			UiUtility.cancelLoader();
		}
		super.onCancelled();
	}

	@Override
	protected String doInBackground(String... args) {
		String data = null;

		try {
			if (_activity != null && !_activity.isFinishing()) {
				// Arguments are positional: mobile, email, first name, last name; fewer than four
				// throws inside the try and gives a null result, which later produces the toast.
				String mobile = args[0];
				String email = args[1];
				String fname = args[2];
				String Lname = args[3];

				UpdateUserDetailsWSInvoker invoker = new UpdateUserDetailsWSInvoker(mobile, email, fname, Lname);

				InputStream stream = invoker.invokeWebService();
				if (stream != null) {
					data = Utility.convertStreamToString(stream);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (_showLoader) {
			UiUtility.cancelLoader();
		}

		// No reply, or one that is not valid JSON, is told to the user without calling the fragment.
		if (result != null) {
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				// A valid reply with no fragment set goes nowhere, and because result stays
				// non-null no toast is shown either.
				if (fragment != null)
					fragment.ResponseReceived(jObj);
			} catch (JSONException e) {
				e.printStackTrace();
				// Clearing result here is what lets the check below catch a parse failure.
				result = null;
			}

		}
		if (result == null && _activity != null) {
			UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(R.string.error_some_error_occured));
		}
	}
}
