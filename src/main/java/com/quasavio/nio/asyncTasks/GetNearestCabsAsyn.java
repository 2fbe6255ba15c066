/*
 * Fetches the cabs near a coordinate string from a web service in the background and gives the
 * parsed list to the activity. onPreExecute redirects to the error screen and cancels when
 * offline, otherwise it may show a loader. doInBackground calls the invoker, turns the stream into
 * text and parses it; every exception is swallowed, leaving the list null. onPostExecute always
 * closes a requested loader but forwards only a non-null list, so a failure shows the user nothing
 * further.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.nio.parser.GetNearestCabsParser;
import com.quasavio.nio.wsInvoker.GetNearestCabsInvoker;
import com.quasavio.objects.CabInfo;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.util.ArrayList;

public class GetNearestCabsAsyn extends
		AsyncTask<String, Integer, ArrayList<CabInfo>> {

	private Boolean _showLoader = true;
	private ParentActivity _activity;	
	private String _latLng;

	public GetNearestCabsAsyn(ParentActivity activity, String latLng,
			Boolean isUsedOUiThread) {
		_activity = activity;
		_latLng = latLng;
		_showLoader = isUsedOUiThread;
	}

	@Override
	protected void onPreExecute() {
		if (_activity != null && !_activity.isFinishing()) {
			if (!Utility.isNetConnectionAvaialble(_activity)) {
				Intent i = new Intent(_activity, ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
				cancel(true);
				return;
			}

			if (_showLoader)
				UiUtility.showLoader(_activity, true);
		}
		super.onPreExecute();
	}

	@Override
	protected ArrayList<CabInfo> doInBackground(String... params) {

		ArrayList<CabInfo> cabsList = null;
		try {
			// The activity can finish between onPreExecute and the start of the background work,
			// so it is checked again here.
			if (_activity == null || _activity.isFinishing())
				return null;

			GetNearestCabsParser parser = new GetNearestCabsParser();

			GetNearestCabsInvoker quasavioWebService = new GetNearestCabsInvoker(
					_latLng);
			InputStream stream = quasavioWebService.invokeWebService();

			// A null stream leaves cabsList null, which onPostExecute then ignores.
			if (stream != null) {
				String data = Utility
						.convertStreamToString(stream);

				cabsList = parser.parseData(data);
			}

		} catch (Exception e) {
		}

		return cabsList;
	}

	@Override
	protected void onPostExecute(ArrayList<CabInfo> result) {
		super.onPostExecute(result);
		if (_showLoader) {
			UiUtility.cancelLoader();
		}

		if (_activity != null && !_activity.isFinishing() && result != null) {
			_activity.gotNearestCabs(result);
		}
	}

}
