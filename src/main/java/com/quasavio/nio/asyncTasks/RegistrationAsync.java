/*
 * Creates a customer account from a SignUp object in the background and reports the outcome to the
 * calling ParentActivity. doInBackground sends the user through CreateCustomerWSInvoker and parses
 * the reply with CommonParser. onPostExecute treats non-empty data as success: it calls
 * onSuccessSignUp and stores IS_OTP as "true". It treats a non-empty info message as an existing
 * user, shown in a dialog. Anything else gets a generic error toast.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.nio.wsInvoker.CreateCustomerWSInvoker;
import com.quasavio.objects.SignUp;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

public class RegistrationAsync extends
		AsyncTask<String, Integer, CommonParserObj> {

	private ParentActivity _activity;

	private SignUp quasavioUser;

	private Boolean _showLoader = true;

	public RegistrationAsync(ParentActivity activity, SignUp signUp,
			Boolean isUsedOUiThread) {
		this._activity = activity;
		this.quasavioUser = signUp;
		this._showLoader = isUsedOUiThread;
	}

	@Override
	protected void onPreExecute() {
		if (_activity != null && !_activity.isFinishing()) {
			if (_showLoader) {
				UiUtility.showLoader(_activity,false);
			}
		}
		super.onPreExecute();
	}

	@Override
	protected CommonParserObj doInBackground(String... params) {
		CommonParserObj commonParserObj = null;
		try {
			if (_activity != null && !_activity.isFinishing()) {

				CommonParser commonParser = new CommonParser();
				CreateCustomerWSInvoker invoker = new CreateCustomerWSInvoker(
						quasavioUser);

				// A null stream skips parsing and leaves commonParserObj null, which onPostExecute
				// reports with the generic error toast.
				InputStream stream = invoker.invokeWebService();

				String data;
				if (stream != null) {
					data = Utility.convertStreamToString(stream);
					commonParserObj = commonParser.parseData(data);
				}
			}

		} catch (Exception e) {
			// The failure is logged and the result stays null, so the user sees the generic error
			// toast.
			Log.e("SIGN UP", "Customer creation failed", e);
		}
		return commonParserObj;
	}

	@Override
	protected void onPostExecute(CommonParserObj object) {

		super.onPostExecute(object);
		if (_showLoader) {
			
			UiUtility.cancelLoader();
			
		}
		
		if (_activity != null && !_activity.isFinishing()) {
			
			if (object != null) {
				// Data is checked before the info message, so a reply that carries both is treated
				// as a successful sign-up.
				if (object.getData() != null && !object.getData().equals("")) {
					Log.i("SIGN UP", object.getData());
					
					_activity.onSuccessSignUp(quasavioUser);
					
					// IS_OTP is written only after onSuccessSignUp returns.
					SharedPreferenceConnector.writeString(_activity,SharedPreferenceConnector.IS_OTP, "true");
				
				} else if (object.getInfoMsge() != null && !object.getInfoMsge().equals("")) 
				{
					Log.i("SIGN UP", object.getInfoMsge());
					UiUtility
							.showDialog(
									_activity,
									"Alert",
									"User Already Exists, Please Login or Register with different Email-id & Mobile Number");
					
				}else{
					UiUtility
					.showToastMessageToUser(
							_activity,_activity.getResources().getString(R.string.error_some_error_occured));
					
					}
				

			} else {
				UiUtility
						.showToastMessageToUser(
								_activity,_activity.getResources().getString(R.string.error_some_error_occured));
			}

		}
		else{
			// This branch is also reached when the activity is finishing, and it still tries to
			// show the error toast.
			UiUtility.showToastMessageToUser(_activity,_activity.getResources().getString(R.string.error_some_error_occured));
			} 

	}

}
