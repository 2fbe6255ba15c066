/*
 * Requests a password reset for a mobile number and tells the user whether the SMS went out.
 * doInBackground takes the number from params[0], obtains the TabCabBooking API from a factory
 * built on the mobile client, builds a ResetPasswordRequest marked as OTP and blocks on the
 * returned call for a string reply. onPostExecute maps "Success" to an SMS-sent toast, any other
 * non-null reply to a not-registered toast and null to the generic error.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.magnet.android.mms.MagnetMobileClient;
import com.magnet.android.mms.async.Call;
import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.nio.controller.api.TabCabBooking;
import com.quasavio.nio.controller.api.TabCabBookingFactory;
import com.quasavio.nio.model.beans.ResetPasswordRequest;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

public class ForgotPasswordAsync extends AsyncTask<String, Integer, String> {

	private ParentActivity _activity;
	private Boolean _showLoader = true;
	
	public ForgotPasswordAsync(ParentActivity mActicity,
			Boolean isUsedOUiThread) {
		_activity = mActicity;
		_showLoader =isUsedOUiThread;
	}
	
	@Override
	protected void onPreExecute() {
		if(_activity!=null && !_activity.isFinishing() && _showLoader){
			if(Utility.isNetConnectionAvaialble(_activity)){
		    	UiUtility.showLoader(_activity,true);
		    }else{
				Intent i = new Intent(_activity,ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
		    	cancel(true);
		    	return;
		    }
		}
		super.onPreExecute();
	}
	
	@Override
	protected void onCancelled() {
		if(_showLoader){
			UiUtility.cancelLoader();
			
		}
		super.onCancelled();
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			if(_activity==null || _activity.isFinishing()){
				return null;
			}
			String mobNo = params[0];
			MagnetMobileClient magnetMobileClient = MagnetMobileClient.getInstance(_activity);
            TabCabBookingFactory controllerFactory = new TabCabBookingFactory(
                    magnetMobileClient);
            TabCabBooking api = controllerFactory
                    .obtainInstance();
			// The request is marked as OTP, with an empty password, OTP id 0 and source Mobile;
			// only the mobile number comes from the caller.
			ResetPasswordRequest.ResetPasswordRequestBuilder resetPasswordRequestBuilder = new ResetPasswordRequest.ResetPasswordRequestBuilder();
			resetPasswordRequestBuilder.mobileNo(mobNo);
			resetPasswordRequestBuilder.isOTP("true");
			resetPasswordRequestBuilder.oTPID(0);
			resetPasswordRequestBuilder.password("");
			resetPasswordRequestBuilder.source("Mobile");
			resetPasswordRequestBuilder.tabcabbookKey("YOUR_TABCAB_BOOK_KEY");
			Call<String> serviceResponseCall = api.resetPassword(resetPasswordRequestBuilder.build(), null);
			// get() blocks this background thread until the reply arrives; any exception,
			// including a failed call, ends in a null result.
			return serviceResponseCall.get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;	
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(_showLoader){
			UiUtility.cancelLoader();
		}
		
		if(_activity!=null && !_activity.isFinishing() && result!=null){
			// The comparison is exact and case-sensitive, so a reply of "success" would produce
			// the not-registered toast.
			if(result!=null && result.equals("Success"))
			{
				UiUtility.showToastMessageToUser(_activity, "SMS sent..");
			}
			else{
					UiUtility.showToastMessageToUser(_activity, "You are not registered user");
			}
		}else{
			UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(R.string.error_some_error_occured));
		}
	}
}
