/*
 * Asks the TabCab booking service to activate trip Wi-Fi for one mobile number and reports the
 * outcome to the calling ParentActivity. onPreExecute checks connectivity and either sends the
 * user to ErrorScreenActivity or shows a loader. doInBackground builds an ActivateTripWiFiRequest
 * and blocks on the Magnet call. onPostExecute turns a null result or a "Failed" status into a
 * toast and passes any other result to gotactivateWifi.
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
import com.quasavio.nio.model.beans.ActivateTripWiFiRequest;
import com.quasavio.nio.model.beans.ActivateTripWiFiResult;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

public class ActivateWIFIAsync extends AsyncTask<String, Void, ActivateTripWiFiResult>
{
	private ParentActivity _activity;
	private String _mobileno;
	
	public ActivateWIFIAsync(ParentActivity activity , String moibleno)
	{
		  this._activity  = activity;
		  this. _mobileno = moibleno;
			
	}
	@Override
	protected void onPreExecute() 
	{
		
		super.onPreExecute();
		if(!Utility.isNetConnectionAvaialble(_activity))
		{
			 Intent i = new Intent(_activity,ErrorScreenActivity.class);
		     _activity.startActivity(i);
		     _activity.finish();
		     // For a cancelled task the framework calls onCancelled, not onPostExecute, so no
		     // result toast follows the error screen.
		     cancel(true);
		}
		else
		UiUtility.showLoader(_activity, false);
	
	}

	@Override
	protected ActivateTripWiFiResult doInBackground(String... strings) 
	{
		ActivateTripWiFiResult result = null;
		try
		{
	        MagnetMobileClient magnetClient      = MagnetMobileClient.getInstance(_activity);
	        TabCabBookingFactory    controllerFactory      = new TabCabBookingFactory(magnetClient); 
	        TabCabBooking api = controllerFactory.obtainInstance();
			
			ActivateTripWiFiRequest.ActivateTripWiFiRequestBuilder activateTripWiFiRequestBuilder = new ActivateTripWiFiRequest.ActivateTripWiFiRequestBuilder();
			activateTripWiFiRequestBuilder.tabcabbookKey("YOUR_TABCAB_BOOK_KEY");
			activateTripWiFiRequestBuilder.mobileNo(_mobileno);
		
			Call<ActivateTripWiFiResult> activateTripWiFiResultCall  = api.activateTripWiFi(activateTripWiFiRequestBuilder.build(), null);
			// A new factory and TabCabBooking proxy are obtained on every run. get() then waits on
			// this background thread for the response.
			result = activateTripWiFiResultCall.get();
		}
		catch(Exception ex)
		{
			// Any failure, including a network or parse error inside get(), ends as null.
			// onPostExecute reports that with the generic error string.
			result = null;
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(ActivateTripWiFiResult activateTripWiFiResult)
	{
		super.onPostExecute(activateTripWiFiResult);
		if(activateTripWiFiResult == null)
		{
			UiUtility.cancelLoader();
			UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(
					R.string.error_some_error_occured));
		}
		else if(activateTripWiFiResult.getStatus().contains("Failed"))
		{
			UiUtility.cancelLoader();
			// A "Failed" status is shown as the text between its first and second colon, if it has
			// a colon. "Failed: Trip not found" splits into ["Failed", " Trip not found"], so the
			// toast shows " Trip not found" with its leading space. A status with no colon is
			// shown whole.
			if(_activity!=null)
			UiUtility.showToastMessageToUser(_activity, activateTripWiFiResult.getStatus().contains(":") ? activateTripWiFiResult.getStatus().split(":", -1)[1] : activateTripWiFiResult.getStatus());
		}
		
		else
		{
			// Any status without "Failed" counts as success, and the whole result goes to the
			// activity.
			if(_activity!=null)
		    _activity.gotactivateWifi(activateTripWiFiResult);
		}
		
	}
	

}
