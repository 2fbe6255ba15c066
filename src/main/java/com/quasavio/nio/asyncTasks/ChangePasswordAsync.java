/*
 * Changes the user's password through ChangePasswordWSInvoker and toasts the outcome on the
 * ParentActivity. The request carries the stored email and mobile number plus the old and new
 * passwords. Callers pass the old password and then the new one to execute. CommonParser parses
 * the reply, and its data field decides success.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.fragments.ChangePasswordDialogFragment;
import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.nio.wsInvoker.ChangePasswordWSInvoker;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

public class ChangePasswordAsync extends AsyncTask<String, Integer, CommonParserObj> {

	private ParentActivity _activity;
	private Boolean _showLoader = true;

	public ChangePasswordAsync(ChangePasswordDialogFragment changePasswordDialogFragment,
			ParentActivity activity, Boolean isUsedOUiThread) {
		this._activity = activity;
		_showLoader = isUsedOUiThread;
	}

	@Override
	protected void onPreExecute() {
		// The connectivity check runs only when _showLoader is true. With false, the task goes
		// straight to the request, and a network failure shows only as the generic error.
		if (_activity != null && !_activity.isFinishing() && _showLoader) {
			if (!Utility.isNetConnectionAvaialble(_activity)) {
				Intent i = new Intent(_activity, ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
				cancel(true);
				return;
			} else
				UiUtility.showLoader(_activity, true);
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		if (_showLoader)
			UiUtility.cancelLoader();
		super.onCancelled();
	}

	@Override
	protected CommonParserObj doInBackground(String... params) {

		// Stays null unless a stream was read and parsed.
		CommonParserObj obj = null;
		try {
			if (_activity != null && !_activity.isFinishing()) {
				// Email and mobile default to "" in preferences, so a missing value is sent empty
				// rather than stopping the request.
				String mobile = SharedPreferenceConnector.readString(_activity,
						"mobileNos", "");
				String email   = SharedPreferenceConnector.readString(_activity,
						SharedPreferenceConnector.Email_ID, "");
				// Needs at least two parameters. Fewer throws inside the try, leaves obj null and
				// ends in the generic error toast.
				String old_pwd = params[0];
				String new_pwd = params[1];

				CommonParser parser = new CommonParser();
				ChangePasswordWSInvoker changePasswordWSInvoker = new ChangePasswordWSInvoker(email, mobile,
						old_pwd, new_pwd);
				InputStream inputStream = changePasswordWSInvoker.invokeWebService();
				if (inputStream != null) {
					String data = Utility.convertStreamToString(inputStream);

					obj = parser.parseData(data);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	protected void onPostExecute(CommonParserObj result) {
		super.onPostExecute(result);
		// The loader is hidden before any toast, on every outcome.
		if (_showLoader)
			UiUtility.cancelLoader();
		if (_activity != null && !_activity.isFinishing() && result != null) {
			// Success is any non-empty data; otherwise the server's InfoMsg is shown.
			if (result.getData() != null && !result.getData().equals("")) {
				UiUtility.showToastMessageToUser(_activity, "Password changed successfully.");
			} else
				UiUtility.showToastMessageToUser(_activity, result.getInfoMsge());

		} else {
			// Covers a null result from a failed request or parse, and a finishing activity.
			UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(
					R.string.error_some_error_occured));
		}
	}
}
