/*
 * Books a taxi for a QuasavioTrip through BookTaxiWSInvoker after filling in whatever the trip
 * lacks. Missing pickup or drop coordinates come first from the RecentTable cache, which the
 * constructor opens. Otherwise they come from GeoCoding, and its answers are written back to that
 * cache. A trip without a guest user gets the shared QuasavioUser filled from preferences.
 * CommonParser parses the server reply, and onPostExecute reports a booking id, a server message
 * or a generic error to the ParentActivity.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.DBHelper.preferences;
import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.application.logger.Log;
import com.quasavio.database.RecentTable;
import com.quasavio.databaseObj.RecentTableObject;
import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.nio.wsInvoker.BookTaxiWSInvoker;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.util.ArrayList;

import thirdParty.geoCoding.google.GeoCoding;

public class BookTaxiAsync extends AsyncTask<String, Integer, CommonParserObj>
{
	private ParentActivity _activity;
	/**
	 * When false, no loader is shown or cancelled in any callback; the network check in
	 * onPreExecute still runs.
	 */
	private Boolean _showLoader = true;
	QuasavioTrip obj;

	RecentTable recenttable;

	public BookTaxiAsync(ParentActivity activity, QuasavioTrip obj, Boolean isUsedOUiThread)
	{
		this._activity = activity;
		_showLoader = isUsedOUiThread;
		this.obj = obj;
		// The table stays open for the life of the task because doInBackground reads, updates and
		// inserts through it.
		recenttable = new RecentTable(activity);
		recenttable.open();

	}

	@Override
	protected void onPreExecute()
	{

		if (_activity != null && !_activity.isFinishing())
		{
			if (!Utility.isNetConnectionAvaialble(_activity))
			{
				Intent i = new Intent(_activity, ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
				// The return skips both the loader and super.onPreExecute. After cancel(true) the
				// framework delivers onCancelled rather than onPostExecute.
				cancel(true);
				return;
			}
			if (_showLoader)
				UiUtility.showLoader(_activity, false);
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled()
	{

		// Pairs with the loader shown in onPreExecute, so a cancelled task does not leave it on
		// screen.
		if (_showLoader)
			UiUtility.cancelLoader();
		super.onCancelled();
	}

	private void insertAddressIntoRecentTable(String areaName, double lat, double lng)
	{
		RecentTableObject recentTableObj = new RecentTableObject(areaName, lat, lng);
		recenttable.insertIntoTable(recentTableObj);
	}

	/**
	 * Returns the cached coordinate string for an address. It returns null when the cache has no
	 * non-empty entry or the lookup throws, so callers fall back to geocoding.
	 */
	private String getLatLngFromLocal(String address)
	{
		try
		{
			String latLng = recenttable.getLatLng(address);

			if (latLng != null && !latLng.equals(""))
				return latLng;
		} catch (Exception e)
		{
			Log.e("getLatLngFromLocal", e);
		}
		return null;

	}

	@Override
	protected CommonParserObj doInBackground(String... params)
	{
		try
		{
			if (_activity != null && !_activity.isFinishing())
			{
				// Both areas have their cache timestamps touched before any lookup, whether or not
				// the trip already has coordinates.
				recenttable.updateTimeStamp(obj.getPickupArea());
				recenttable.updateTimeStamp(obj.getDropArea());
				// Coordinates already on the trip are used as they are; only a null or empty value
				// starts the cache-then-geocode lookup.
				if (obj.getPickupLatLng() == null || obj.getPickupLatLng().equals(""))
				{
					String srcLatLng = getLatLngFromLocal(obj.getPickupArea());
					// A cached "0,0" is treated like a miss and geocoded again. If GeoCoding
					// returns null, the pickup stays empty and the booking is still sent.
					if (srcLatLng == null || srcLatLng.equals("0,0"))
					{
						// Element 0 is passed as the latitude and element 1 as the longitude, both
						// to the cache insert and to convertLatLngToString.
						double[] tempLatLng = GeoCoding.GeoCoding(obj.getPickupArea());
						if (tempLatLng != null)
						{
							insertAddressIntoRecentTable(obj.getPickupArea(), tempLatLng[0], tempLatLng[1]);
							String fromLatLong = Utility.convertLatLngToString(tempLatLng[0], tempLatLng[1]);
							obj.setPickupLatLng(fromLatLong);
						}
					} else
					{
						obj.setPickupLatLng(srcLatLng);
					}
				}

				// Same cache-then-geocode steps as for the pickup, applied to the drop area.
				if (obj.getDropLatLng() == null || obj.getDropLatLng().equals(""))
				{
					String destLatLng = getLatLngFromLocal(obj.getDropArea());
					if (destLatLng == null || destLatLng.equals("0,0"))
					{
						double[] tempLatLng = GeoCoding.GeoCoding(obj.getDropArea());
						if (tempLatLng != null)
						{
							insertAddressIntoRecentTable(obj.getDropArea(), tempLatLng[0], tempLatLng[1]);
							String toLatLong = Utility.convertLatLngToString(tempLatLng[0], tempLatLng[1]);
							obj.setDropLatLng(toLatLong);
						}

					} else
					{
						obj.setDropLatLng(destLatLng);
					}
				}
				QuasavioUser user = obj.getGuestUser();
				if (user == null)
				{
					// Without a guest user the booking uses the shared QuasavioUser instance, filled
					// from saved preferences. Each missing value becomes "".
					user = QuasavioUser.getInstance();
					String name = SharedPreferenceConnector.readString(_activity, "nameOfUser", "");
					String no = SharedPreferenceConnector.readString(_activity, "mobileNos", "");
					String email = SharedPreferenceConnector.readString(_activity, SharedPreferenceConnector.Email_ID, "");
					String jPrevNo = SharedPreferenceConnector.readString(_activity, "jetPrivilegeNo", "");
					user.setName(name);
					user.setMobile(no);
					user.setEmail(email);
					user.setJetPrivilegeNo(jPrevNo);
					preferences pref = new preferences(_activity);
					// Only the first cell of each selection is used. The row with id 3 supplies
					// the corporate code, and the row with id 4 overwrites the jetPrivilegeNo read
					// from preferences above. A missing row sets the field to "".
					ArrayList<ArrayList<String>> corpcodeArrayLists = pref.select("value", "id", "3", null, null);
					ArrayList<ArrayList<String>> corppassArrayLists = pref.select("value", "id", "4", null, null);
					if (corpcodeArrayLists.size() > 0)
					{
						user.setCorporateCode(corpcodeArrayLists.get(0).get(0));
					} else
					{
						user.setCorporateCode("");
					}
					if (corppassArrayLists.size() > 0)
					{
						user.setJetPrivilegeNo(corppassArrayLists.get(0).get(0));
					} else
					{
						user.setJetPrivilegeNo("");
					}
					obj.setGuestUser(user);
				}
				CommonParser parser = new CommonParser();
				BookTaxiWSInvoker bookingTaxiWSInvoker = new BookTaxiWSInvoker(obj);
				// A null stream skips parsing, so the method returns null and onPostExecute shows
				// the generic error.
				InputStream inputStream = bookingTaxiWSInvoker.invokeWebService();
				if (inputStream != null)
				{
					String data = Utility.convertStreamToString(inputStream);
					Log.i("BookTaxiAsync", "Taxi: " + data);
					return parser.parseData(data);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.e("Booking Error", e.toString());
		}
		return null;
	}

	@Override
	protected void onPostExecute(CommonParserObj result)
	{
		super.onPostExecute(result);
		if (_showLoader)
			UiUtility.cancelLoader();
		// The activity checks come before the result check, so a finishing activity gets no
		// booking callback.
		if (_activity != null && !_activity.isFinishing() && result != null)
		{
			// Non-empty data is the booking id. For data "4711", gotTaxiBookingCallback receives
			// "4711" and the toast reads "Booking request confirmed,BookingId:4711". Without data,
			// a non-empty InfoMsg is shown as an Alert dialog; otherwise the generic error toast
			// appears.
			if (result.getData() != null && !result.getData().equals(""))
			{
				_activity.gotTaxiBookingCallback(result.getData());
				UiUtility.showToastMessageToUser(_activity, "Booking request confirmed," + "BookingId:" + result.getData());
				// TRAFFIC is set to "YES" only after a confirmed booking.
				SharedPreferenceConnector.writeString(_activity, SharedPreferenceConnector.TRAFFIC, "YES");

			} else if (result.getInfoMsge() != null && !result.getInfoMsge().equals(""))
			{
				UiUtility.showDialog(_activity, "Alert", result.getInfoMsge());
			} else
			{
				UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(
						R.string.error_some_error_occured));
			}
		} else
		{
			// Reached on a null result or a finishing activity.
			UiUtility.showToastMessageToUser(_activity, _activity.getResources().getString(
					R.string.error_some_error_occured));
		}

	}
}
