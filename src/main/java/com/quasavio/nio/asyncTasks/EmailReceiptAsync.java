/*
 * Sends a trip's receipt by email through a web-service call off the UI thread and reports the
 * outcome as a toast. onPreExecute checks connectivity and shows a loader, or opens the error
 * screen, finishes the activity and cancels the task. doInBackground fills the shared QuasavioUser
 * instance from saved preferences, passes it with the trip to EmailReceiptWSInvoker and parses the
 * reply with CommonParser. onPostExecute removes the loader and shows either the parsed info
 * message or a generic error, while a cancelled task reaches onCancelled instead, which also
 * removes the loader.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.BookingDetailsActivity;
import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.fragments.BookingListFragment;
import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.nio.wsInvoker.EmailReceiptWSInvoker;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

public class EmailReceiptAsync extends AsyncTask<String, Integer , CommonParserObj> {

	
	private ParentActivity _activity;
	/**
	 * Controls both showing and clearing the loader; when false, the connectivity check in
	 * onPreExecute is skipped as well.
	 */
	private Boolean _showLoader = true;
	private BookingDetailsActivity _bookingDetailActivity;
	private QuasavioTrip _mtrip;
	private boolean isFromPage = false;
	private BookingListFragment bookingListFragment;
	
	public EmailReceiptAsync(BookingDetailsActivity _mybookingDetailsActivity, QuasavioTrip _mtrip, boolean isusedOnUiThread, boolean isFormPageBookingDetails)
	{
		_bookingDetailActivity = _mybookingDetailsActivity;
		_activity = _mybookingDetailsActivity;
		_showLoader = isusedOnUiThread;
		this._mtrip = _mtrip;
		isFromPage = isFormPageBookingDetails;
	}
	
	/**
	 * This constructor leaves _bookingDetailActivity null; only the first constructor sets it.
	 */
	public EmailReceiptAsync(BookingListFragment fragment, QuasavioTrip taxi, ParentActivity activity, Boolean isUsedOnUiThread)
	{
		this.bookingListFragment = fragment;
		this._activity = activity;
		this._showLoader = isUsedOnUiThread;
		_mtrip = taxi;
	}
	
	@Override
	protected void onPreExecute() {
		if(_activity!=null && !_activity.isFinishing() && _showLoader){
			if(Utility.isNetConnectionAvaialble(_activity)){
		    	UiUtility.showLoader(_activity,false);
		    }else{
				Intent i = new Intent(_activity,ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
		    	// Once cancelled, AsyncTask calls onCancelled rather than onPostExecute, so the
		    	// loader cleanup there still runs.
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
	protected CommonParserObj doInBackground(String... params) {
		CommonParserObj commonParseObje = null;
		try{
			if(_activity==null || _activity.isFinishing())
				return null;
			// The shared user singleton is refreshed from preferences before each request, so the
			// invoker sees the latest mobile, name and email; an absent key stores an empty
			// string.
			QuasavioUser myQuasaVioUser = QuasavioUser.getInstance();
			myQuasaVioUser.setMobile(SharedPreferenceConnector.readString(_activity, "mobileNos", ""));
			myQuasaVioUser.setName(SharedPreferenceConnector.readString(_activity, "nameOfUser", ""));
			myQuasaVioUser.setEmail(SharedPreferenceConnector.readString(_activity, SharedPreferenceConnector.Email_ID, ""));
			CommonParser parser = new CommonParser();
			EmailReceiptWSInvoker invoker = new EmailReceiptWSInvoker(_mtrip,myQuasaVioUser);
			InputStream data = invoker.invokeWebService();
			if(data!=null){
				String modifiedData = Utility.convertStreamToString(data);
				commonParseObje = parser.parseData(modifiedData);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null when the stream is null or any step throws, which onPostExecute turns into
		// the generic error toast.
		return commonParseObje;
	}
		
	@Override
	protected void onPostExecute(CommonParserObj result) {
		super.onPostExecute(result);
		if(_showLoader){
			UiUtility.cancelLoader();
		}
		if(_activity!=null && !_activity.isFinishing()){
			if(result==null){
				UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(R.string.error_some_error_occured));
			}else{
				UiUtility.showToastMessageToUser(_activity, result.getInfoMsge());
			}
		}else{
			UiUtility.showToastMessageToUser(_bookingDetailActivity, _activity.getResources().getString(R.string.error_some_error_occured));
		}
	}
	
}
