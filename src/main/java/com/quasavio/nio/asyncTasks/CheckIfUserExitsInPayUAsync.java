/*
 * Asks a web service whether a user with a given email and mobile exists at PayU, and hands the
 * JSON reply to a WalletFragment. doInBackground returns the raw response text. onPostExecute
 * parses it into a JSONObject and passes it to IsPayuExits. No connectivity check is made.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;

import com.privozo.android.ParentActivity;
import com.quasavio.fragments.WalletFragment;
import com.quasavio.nio.wsInvoker.CheckIfUserExitsInPayUWS;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckIfUserExitsInPayUAsync extends AsyncTask<String, Integer, String>
{

	private Boolean		_showLoader;
	private ParentActivity	_activity;
	WalletFragment _fragment;
	String refNumber;

	String payment_mode;

	public CheckIfUserExitsInPayUAsync(WalletFragment wb, boolean isUsedOUiThread)
	{
		this._showLoader = isUsedOUiThread;
		_fragment = wb;
		_activity = (ParentActivity) wb.getActivity();
	}

	@Override
	protected void onPreExecute()
	{
		if (_activity != null && !_activity.isFinishing() && _showLoader)
		{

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
	protected String doInBackground(String... params)
	{

		try
		{
			if (_activity != null && !_activity.isFinishing())
			{
				// execute must get the email first and the mobile second. A shorter array throws
				// and ends as a null result.
				String email = params[0];
				String mobile = params[1];
				CheckIfUserExitsInPayUWS checkIfUserExitsInPayUWS = new CheckIfUserExitsInPayUWS(email, mobile);

				InputStream inputStream = checkIfUserExitsInPayUWS.invokeWebService();
				if (inputStream != null)
				{
					return Utility.convertStreamToString(inputStream);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		if (_showLoader)
			UiUtility.cancelLoader();
		// A null result or a reply that is not valid JSON produces no callback and no message;
		// only the loader is hidden.
		if (result != null)
		{
			try
			{
				JSONObject jObj = new JSONObject(result);
				if(_fragment != null)
				_fragment.IsPayuExits(jObj);
				
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

	}
}
