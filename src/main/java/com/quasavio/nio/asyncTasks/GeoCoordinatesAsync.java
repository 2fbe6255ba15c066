/*
 * Turns a map coordinate into an address string in the background and hands both back to the
 * activity. Without network, onPreExecute shows a network error, opens the error screen and
 * cancels. doInBackground stores the LatLng and asks GooglesGeoCodeAPI for the address, falling
 * back to an empty string on failure, and onPostExecute forwards non-empty results to
 * gotAddressFromLatLng with the zoom flag.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

public class GeoCoordinatesAsync extends AsyncTask<LatLng, Integer, String> {

	private ParentActivity _activity;
	private LatLng _latLang;
	private boolean _needToZoom;
	public final String TAG = "GeoCoordinatesAsync";
	public GeoCoordinatesAsync(ParentActivity activity, boolean needToZoom) {
		this._activity = activity;
		_needToZoom = needToZoom;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!Utility.isNetConnectionAvaialble(_activity)){
			UiUtility.showNetworkError(_activity);
			Intent i = new Intent(_activity,ErrorScreenActivity.class);
			_activity.startActivity(i);
			_activity.finish();
			cancel(true);
			
		}
	}

	@Override
	protected String doInBackground(LatLng... params) {
		try{
			String result = "";
			// Kept in a field because onPostExecute needs the coordinate but receives only the
			// address.
			_latLang = params[0];
			try{
				GooglesGeoCodeAPI googleAPI = new GooglesGeoCodeAPI();
				result = googleAPI.GetAddressFromLatLng(_latLang.latitude,_latLang.longitude);
			}catch (Exception e) {
				// lookup failed: an empty address is returned
			}
			return result;
		}catch (Exception e) {
		}
		return "";
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Log.i(TAG, "Got the address: "+result);
		if(!result.equals("")){	
			_activity.gotAddressFromLatLng(_latLang,result, _needToZoom);
		}
		
	}

}
