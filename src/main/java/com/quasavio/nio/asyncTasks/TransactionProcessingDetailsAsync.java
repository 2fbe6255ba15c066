/*
 * Sends transaction processing details in the background. An id and token from the caller, plus
 * the mobile number, email and payment mode stored in shared preferences, go to
 * TransactionProcessingDetailsWSInvoker. The reply is only written to the log. The other callbacks
 * just show and dismiss an optional loader.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;

import com.privozo.android.ParentActivity;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.application.logger.Log;
import com.quasavio.nio.wsInvoker.TransactionProcessingDetailsWSInvoker;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

public class TransactionProcessingDetailsAsync extends AsyncTask<String, Integer, String> {
	private ParentActivity _activity;
	private Boolean _showLoader = false;

	public TransactionProcessingDetailsAsync(ParentActivity activity,
			Boolean isActionToBePerformedonOuiThread) {
		super();
		this._activity = activity;
		this._showLoader = isActionToBePerformedonOuiThread;
	}

	@Override
	protected void onPreExecute() {

		if (_activity != null && !_activity.isFinishing()) {
			if (_showLoader) {
				UiUtility.showLoader(_activity, true);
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
	};

	@Override
	protected void onPostExecute(String result) {
		// Only the loader is handled here, since the task hands back no data to act on.
		if (_showLoader) {
			UiUtility.cancelLoader();
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... args) {
		String data = null;

		try {
			if (_activity != null && !_activity.isFinishing()) {
				String id = args[0];
				String token = args[1];
				// Each stored value reads as "" when absent, and the empty strings are still
				// passed to the invoker.
				String No = SharedPreferenceConnector.readString(_activity,
						"mobileNos", "");
				String email = SharedPreferenceConnector.readString(_activity,
						SharedPreferenceConnector.Email_ID, "");
				String PaymentMode = SharedPreferenceConnector.readString(_activity,
						SharedPreferenceConnector.PAYMENT_MODE, "");

				TransactionProcessingDetailsWSInvoker invoker = new TransactionProcessingDetailsWSInvoker(
						id, token, No, email,PaymentMode);

				// Logged under the same "SubscribeAlerts" tag that SubscribeTrafficAsync uses, so
				// both replies appear together in the log.
				Log.i("SubscribeAlerts",Utility.convertStreamToString(invoker.invokeWebService()));

			}
		} catch (Exception e) {

			// A missing argument or a failed request is only printed, and the task finishes
			// through onPostExecute.
			e.printStackTrace();

		}
		return data;
	}

}
