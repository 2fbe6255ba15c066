/*
 * Cancels a taxi booking through CancelTaxiBookingWSInvoker. When the server answers with data, it
 * stores the new status in BookingTable and returns the user to HomeActivity. The task can start
 * from a ParentActivity or from a BookingListFragment, whose activity is then used for every UI
 * step. Which one was given decides who gets the cancelledBookedTaxi callback. onPreExecute checks
 * connectivity, doInBackground sends the request and parses it with CommonParser, and
 * onPostExecute acts on the parsed data or InfoMsg.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.HomeActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.application.logger.Log;
import com.quasavio.database.BookingTable;
import com.quasavio.fragments.BookingListFragment;
import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.nio.wsInvoker.CancelTaxiBookingWSInvoker;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

public class CancelTaxiBookingAsyn extends AsyncTask<String, Integer, CommonParserObj>
{
	private ParentActivity _activity;
	private BookingListFragment _fragment;
	private QuasavioTrip quasaVioTrip;
	private Boolean _showLoader;

	public CancelTaxiBookingAsyn(ParentActivity activity, QuasavioTrip obj, Boolean isUsedOUiThread)
	{
		this._activity = activity;

		this.quasaVioTrip = obj;
		this._showLoader = isUsedOUiThread;
	}

	public CancelTaxiBookingAsyn(BookingListFragment myBookingListFragment, QuasavioTrip quasavioTrip, boolean isUsedOUiThread)
	{
		this._fragment = myBookingListFragment;
		quasaVioTrip = quasavioTrip;
		this._showLoader = isUsedOUiThread;
		// The activity is read from the fragment when the task is built, so the fragment must
		// already be attached.
		_activity = (ParentActivity) _fragment.getActivity();
	}

	@Override
	protected void onPreExecute()
	{
		// With no activity or a finishing one, the network check and loader are skipped, but the
		// request still runs.
		if (_activity != null && !_activity.isFinishing())
		{
			if (!Utility.isNetConnectionAvaialble(_activity))
			{
				Intent i = new Intent(_activity, ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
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
		if (_showLoader)
			UiUtility.cancelLoader();
		super.onCancelled();
	}

	@Override
	protected CommonParserObj doInBackground(String... params)
	{

		try
		{
			// An exception or a null stream yields null, and onPostExecute then only hides the
			// loader.
			CommonParser parser = new CommonParser();
			CancelTaxiBookingWSInvoker cancelTaxiBookingWSInvoker = new CancelTaxiBookingWSInvoker(quasaVioTrip);
			InputStream inputStream = cancelTaxiBookingWSInvoker.invokeWebService();
			if (inputStream != null)
			{
				String data = Utility.convertStreamToString(inputStream);

				return parser.parseData(data);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(CommonParserObj result)
	{
		super.onPostExecute(result);
		if (_showLoader)
			UiUtility.cancelLoader();
		if ((_activity != null) && result != null)
		{
			Log.i("CancelTaxiBookingAsyn", "Got the data: " + result.getData() + " " + result.getInfoMsge());
			if (result.getData() != null)
			{
				Log.i("Cancell booking", result.getData());
				String status = result.getData();
				// Any non-null data takes this path. "cancelled" in any letter case becomes "Job
				// has been cancelled."; other values are stored unchanged as the trip status.
				if (result.getData().equalsIgnoreCase("CANCELLED"))
				{
					status = "Job has been cancelled.";
				}
				quasaVioTrip.setTripStatus(status);
				// The table is opened and closed around one status update.
				BookingTable bookingTable = new BookingTable(_activity);
				bookingTable.open();
				bookingTable.updateStatusIntoTable(quasaVioTrip);
				bookingTable.close();
				UiUtility.showToastMessageToUser(_activity, "As requested, your Booking has been cancelled");
				// Resets the shared address selection to the pickup field before HomeActivity
				// starts.
				SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
				Intent i = new Intent(_activity, HomeActivity.class);
				_activity.startActivity(i);
				_activity.finish();
				// finish() only schedules the end of the activity, so the callback below still
				// reaches it. The fragment receives the whole trip; the activity receives only the
				// status text.
				if (_fragment != null)
					_fragment.cancelledBookedTaxi(quasaVioTrip);
				else
					_activity.cancelledBookedTaxi(status);

			} else
			if (result.getInfoMsge() != null)
			{
				// Unlike the data path, this starts HomeActivity without finishing the current
				// activity or updating BookingTable.
				UiUtility.showDialog(_activity, "Alert", result.getInfoMsge());
				Intent i = new Intent(_activity, HomeActivity.class);
				_activity.startActivity(i);
			}
		} else
		{
			if(_activity != null && !_activity.isFinishing())
			{
			}
		}

	}
}
