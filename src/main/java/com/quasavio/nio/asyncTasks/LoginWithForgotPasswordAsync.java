/*
 * Sends a mobile number and OTP to the forgot-password login web service off the UI thread and
 * returns the parsed reply to an OTPVerification screen. onPreExecute shows a loader if asked.
 * doInBackground invokes the service and parses the stream into a CommonParserObj. onPostExecute
 * closes the loader and routes the result: non-empty data goes to loginResult, and otherwise a
 * non-empty info message produces a toast asking for the received OTP.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.privozo.android.OTPVerification;
import com.privozo.android.R;
import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.nio.wsInvoker.LoginWithForgotPasswordWS;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

public class LoginWithForgotPasswordAsync extends AsyncTask<String, Integer, CommonParserObj>{
	private OTPVerification _activity;
	private Boolean _showLoader;
	private QuasavioUser quasavioUser ; 

    public LoginWithForgotPasswordAsync(OTPVerification activity, QuasavioUser obj, Boolean isUsedOUiThread){
		_activity = activity;
		this.quasavioUser= obj ;
		_showLoader = isUsedOUiThread;
    }

    @Override
    protected void onPreExecute() {
		if (_activity != null && !_activity.isFinishing())
			if (_showLoader)
				UiUtility.showLoader(_activity, false);
    	super.onPreExecute();
    }

    @Override
    protected CommonParserObj doInBackground(String... params) {
    	
    	// execute must be given at least two strings, the mobile number first and the OTP second.
    	// With fewer, params[1] throws on the background thread.
    	String mobNo = params[0];
		String otp = params[1];
		CommonParserObj obj = null;
		CommonParser parser = new CommonParser();	
		LoginWithForgotPasswordWS invoker = new LoginWithForgotPasswordWS(mobNo,otp);
		InputStream inputStream = invoker.invokeWebService();
		// A null stream leaves obj null, and onPostExecute treats that as a failure.
		if(inputStream != null){
            String data = Utility.convertStreamToString(inputStream);
            obj = parser.parseData(data);
		}
		return obj;
	}

    @Override
    protected void onPostExecute(CommonParserObj result) {
    	super.onPostExecute(result);
    	if(_showLoader)
    		UiUtility.cancelLoader();
    	// A null result or a finishing activity takes the generic error toast below. A result
    	// whose data and info message are both empty shows nothing.
    	if(_activity != null && !_activity.isFinishing() && result != null){
			if(result.getData() != null && !result.getData().equals("")){
				Log.i("LOGIN", result.getData());
				_activity.loginResult(result);
			}
			else if(result.getInfoMsge() != null && !result.getInfoMsge().equals("")){
				Log.i("LOGIN", result.getInfoMsge());
				UiUtility.showToastMessageToUser(_activity, "IAutoverification failed. Please enter the received OTP");
			}  
    	}else{
    		UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(R.string.error_some_error_occured));
    	}
    }
}
