/*
 * Geocodes an address string into a LatLng in the background and returns it to the calling screen.
 * Each constructor sets one host. The network check and loader apply only to the ParentActivity
 * host, and onPostExecute calls gotAddressFromLatLng on that host or gotLatLngFromAddress on the
 * HomeActivity host.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.HomeActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import thirdParty.geoCoding.google.GeoCoding;

public class GetLatLngFromAddressAsyn extends AsyncTask<String, Integer, LatLng> {

	private ParentActivity _activity;
	private Boolean _showLoader = true;
	private HomeActivity _homeActivity;
	private boolean _mapToZoom;
	private String _address;
	
	public GetLatLngFromAddressAsyn(HomeActivity home,Boolean isUsedOnUiThread, boolean mapToZoom, String address)
	{
		this._homeActivity = home;
		this._showLoader = isUsedOnUiThread;
		this._mapToZoom = mapToZoom;
	}
	
	public GetLatLngFromAddressAsyn(ParentActivity activity, Boolean isUsedOnUiThread, boolean mapToZoom)
	{
		this._activity = activity;
		this._showLoader = isUsedOnUiThread;
		this._mapToZoom = mapToZoom;
	}
	
	@Override
	protected void onPreExecute() {
		if(_activity!=null && !_activity.isFinishing()){
			if(Utility.isNetConnectionAvaialble(_activity)){
				if(_showLoader){
					UiUtility.showLoader(_activity,true);
				}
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
	protected LatLng doInBackground(String... params) {
		try{
			// Proceeds if either host is still alive, so a task built with only a HomeActivity
			// passes while _activity is null.
			if((_activity==null || _activity.isFinishing()) && (_homeActivity==null || _homeActivity.isFinishing())){
				return null;
			}
			_address = params[0];
			// Index 0 is read as latitude and index 1 as longitude; a short array or any exception
			// makes the result null, which is still passed to the host.
			double temp[] = GeoCoding.GeoCoding(_address);
			return new LatLng(temp[0], temp[1]);
		}catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(LatLng result) {
		super.onPostExecute(result);
		if(_showLoader){
			// Only the ParentActivity host could have shown a loader, so only it clears one.
			if(_activity!=null){
				UiUtility.cancelLoader();
			}
		}
		if(_activity!=null && !_activity.isFinishing()){
			_activity.gotAddressFromLatLng(result,_address, _mapToZoom);
		}else if(_homeActivity!=null && !_homeActivity.isFinishing()){
			_homeActivity.gotLatLngFromAddress(result,_address,_mapToZoom);
		}
	}
}
