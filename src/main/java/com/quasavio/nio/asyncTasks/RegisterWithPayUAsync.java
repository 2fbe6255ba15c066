/*
 * Sends an e-mail address and a mobile number to a PayU registration web service and hands the
 * JSON reply to the PayuOTP screen. The caller must pass the e-mail first and the mobile number
 * second to execute. doInBackground returns the raw response text, and onPostExecute parses it and
 * calls OTPResponse, then cancels the loader when the flag is set.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;

import com.privozo.android.PayuOTP;
import com.quasavio.fragments.WalletFragment;
import com.quasavio.nio.wsInvoker.RegisterWithPayUWSInvoker;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterWithPayUAsync extends AsyncTask<String, Integer, String> {

	
	private PayuOTP _activity;

	
	private Boolean _showLoader;
	
	WalletFragment _fragment;
	
	String payment_mode=null;
	
	String refNumber=null;

	public RegisterWithPayUAsync(PayuOTP payuOTP,
			boolean isUsedOUiThread) {
		this._showLoader = isUsedOUiThread;
		_activity = payuOTP;
	}

	@Override
	protected void onPreExecute() {
		if (_activity != null && !_activity.isFinishing()) {
			if (_showLoader) {
			}
		}
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String response = null;
		try {
			if (_activity != null && !_activity.isFinishing()) {
				UiUtility.showLoader(_activity, false);
				
				// With fewer than two params, the index exception is caught below and response
				// stays null.
				String email =params[0];
				String mobile= params[1];
						
				RegisterWithPayUWSInvoker invoker = new RegisterWithPayUWSInvoker(
						email, mobile);
				InputStream stream = invoker.invokeWebService();
				if (stream != null) {
					response = Utility.convertStreamToString(stream);

				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
			
			
		}
		return response;
	}

	@Override
	protected void onPostExecute(String response) {

		super.onPostExecute(response);
		// When the response is null or is not valid JSON, OTPResponse is not called and the loader
		// is not cancelled on that path.
		if(response!=null)
		{
			try {
				JSONObject obj= new JSONObject(response);
				if(_activity!=null)
				{
					_activity.OTPResponse(obj);
					if (_showLoader) {
						UiUtility.cancelLoader();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	
		
	}

}
