/*
 * Sends a traffic-alert subscription for a QuasavioTrip in the background. When offline,
 * onPreExecute sends the user to ErrorScreenActivity, finishes the activity and cancels the task;
 * otherwise it may show a loader. doInBackground reads the stored mobile number and posts it with
 * the trip through SubscribeTrafficAlertsWSInvoker, only logging the reply. onPostExecute or
 * onCancelled then dismisses the loader when _showLoader is set.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.application.logger.Log;
import com.quasavio.nio.wsInvoker.SubscribeTrafficAlertsWSInvoker;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

public class SubscribeTrafficAsync extends AsyncTask<String, Integer, String>
{
	private ParentActivity	_activity;
	private QuasavioTrip		taxiGpTrip;
	/**
	 * Governs both showing and dismissing the loader; the constructor always overwrites this
	 * default with its third argument.
	 */
	private Boolean			_showLoader	= true;

	public SubscribeTrafficAsync(ParentActivity activity, QuasavioTrip obj, Boolean isUsedOUiThread)
	{
		_activity = activity;
		taxiGpTrip = obj;
		_showLoader = isUsedOUiThread;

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
				// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so
				// the finished activity gets no result callback.
				cancel(true);
				return;
			}
			else if (_showLoader)
			{
				UiUtility.showLoader(_activity, false);
			}
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled()
	{
		// The loader is dismissed whenever _showLoader is set, including the offline path where
		// onPreExecute returned before showing one.
		if (_showLoader)
		{
			UiUtility.cancelLoader();
		}
		super.onCancelled();
	}

	@Override
	protected String doInBackground(String... params)
	{
		String data = null;

		try
		{
			if (_activity != null && !_activity.isFinishing())
			{

				// A missing stored number reads as "" and is still sent to the invoker.
				String mobileNumber = SharedPreferenceConnector.readString(_activity, "mobileNos", "");
				SubscribeTrafficAlertsWSInvoker invoker = new SubscribeTrafficAlertsWSInvoker(taxiGpTrip,mobileNumber);
				Log.i("SubscribeAlerts",Utility.convertStreamToString(invoker.invokeWebService()));
			}
		}
		catch (Exception e)
		{
			// A failed request is only printed; the task still completes through onPostExecute.
			e.printStackTrace();
		}
		return data;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		if (_showLoader)
		{
			UiUtility.cancelLoader();
		}

		if (_activity != null && !_activity.isFinishing())
		{
			if (_activity != null && !_activity.isFinishing())
			{
				if (result != null && !result.isEmpty())
				{
				}
			}
		}
	}
}
