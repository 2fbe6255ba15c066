/*
 * Sends a changed trip to the modify-booking web service after filling in missing pickup and drop
 * coordinates and the guest user. The constructor opens a RecentTable of cached addresses.
 * doInBackground uses it to refresh timestamps, look up coordinates and store newly geocoded ones.
 * onPreExecute cancels into the error screen when offline. onPostExecute passes non-empty data to
 * modifyTaxiBookingCallback, shows a non-empty info message in an alert, and otherwise shows a
 * generic error toast.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.application.logger.Log;
import com.quasavio.database.RecentTable;
import com.quasavio.databaseObj.RecentTableObject;
import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.nio.wsInvoker.ModifyBookingWSInvoker;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

import thirdParty.geoCoding.google.GeoCoding;

public class ModifyBookingAsync extends
		AsyncTask<String, Integer, CommonParserObj> {
	private ParentActivity _activity;
	private Boolean _showLoader = true;
	private QuasavioTrip taxiGpTrip;
	/**
	 * Starts as a fresh trip, but doInBackground replaces it with the caller's trip before any
	 * use.
	 */
	QuasavioTrip obj=new QuasavioTrip();
	RecentTable recenttable;
	

	public ModifyBookingAsync(ParentActivity activity,
			QuasavioTrip obj, Boolean isUsedOUiThread) {
		super();
		this._activity = activity;
		this._showLoader = isUsedOUiThread;
		this.taxiGpTrip = obj;
		// The table is opened here so it is ready before doInBackground reads and writes it.
		this.recenttable = new RecentTable(activity);
		this.recenttable.open();
	}

	@Override
	protected void onPreExecute() {
		if (_activity!=null && !_activity.isFinishing()) {			
			if (Utility.isNetConnectionAvaialble(_activity)) {
				if (_showLoader)
					UiUtility.showLoader(_activity, true);
			} else {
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
	protected void onCancelled(){
		if(_showLoader)
			UiUtility.cancelLoader();
		super.onCancelled();
	}
	
	
	private void insertAddressIntoRecentTable(String areaName, double lat,
			double lng) {
		RecentTableObject recentTableObj = new RecentTableObject(areaName, lat,
				lng);
		recenttable.insertIntoTable(recentTableObj);
	}
	
	
	/**
	 * Returns the cached coordinate string for an address. It returns null when the entry is
	 * missing or empty, or when the lookup throws, and callers treat null the same as "0,0".
	 */
	private String getLatLngFromLocal(String address) {
		try {
			String latLng = recenttable.getLatLng(address);
			if (latLng != null && !latLng.equals(""))
				return latLng;
		} catch (Exception e) {
			Log.e("getLatLngFromLocal", e);
		}
		return null;
	}
	

	@Override
	protected CommonParserObj doInBackground(String... params) {
		try {
			if (_activity!=null && !_activity.isFinishing()) {
				// obj now refers to the caller's QuasavioTrip. Coordinates and the guest user set
				// below are written into that same object.
				obj = taxiGpTrip;
				obj.setBookingId(obj.getBookingId());
				
				// Both areas get their timestamps bumped before any coordinates are resolved, even
				// when the trip already carries coordinates.
				recenttable.updateTimeStamp(obj.getPickupArea());
				recenttable.updateTimeStamp(obj.getDropArea());
				
				// get lat lng from the local table, falling back to geocoding
				if(obj.getPickupLatLng() == null || obj.getPickupLatLng().equals(""))
				{
					String srcLatLng = getLatLngFromLocal(obj.getPickupArea());
					
					// A cached "0,0" counts as missing, so the pickup is geocoded and the result
					// is cached. If geocoding returns null, the pickup coordinates stay empty and
					// the request is still sent.
					if (srcLatLng == null || srcLatLng.equals("0,0")) {
						double[] tempLatLng = GeoCoding.GeoCoding(obj.getPickupArea());
						if (tempLatLng != null) {
							insertAddressIntoRecentTable(obj.getPickupArea(),tempLatLng[0], tempLatLng[1]);
							String fromLatLong = Utility.convertLatLngToString(tempLatLng[0], tempLatLng[1]);
							obj.setPickupLatLng(fromLatLong);
						}
					}
					else{
						obj.setPickupLatLng(srcLatLng);
					}
				}
				
				if (obj.getDropLatLng() == null || obj.getDropLatLng().equals("")) {
					String destLatLng = getLatLngFromLocal(obj.getDropArea());
					
					// Same lookup order as the pickup: local cache first, then geocoding when the
					// entry is null or "0,0". A successful geocode is inserted into the table.
					if (destLatLng == null || destLatLng.equals("0,0")) {
						double[] tempLatLng = GeoCoding.GeoCoding(obj.getDropArea());
						if (tempLatLng != null) {
							insertAddressIntoRecentTable(obj.getDropArea(),tempLatLng[0], tempLatLng[1]);
							String toLatLong = Utility.convertLatLngToString(tempLatLng[0], tempLatLng[1]);
							obj.setDropLatLng(toLatLong);
						}
					}					
					else{
						obj.setDropLatLng(destLatLng);
					}
				}
				
				// Without a guest user, the trip gets the user from QuasavioUser.getInstance filled
				// from saved preferences. Any missing preference becomes an empty string.
				QuasavioUser user = obj.getGuestUser() ; 
				if(user==null){
						user = QuasavioUser.getInstance();
						String name =SharedPreferenceConnector.readString(_activity, "nameOfUser", "");
						String no =SharedPreferenceConnector.readString(_activity, "mobileNos", "");
						String email =SharedPreferenceConnector.readString(_activity, SharedPreferenceConnector.Email_ID, "");
						String jPrevNo =SharedPreferenceConnector.readString(_activity, "jetPrivilegeNo", "");
						user.setName(name);
						user.setMobile(no);
						user.setEmail(email);
						user.setJetPrivilegeNo(jPrevNo);			

						obj.setGuestUser(user);
				}
				
				CommonParser parser = new CommonParser();
				ModifyBookingWSInvoker invoker = new ModifyBookingWSInvoker(obj);
				InputStream inputStream = invoker.invokeWebService();
				if (inputStream != null) {
					String data =Utility.convertStreamToString(inputStream);					
					Log.i("ModifyBookingAsync", "Taxi: " + data);
					// The parsed object is returned directly. A null stream, a finishing activity
					// or any exception falls through to null.
					return parser.parseData(data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(CommonParserObj result) {
		super.onPostExecute(result);
		if(_showLoader)
			UiUtility.cancelLoader();
		if (_activity!=null && !_activity.isFinishing()) {
			// A null result, meaning no response or a failure in doInBackground, gets the generic
			// error toast.
			if (result != null) {
				Log.i("ModifyTaxiBookingAsyn", "Got the data: " + result.getData() + " " + result.getInfoMsge());
				if (result.getData() != null && !result.getData().equals("")) {
					_activity.modifyTaxiBookingCallback(result.getData());
				}else if(result.getInfoMsge()!=null && !result.getInfoMsge().equals("")){
					UiUtility.showDialog(_activity, "Alert",result.getInfoMsge());
				}
				else{
					UiUtility.showToastMessageToUser(_activity,_activity.getResources().getString(R.string.error_some_error_occured));
				}
			}else{
				UiUtility.showToastMessageToUser(_activity,_activity.getResources().getString(R.string.error_some_error_occured));
			}
		}else{
			UiUtility.showToastMessageToUser(_activity,_activity.getResources().getString(R.string.error_some_error_occured));
		}
	}
}
