/*
 * Registers this device with the backend and records success in shared preferences. The
 * constructor stores the calling activity, an id key and the loader flag. onPreExecute sends the
 * user to the error screen and cancels the task when offline. doInBackground sends the key, the
 * saved mobile number and the telephony device id through RegisterDeviceWSInvoker and parses the
 * reply with CommonParser. onPostExecute sets isDeviceRegistered when the parsed info message is
 * present and is not "failure".
 */
package com.quasavio.nio.asyncTasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.application.logger.Log;
import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.nio.wsInvoker.RegisterDeviceWSInvoker;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

public class RegisterDeviceAsyn extends
		AsyncTask<String, Integer, CommonParserObj> {

	private String xId;

	private ParentActivity _activity;

	private Boolean _showLoader = true;

	public RegisterDeviceAsyn(ParentActivity activity, String xIdKey,
			Boolean isUsedOUiThread) {
		_activity = activity;
		this.xId = xIdKey;
		this._showLoader = isUsedOUiThread;
	}

	@Override
	protected void onPreExecute() {
		if (_activity != null && !_activity.isFinishing()) {
			if (!Utility.isNetConnectionAvaialble(_activity)) {
				Intent i = new Intent(_activity, ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
				cancel(true);
				return;
			} else {
				if (_showLoader) {
					UiUtility.showLoader(_activity,true);
				}
			}
		}
		super.onPreExecute();
	}

	@Override
	protected CommonParserObj doInBackground(String... params) {
		CommonParserObj obj = null;
		try {
			if (_activity != null && !_activity.isFinishing()) {

				String deviceId = getIMEI(_activity);
				// If no mobile number has been saved, an empty string is sent instead.
				String no = SharedPreferenceConnector.readString(_activity,
						"mobileNos", "");

				Log.i("RegisterDeviceAsync", "Inputs:" + deviceId + " " + no
						+ " " + xId);

				RegisterDeviceWSInvoker invoker = new RegisterDeviceWSInvoker(
						xId, no, deviceId);

				InputStream inputStream = invoker.invokeWebService();
				CommonParser parser = new CommonParser();
				String data = Utility.convertStreamToString(inputStream);
				obj = parser.parseData(data);
			}

		} catch (Exception e) {

		}
		// Any exception during the call or the parsing leaves obj null, and onPostExecute then
		// writes nothing.
		return obj;
	}

	@Override
	protected void onPostExecute(CommonParserObj object) {

		super.onPostExecute(object);

		if (_showLoader) {
			UiUtility.cancelLoader();
		}
		if (_activity != null && !_activity.isFinishing()) {
			if (object != null) {
				// success
				if (object.getInfoMsge() != null
						&& !object.getInfoMsge().equals("failure")) {
					SharedPreferenceConnector.writeBoolean(_activity,
							"isDeviceRegistered",
							true);
				}
			}
		}
	}// ends onPostExecute

	/**
	 * Returns the TelephonyManager device id, or "" if the lookup throws (for example
	 * SecurityException without the phone-state permission). A null from getDeviceId is passed
	 * through unchanged.
	 */
	public static String getIMEI(Context c) {
		String imei = "";
		try {
			// GET IMEI NUMBER
			TelephonyManager telephonyManager = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			imei = "";
		}

		return imei;
	}
}
