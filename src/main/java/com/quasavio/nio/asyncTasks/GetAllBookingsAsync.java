/*
 * Downloads a user's bookings, saves each one to the local BookingTable and delivers the list to
 * whichever screen started the task. doInBackground reads a mobile number and a count from params,
 * fetches through GetAllBookingsWSInvoker and parses with GetAllBookingsParser. On a first load,
 * onPostExecute dismisses the loader and calls gotAllBookings on the first non-null receiver in a
 * fixed order, falling back to the activity. Later loads go only to the booking-list fragment's
 * gotNextBookings, and a null list produces the generic error toast.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.database.BookingTable;
import com.quasavio.fragments.BookingLIstCompleted;
import com.quasavio.fragments.BookingListFragment;
import com.quasavio.fragments.BookingListUpcoming;
import com.quasavio.fragments.FeedbackFragment;
import com.quasavio.nio.parser.GetAllBookingsParser;
import com.quasavio.nio.wsInvoker.GetAllBookingsWSInvoker;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.text.ParseException;
import java.util.List;

public class GetAllBookingsAsync extends AsyncTask<String, Integer, List<QuasavioTrip>>{
	
	private ParentActivity _activity;
	private Boolean _showLoader = true;
	private BookingListFragment _fragment = null;
	private BookingLIstCompleted _completed;
	private BookingListUpcoming _upcoming;
	/**
	 * True for the initial load; false sends the result to gotNextBookings instead of
	 * gotAllBookings.
	 */
	private Boolean firstLoad;
	private FeedbackFragment  feedbackFragment = null;
	
	public GetAllBookingsAsync(ParentActivity activity, boolean isUsedOnUiThread, boolean isFirstLoad)
	{
		this._activity = activity;
		this._showLoader = isUsedOnUiThread;
		firstLoad = isFirstLoad;
	}
	
	public GetAllBookingsAsync(BookingListFragment fragment, ParentActivity activity, Boolean isUsedOnUiThread, Boolean isFirstLoad)
	{
		this._fragment = fragment;
		this._activity = activity;
		this._showLoader = isUsedOnUiThread;
		firstLoad = isFirstLoad;
	}
	
	public GetAllBookingsAsync(FeedbackFragment feedbackFragment2,
			ParentActivity activity, boolean isUsedOnUiThread,
			boolean isFirstLoad) {
		this.feedbackFragment = feedbackFragment2;
		this._activity = activity;
		this._showLoader = isUsedOnUiThread;
		firstLoad = isFirstLoad;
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
		    	cancel(true);
		    	return;
		    }
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		if(_showLoader){
			super.onCancelled();
		}
	}
	
	@Override
	protected List<QuasavioTrip> doInBackground(String... params) {
		try{
			if(_activity==null || _activity.isFinishing()){
				return null;
			}
			// Callers must pass at least two params, the mobile number and then the count; with
			// fewer, the lookup throws and the task returns null.
			String mobileNo = params[0];
			String count = params[1];
			GetAllBookingsParser parser = new GetAllBookingsParser();
			GetAllBookingsWSInvoker invoker = new GetAllBookingsWSInvoker(mobileNo,count);
			InputStream data = invoker.invokeWebService();
			if(data!=null){
				String modifiedData = Utility.convertStreamToString(data);
				List<QuasavioTrip> bookings  = parser.parse(modifiedData);
				// store each fetched booking in the local database
				for(int i=0; i< bookings.size(); i++){
					QuasavioTrip quasavioTrip = bookings.get(i);
					// A table is opened and closed for each trip; if an insert throws, the loop
					// stops and the catch below makes the result null, although earlier trips are
					// already stored.
					BookingTable table = new BookingTable(_activity);
					table.open();
					table.insertIntoTable(quasavioTrip);
					table.close();
				}
				return bookings;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	@Override
	protected void onPostExecute(List<QuasavioTrip> result) {
		super.onPostExecute(result);
		if(_showLoader){
			
		}
		// Dismissed whatever _showLoader is, since the if-block above is empty.
		UiUtility.dismissLoader();
		if(result!=null){
			// Receiver order for a first load: _fragment, then _completed, _upcoming and
			// feedbackFragment, then the activity.
			if(firstLoad){
				if(this._fragment!=null){
					try {
						_fragment.gotAllBookings(result);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}else if(_completed!=null)
				{
					_completed.gotAllBookings(result);
				}else if(_upcoming!=null){
					_upcoming.gotAllBookings(result);
				}else if(feedbackFragment!=null){
					feedbackFragment.gotAllBookings(result);
				}else{
					_activity.gotAllBookings(result);
				}
			}else{
				if(_fragment!=null){
					_fragment.gotNextBookings(result);
				}
			}
		}else{
			
			UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(R.string.error_some_error_occured));
			UiUtility.dismissLoader();
		}
	}

}
