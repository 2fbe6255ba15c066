/*
 * Verifies an OTP with the web service in the background and reports through an IResponseCallback.
 * Loading is toggled on before the call and off after it. doInBackground takes the password, OTP,
 * isOtp flag and mobile, in that order. ResponseReceived gets the parsed CommonParserObj, or null
 * when the stream was null or parsing threw. The stored activity is never read by the task.
 */
package com.quasavio.nio.asyncTasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.nio.wsInvoker.VerifyOtpWSInvoker;
import com.quasavio.tinterface.IResponseCallback;
import com.quasavio.utility.Utility;

import java.io.InputStream;

public class OtpVerificationAsync extends AsyncTask<String, Integer, CommonParserObj> {

	private IResponseCallback _callback;
	private Activity _activity;

	public OtpVerificationAsync(IResponseCallback callback, Activity activity){
		_callback = callback;
		_activity = activity;
	}

	@Override
	protected void onPreExecute() {
		_callback.ToggleLoading(true);
		super.onPreExecute();
	}

	@Override
	protected CommonParserObj doInBackground(String... params) {
		String password = params[0];
		String otp = params[1];
		String isOtp =params[2];
		String mobile = params[3];
		CommonParserObj obj = null;
		VerifyOtpWSInvoker invoker = new VerifyOtpWSInvoker(password, otp, isOtp, mobile);
		InputStream inputStream = invoker.invokeWebService();
		if(inputStream != null){
			try{
				CommonParser parser = new CommonParser();
				String data = Utility.convertStreamToString(inputStream);
				obj = parser.parseData(data);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return obj;
	}

	@Override
	protected void onPostExecute(CommonParserObj result) {
		super.onPostExecute(result);
		// Loading is switched off before the result is delivered, and a null result is passed on
		// unchanged.
		_callback.ToggleLoading(false);
		_callback.ResponseReceived(result);
	}
}
