/*
 * Geocodes a trip's pickup and drop area text into coordinates off the UI thread and hands the
 * trip back to a booking-list fragment. onPreExecute runs first: when offline it opens the error
 * screen, finishes the activity and cancels, so onPostExecute never runs; otherwise it may show a
 * loader. doInBackground writes both coordinate strings onto the trip object given to the
 * constructor, so the caller's object is changed in place. onPostExecute hides the loader and
 * calls gotLatlngs with that trip, or with null if any step threw.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.fragments.BookingListFragment;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import thirdParty.geoCoding.google.GeoCoding;

public class GetLatLngsFromAddressAsyn extends
AsyncTask<String, Integer, QuasavioTrip> {

	private Boolean _showLoader = true;
	private ParentActivity _activity;
	private QuasavioTrip trip;
	private BookingListFragment bookingListFragment;
	
	public GetLatLngsFromAddressAsyn(BookingListFragment fragment, ParentActivity parentActivity, QuasavioTrip obj,
			boolean isUsedOUiThread) {
		_activity = parentActivity;
		bookingListFragment = fragment;
		_showLoader = isUsedOUiThread;
		trip = obj;
	}

	@Override
	protected void onPreExecute() {
		if (_activity != null && !_activity.isFinishing()) {
			if (!Utility.isNetConnectionAvaialble(_activity)) {
				Intent i = new Intent(_activity, ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
				// A task cancelled here gets onCancelled instead of onPostExecute, so the fragment
				// receives no gotLatlngs call.
				cancel(true);
				return;
			}

			if (_showLoader)
				UiUtility.showLoader(_activity, true);
		}
		super.onPreExecute();
	}

	@Override
	protected QuasavioTrip doInBackground(String... params) {
		// This local shadows the field and stays null unless both lookups succeed; if only the
		// drop lookup fails, the pickup coordinate is already written on the field's trip but null
		// is returned.
		QuasavioTrip trip = null;
	    	
	    try {
        	// Index 0 is passed to LatLng as latitude and index 1 as longitude.
        	double pick[] = GeoCoding.GeoCoding(this.trip.getPickupArea());
        	LatLng pickupLatlng = new LatLng(pick[0], pick[1]);
        	this.trip.setPickupLatLng(Utility.convertLatLngToString(pickupLatlng));
        	
        	double drop[] = GeoCoding.GeoCoding(this.trip.getDropArea());
        	LatLng dropLatlng = new LatLng(drop[0], drop[1]);
        	this.trip.setDropLatLng(Utility.convertLatLngToString(dropLatlng));        	
        	
    		List<LatLng> latLngs = new ArrayList<LatLng>();
    		latLngs.add(pickupLatlng);
    		latLngs.add(dropLatlng);

	    	trip = this.trip;
            
        } catch (Exception e) {
            e.printStackTrace();
        } 	
	    
		return trip;
	}

	@Override
	protected void onPostExecute(QuasavioTrip result) {
		super.onPostExecute(result);
		if (_showLoader) {
			UiUtility.cancelLoader();
		}

		if (_activity != null && !_activity.isFinishing()) {

				// Reached even when result is null, so the fragment must accept null.
				bookingListFragment.gotLatlngs(result);
		}
	}
}
