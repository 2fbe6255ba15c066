/*
 * Sends email, mobile and OTP to the PayuOTP web service in the background and hands the raw JSON
 * reply to the PayuOTP activity's VerifyOTPResponse. When offline, onPreExecute opens the error
 * screen, finishes the activity and cancels, and onCancelled then closes the loader.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.PayuOTP;
import com.quasavio.fragments.WalletFragment;
import com.quasavio.nio.wsInvoker.PayuOTPWSInvoker;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PayuOTPAsync extends AsyncTask<String, Integer, String> {
	private Boolean _showLoader;
	private PayuOTP _activity;
	WalletFragment _fragment;
	String payment_mode,refNumber;

	public PayuOTPAsync(PayuOTP payuOTP, boolean isUsedOUiThread) {
		_showLoader = isUsedOUiThread;
		_activity = payuOTP;
	}

	@Override
	protected void onPreExecute() {
		if (_activity!=null && !_activity.isFinishing()) {			
			if (Utility.isNetConnectionAvaialble(_activity)) {
				if (_showLoader)
					UiUtility.showLoader(_activity, false);
			} else {
				Intent i = new Intent(_activity, ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
				this.cancel(true);
				return;
			}
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		if(_showLoader)
			UiUtility.cancelLoader();
		super.onCancelled();
	}

	@Override
	protected String doInBackground(String... params) {
		String data = null ;
		try {
			// A finishing activity skips the request entirely, leaving data null.
			if (_activity!=null && !_activity.isFinishing()) {
				
				 // Three strings are required: email, mobile and OTP, in that order.
				 String email = params[0]; 
				 String mobile = params[1]; 
				 String otp = params[2];

				PayuOTPWSInvoker invoker = new PayuOTPWSInvoker(email, mobile, otp);
				InputStream inputStream = invoker.invokeWebService();
				if (inputStream != null) {
					data  = Utility.convertStreamToString(inputStream);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	protected void onPostExecute(String data) {
		super.onPostExecute(data);
		if(_showLoader)
			UiUtility.cancelLoader();
		// Null data or unparseable JSON produces no callback and no message to the user.
		if (data != null) {
			try {
				JSONObject jObj = new JSONObject(data);
				if(_activity!=null){
					_activity.VerifyOTPResponse(jObj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
