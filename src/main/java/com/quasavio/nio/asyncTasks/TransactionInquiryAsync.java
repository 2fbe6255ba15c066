/*
 * Asks the server for a transaction's status and passes the "status" field to the activity.
 * doInBackground takes an id and a token, calls TransactionInquiryWSInvoker and reads the reply as
 * text. onPostExecute parses that text as JSON and calls transactionInquiryResponse. A null reply
 * or a JSON error ends the task without the callback.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;

import com.privozo.android.ParentActivity;
import com.quasavio.nio.wsInvoker.TransactionInquiryWSInvoker;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionInquiryAsync extends AsyncTask<String, Integer, String> {
	private ParentActivity _activity;
	private Boolean _showLoader = false;

	public TransactionInquiryAsync(ParentActivity activity,
			Boolean isActionToBePerformedonOuiThread) {
		super();
		this._activity = activity;
			_showLoader = isActionToBePerformedonOuiThread;
		
	}

	@Override
	protected void onPreExecute() {

		if (_activity != null && !_activity.isFinishing()) {
			if (_showLoader)
			{
				UiUtility.showLoader(_activity, true);
			}
		}

		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		if (_showLoader) {
			UiUtility.cancelLoader();
		}
		super.onCancelled();
	};

	@Override
	protected String doInBackground(String... args) {
		String data = null;

		try {
			if (_activity != null && !_activity.isFinishing()) {
				// Arguments are positional, id then token; fewer than two throws inside the try,
				// giving a null result and no callback.
				String id = args[0];
				String token = args[1];

					TransactionInquiryWSInvoker invoker = new TransactionInquiryWSInvoker(id, token);

					InputStream stream = invoker.invokeWebService();
					// A null stream leaves data null, which onPostExecute treats as no reply.
					if (stream != null) {
						data = Utility.convertStreamToString(stream);
					}
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
		return data;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (_showLoader)
		{
			UiUtility.cancelLoader();
		}

		if (result != null) {

			try {

				JSONObject jObj = new JSONObject(result);
				// getString throws JSONException when "status" is absent, which the catch below
				// absorbs, so the activity is not called.
				String status = jObj.getString("status");

				_activity.transactionInquiryResponse(status);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			

		}
	}

}
