/*
 * Loads a page of transaction history for a mobile number and passes it to a fragment as either
 * the first page or a later one. execute must get the mobile number at params[0] and the count at
 * params[1]. The connectivity check and loader only run when a loader is requested. onCancelled
 * closes the loader when the task is cancelled after it was shown. onPostExecute chooses the
 * fragment callback from firstLoad, and shows an error toast when the result is null.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.fragments.TransactionListFragment;
import com.quasavio.nio.parser.GetTransactionHistoryParser;
import com.quasavio.nio.wsInvoker.GetTransactionHistoryWSInvoker;
import com.quasavio.objects.TransactionDetails;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.util.List;

public class GetTransactionHistoryAsync extends AsyncTask<String, Integer, List<TransactionDetails>> {

	private Boolean _showLoader = true;
	private ParentActivity _activity;
	private TransactionListFragment _fragment;
	private Boolean firstLoad;

	public GetTransactionHistoryAsync(TransactionListFragment fragment, ParentActivity activity,
			Boolean isUsedOUiThread, Boolean isFirstLoad) {
		_fragment= fragment;
		_activity = activity;
		_showLoader = isUsedOUiThread;
		firstLoad = isFirstLoad; 
	}

	@Override
	protected void onPreExecute() {
		
		// With _showLoader false neither the connectivity check nor the loader runs, so an offline
		// request goes straight to the network, returns null and ends in the error toast.
		if (_activity != null && !_activity.isFinishing() && _showLoader) {

			if (!Utility.isNetConnectionAvaialble(_activity)) {
				// No internet connectivity error screen
				Intent i = new Intent(_activity, ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
				cancel(true);
				return;
			}

			UiUtility.showLoader(_activity, false);
		}
		super.onPreExecute();
	}

	/**
	 * Cancellation skips onPostExecute, so without this override a visible loader would stay on
	 * screen.
	 */
	@Override
	protected void onCancelled() {
		if(_showLoader)
			UiUtility.cancelLoader();
		super.onCancelled();
	}
	
	@Override
	protected List<TransactionDetails> doInBackground(String... params) {

		List<TransactionDetails> transList = null;
		
		try {
			if (_activity == null || _activity.isFinishing())
				return null;

			// Fewer than two params throws here; the catch below turns that into a null result and
			// the error toast.
			String mobileNo = params[0];
			String count = params[1];
			
			GetTransactionHistoryParser parser = new GetTransactionHistoryParser();

			GetTransactionHistoryWSInvoker quasavioWebService = new GetTransactionHistoryWSInvoker(mobileNo, count);
			InputStream stream = quasavioWebService.invokeWebService();

			if (stream != null) {
				String data = Utility
						.convertStreamToString(stream);
				transList = parser.parse(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return transList;
	}

	@Override
	protected void onPostExecute(List<TransactionDetails> result) {
		super.onPostExecute(result);

		if (_showLoader)
			UiUtility.cancelLoader();

		if (result != null) {
				// firstLoad decides whether the list replaces the displayed items (gotAllBookings)
				// or extends them (gotNextBookings).
				if (firstLoad)
					_fragment.gotAllBookings(result);
				else
					_fragment.gotNextBookings(result);
		} else {
			// _activity is not null-checked on this path.
			UiUtility.showToastMessageToUser(_activity,
					_activity.getResources().getString(
							R.string.error_some_error_occured));
		}
	}

}
