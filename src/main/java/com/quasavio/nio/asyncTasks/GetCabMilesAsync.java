/*
 * Fetches a cab-miles JSON document for a mobile number and passes the parsed object to the screen
 * that asked for it. Three constructors pick the receiver: a manual-payment fragment, a wallet
 * fragment or the booking-details activity, and onPostExecute tries them in that order. No
 * connectivity check is made, and a null reply, a null stream or malformed JSON produces no
 * callback.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;

import com.privozo.android.BookingDetailsActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.fragments.ManualPaymentFragment;
import com.quasavio.fragments.ManualWalletPayDialogFragment;
import com.quasavio.fragments.WalletFragment;
import com.quasavio.nio.wsInvoker.GetCabMilesWS;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCabMilesAsync extends AsyncTask<String, Integer, String> {
	private ParentActivity _activity;
	private Boolean _showLoader;
	private BookingDetailsActivity _activityBooking;
	ManualPaymentFragment _paymentFragment;
	ManualWalletPayDialogFragment _dialogFragment;
	ManualPaymentFragment _fragment;
	WalletFragment _wallet;
	String refNumber;
	String payment_mode;
	
	public GetCabMilesAsync(ManualPaymentFragment manualPaymentFragment, boolean isUsedOnUiThread, String mobileNumber) {
		this._showLoader = isUsedOnUiThread;
		_paymentFragment = manualPaymentFragment;
		// The host activity is read from the fragment when the task is built, so the fragment must
		// already be attached; a detached fragment gives null and no loader is shown.
		_activity = (ParentActivity) manualPaymentFragment.getActivity();
		_dialogFragment = null;
		_fragment = null;
	}
	
	public GetCabMilesAsync(WalletFragment walletFragment,
			boolean isUsedOnUiThread) {
		this._showLoader = isUsedOnUiThread;
		_wallet = walletFragment;
		_activity = (ParentActivity) walletFragment.getActivity();
		_dialogFragment = null;
		_fragment = null;
	}
	
	/**
	 * _activity stays null here, so onPreExecute shows no loader; doInBackground accepts this host
	 * through the _activityBooking check.
	 */
	public GetCabMilesAsync(BookingDetailsActivity bookingDetailsActivity,
			boolean isUsedOnUiThread, boolean cab) {
		this._showLoader = isUsedOnUiThread;
		_activityBooking = bookingDetailsActivity;
	}

	@Override
	protected void onPreExecute() {
		if(_activity!=null && !_activity.isFinishing() && _showLoader){
			UiUtility.showLoader(_activity,false);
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
			// The request runs only while at least one host is still alive.
			if((_activity!=null && !_activity.isFinishing()) || (_activityBooking!=null && !_activityBooking.isFinishing())){
				String mMobileNo = params[0];
				GetCabMilesWS invoker =  new GetCabMilesWS(mMobileNo);
				InputStream data = invoker.invokeWebService();
				if(data!=null){
					return Utility.convertStreamToString(data);
				}else{
					return null;
				}
			}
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
		if(result!=null){
			try {
				// JSONObject throws for text that is not a JSON object; the exception is logged
				// and no receiver is called.
				JSONObject jb = new JSONObject(result);
				if(_paymentFragment != null){
					this._paymentFragment.manualPaymentResponse(jb);
				}else if(_activityBooking!=null){
					_activityBooking.CabMilesResponse(jb);
				}else if(_wallet!=null){
					_wallet.CabMilesWalletResponse(jb);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
