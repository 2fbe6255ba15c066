/*
 * Logs a user in through the booking API and, on success, fetches the customer details for a
 * sign-in activity or a corporate tab fragment. An empty corporate code selects plain customer
 * authentication; otherwise the corporate call also sends the code and privilege number. Only an
 * authentication reply containing "OK" leads to the details request, whose result goes to the
 * receiver's loginResult. Otherwise the reply text, or a generic text after an exception, is kept
 * in message and shown in an "Alert" dialog. The fragment is preferred over the activity when
 * results are delivered.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;

import com.magnet.android.mms.MagnetMobileClient;
import com.magnet.android.mms.async.Call;
import com.privozo.android.R;
import com.privozo.android.SignInActivity;
import com.quasavio.fragments.TabCorpFragment;
import com.quasavio.nio.controller.api.TabCabBooking;
import com.quasavio.nio.controller.api.TabCabBookingFactory;
import com.quasavio.nio.model.beans.AuthenticateCorpCustomerinDBRequest;
import com.quasavio.nio.model.beans.AuthenticateCustomerinDBRequest;
import com.quasavio.nio.model.beans.CustomerDetailsResult;
import com.quasavio.nio.model.beans.GetCustomerDetailsRequest;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.utility.UiUtility;

public class LoginAsync extends AsyncTask<String, Integer, CustomerDetailsResult> {

	private Boolean _showLoader;
	private QuasavioUser quasavioUser;
	private SignInActivity _activity;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes writes from the
	 * background step visible to onPostExecute.
	 */
	private String message;
	TabCorpFragment _fragment;
	
	public LoginAsync(SignInActivity activity, QuasavioUser obj,
			Boolean isUsedOUiThread) {
		_activity = activity;
		quasavioUser = obj;
		_showLoader = isUsedOUiThread;
	}
	
	public LoginAsync(TabCorpFragment fragment, QuasavioUser obj,
			Boolean isUsedOUiThread) {
		// A null activity makes every later step take its fragment branch.
		_activity = null;
		_fragment = fragment;
		quasavioUser = obj;
		_showLoader = isUsedOUiThread;
	}

	@Override
	protected void onPreExecute() {
		
		if (_activity != null && !_activity.isFinishing() && _showLoader) {
			UiUtility.showLoader(_activity, false);
		}
		
		if (_fragment != null && _showLoader) {
			UiUtility.showLoader(_fragment, false);
		}
		
		super.onPreExecute();
	}

	@Override
	protected CustomerDetailsResult doInBackground(String... params) {

		try {
			MagnetMobileClient magnetClient;
			
			// If there is no fragment and the activity is null or finishing, null is returned with
			// message unset, and onPostExecute falls through to its last branch.
			if(_activity != null && !_activity.isFinishing()) {
				magnetClient = MagnetMobileClient.getInstance(_activity);
			} else if (_fragment != null) {
				magnetClient = MagnetMobileClient.getInstance(_fragment);
			} else {
				return null;
			}
			
			TabCabBookingFactory controllerFactory = new TabCabBookingFactory(magnetClient);
			TabCabBooking api = controllerFactory.obtainInstance();
            
			String jsonText;
			// A null corporate code throws here, and the catch turns that into the generic failure
			// message.
			if(quasavioUser.getCorporateCode().isEmpty()) {
				AuthenticateCustomerinDBRequest.AuthenticateCustomerinDBRequestBuilder authenticateCustomerinDBRequestBuilder = new AuthenticateCustomerinDBRequest.AuthenticateCustomerinDBRequestBuilder();
				// Only the text before the first comma is sent, so "a,b" is sent as "a"; the
				// corporate branch below sends the whole mobile string.
				authenticateCustomerinDBRequestBuilder.mobileNo(quasavioUser.getMobile().split(",")[0]);
				authenticateCustomerinDBRequestBuilder.password(quasavioUser.getPassword());
				authenticateCustomerinDBRequestBuilder.tabcabbookKey("YOUR_TABCAB_BOOK_KEY");
				Call<String> callObject = api.authenticateCustomerinDB(authenticateCustomerinDBRequestBuilder.build(), null);
				jsonText = callObject.get();
			} else {
				AuthenticateCorpCustomerinDBRequest.AuthenticateCorpCustomerinDBRequestBuilder authenticateCorpCustomerinDBRequestBuilder = new AuthenticateCorpCustomerinDBRequest.AuthenticateCorpCustomerinDBRequestBuilder();
				authenticateCorpCustomerinDBRequestBuilder.mobileNo(quasavioUser.getMobile());
				authenticateCorpCustomerinDBRequestBuilder.password(quasavioUser.getPassword());
				authenticateCorpCustomerinDBRequestBuilder.corporateCode(quasavioUser.getCorporateCode());
				authenticateCorpCustomerinDBRequestBuilder.privilegeNo(quasavioUser.getJetPrivilegeNo());
				authenticateCorpCustomerinDBRequestBuilder.tabcabbookKey("YOUR_TABCAB_BOOK_KEY");
				Call<String> callObject = api.authenticateCorpCustomerinDB(authenticateCorpCustomerinDBRequestBuilder.build(), null);
				jsonText = callObject.get();
			}	
            
			// This is a substring test, so any reply containing "OK" anywhere counts as a
			// successful login.
			if (jsonText.contains("OK")) {
	            GetCustomerDetailsRequest.GetCustomerDetailsRequestBuilder getCustomerDetailsRequestBuilder = new GetCustomerDetailsRequest.GetCustomerDetailsRequestBuilder();
	            // Details are looked up with the part before the first comma for both login kinds.
	            getCustomerDetailsRequestBuilder.mobileNo(quasavioUser.getMobile().split(",")[0]);
				getCustomerDetailsRequestBuilder.tabcabbookKey("YOUR_TABCAB_BOOK_KEY");
	            Call<CustomerDetailsResult> customerDetailsResultCall = api.getCustomerDetails(getCustomerDetailsRequestBuilder.build(), null);
				
				return customerDetailsResultCall.get();				
			} else {
				// The server's reply text becomes the body of the failure dialog.
				message = jsonText;
				
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			// Replaces any reply text stored earlier, so the user sees this generic text.
			message = "Failed to login. Please try again.";
		}

		return null;
	}

	@Override
	protected void onPostExecute(CustomerDetailsResult result) {
		super.onPostExecute(result);
		if (_showLoader) {
			UiUtility.cancelLoader();
		}
		
		// The fragment branch runs whenever a fragment was given; only the activity branch checks
		// whether its screen is finishing.
		if(_fragment != null) {
			if (result != null) {
				_fragment.loginResult(result);
			} else {
				UiUtility.showDialog(_fragment, "Alert", message);
			}
		} else if (_activity != null && !_activity.isFinishing()) {
			if (result != null) {
				_activity.loginResult(result);
			} else {
				UiUtility.showDialog(_activity, "Alert", message);
			}
		} else {
			// Reached when there is no fragment and the activity is null or finishing; _activity
			// is used here without a null check.
			UiUtility.showToastMessageToUser(_activity,
					_activity.getResources().getString(
							R.string.error_some_error_occured));
		}
	}
}
