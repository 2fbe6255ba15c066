/*
 * Submits a manual payment for a booking to the payment web service in the background and passes
 * the JSON reply to the fragment that created the task. Each constructor sets one of
 * _dialogFragment, _fragment and _fragment1, and onPostExecute checks them in that order.
 * onPreExecute sends the user to the error screen and cancels the task when there is no
 * connection. doInBackground may first call the refresh-booking service to fill a missing
 * reference number, then posts the payment.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.fragments.ManualPaymentFragment;
import com.quasavio.fragments.ManualWalletPayDialogFragment;
import com.quasavio.nio.wsInvoker.ManualPaymentWSInvoker;
import com.quasavio.nio.wsInvoker.RefreshTaxiBookingWSInvoker;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualPaymentAsync extends AsyncTask<String, Integer, String> {
	private Boolean _showLoader;
	private ParentActivity _activity;
	ManualPaymentFragment _fragment;
	/**
	 * refNumber is set only when doInBackground looks up the reference. Otherwise it stays null
	 * when passed to the dialog fragment's callback.
	 */
	String payment_mode,refNumber;
	ManualWalletPayDialogFragment _dialogFragment;
	ManualPaymentFragment _fragment1 ;

	public ManualPaymentAsync(ManualWalletPayDialogFragment fragment, boolean isUsedOUiThread) {
		_showLoader = isUsedOUiThread;
		_dialogFragment = fragment;
		_activity = (ParentActivity) fragment.getActivity();
		_fragment = null;
	}
	
	public ManualPaymentAsync(ManualPaymentFragment manualPaymentFragment, boolean isUsedOUiThread) {
		_showLoader = isUsedOUiThread;
		_fragment = manualPaymentFragment;
		_activity = (ParentActivity) manualPaymentFragment.getActivity();
		_dialogFragment = null ;
	}
	
	/**
	 * The third argument is not stored. This overload differs from the two-argument one only in
	 * routing the response through _fragment1.
	 */
	public ManualPaymentAsync(ManualPaymentFragment manualPaymentFragment, boolean isUsedOUiThread, String cabMiles) {
		_showLoader = isUsedOUiThread;
		_fragment1  = manualPaymentFragment;
		_activity = (ParentActivity) manualPaymentFragment.getActivity();
		_dialogFragment = null ; 
		_fragment = null;
	}

	@Override
	protected void onPreExecute() {
		if (_activity!=null && !_activity.isFinishing()) {			
			if (Utility.isNetConnectionAvaialble(_activity)) {
				if (_showLoader)
					UiUtility.showLoader(_activity, false);
			} else {
				// When offline, the activity is replaced by the error screen. cancel(true) makes
				// the framework call onCancelled, which closes the loader, instead of
				// onPostExecute.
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
			if (_activity!=null && !_activity.isFinishing()) {
				
			     // Eleven strings are required, in this order: token, booking id, reference, fare,
			     // toll, tip, total, payment mode, email, mobile and miles.
			     String token = params[0]; 
				 String bookingId = params[1]; 
				 String referenceNo = params[2]; 
				 String fare = params[3];
				 String toll = params[4];
				 String tip =params[5];
				 String total = params[6];
				 String payment_mode = params[7];
				 String email = params[8];
				 String mobile = params[9];
				 // status stays "NO" unless the refresh lookup returns a data object with a
				 // Status.
				 String status = "NO" ;
				 String tabMiles = params[10];
				 
				 // Without a reference number, look up the cab number and status of the booking first
				 if(!bookingId.equals("K")){
					 if(referenceNo.isEmpty()){
						 InputStream inputStreams = new RefreshTaxiBookingWSInvoker(bookingId).invokeWebService();
						 if (inputStreams != null) {
							 String output = Utility.convertStreamToString(inputStreams);
							 JSONObject jsonObj = new JSONObject(output);
							 if (jsonObj.has("data")) {
								 // The "data" member is itself a JSON string, so it is parsed a
								 // second time. A missing CabNo or Status throws JSONException,
								 // caught below, so no payment request is sent and null is
								 // returned.
								 JSONObject object = new JSONObject(jsonObj.getString("data"));
								 referenceNo = object.getString("CabNo");
								 status = object.getString("Status");
								 refNumber=referenceNo ; 
							 }
						 }
					 }
				 }
				 InputStream inputStream = new ManualPaymentWSInvoker(token, bookingId, referenceNo, fare, toll, tip, total, mobile, email, status, payment_mode, tabMiles).invokeWebService();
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
		// Null data produces no callback; the user is told the payment could not be confirmed.
		if (data == null) {
			if (_activity != null && !_activity.isFinishing()) {
				Toast.makeText(_activity, "Unable to confirm the payment. Please check and try again.", Toast.LENGTH_LONG).show();
			}
		} else {
			try {
				JSONObject jObj = new JSONObject(data);
				// The dialog fragment is the only target that also receives the looked-up
				// reference number.
				if(_dialogFragment != null){
					_dialogFragment.manualPaymentResponse(jObj,refNumber);
				}else if(_fragment != null){
					_fragment.manualPaymentResponse(jObj);
				}else{
					_fragment1.manualPaymentResponse(jObj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
