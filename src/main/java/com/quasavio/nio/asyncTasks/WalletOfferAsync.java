/*
 * Fetches wallet offers for an offer string and delivers them to whichever fragment started the
 * task. Each constructor sets one of _fragment or _PaymentFragment, along with the activity taken
 * from that fragment. doInBackground calls WalletOfferWS and reads the reply. onPostExecute turns
 * the JSON array into WalletOfferParser objects with Gson and calls offerFromBackEnd on the
 * fragment that was set.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.privozo.android.ParentActivity;
import com.quasavio.fragments.ManualPaymentFragment;
import com.quasavio.fragments.WalletFragment;
import com.quasavio.nio.parser.WalletOfferParser;
import com.quasavio.nio.wsInvoker.WalletOfferWS;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WalletOfferAsync extends AsyncTask<String, Integer, String> {
	
	private ParentActivity _activity;
	private Boolean _showLoader;
	WalletFragment _fragment;
	ManualPaymentFragment _PaymentFragment;
	
	public WalletOfferAsync(WalletFragment walletFragment,boolean showLoader) {
		super();
		this._showLoader=showLoader;
		this._fragment=walletFragment;
		_activity = (ParentActivity) walletFragment.getActivity();
	}
	public WalletOfferAsync(ManualPaymentFragment paymentFragment,boolean showLoader) {
		super();
		this._showLoader=showLoader;
		this._PaymentFragment=paymentFragment;
		_activity = (ParentActivity) paymentFragment.getActivity();
	}
	
	@Override
	protected void onPreExecute() {

		// Only the loader depends on the activity check; doInBackground sends the request even
		// when the activity is null or finishing.
		if (_activity != null && !_activity.isFinishing()) {
			if (_showLoader) {
				UiUtility.showLoader(_activity, false);
			}
		}

		super.onPreExecute();
	}
	@Override
	protected String doInBackground(String... args) {
		String data = null;

		try {
			
				// The first argument is the only one read; calling execute with none throws inside
				// the try and yields a null result.
				String Offer = args[0];
				
				WalletOfferWS invoker = new WalletOfferWS(Offer);
				
				InputStream stream = invoker.invokeWebService();
				if (stream != null) {
					data = Utility.convertStreamToString(stream);
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (_showLoader) {
			UiUtility.cancelLoader();
		}
		if (result != null) {
			ArrayList<WalletOfferParser> walletOffer = null;
			try {
				Gson gson;
				GsonBuilder gsonBuilder = new GsonBuilder();
				gson = gsonBuilder.create();
				
				// The anonymous TypeToken subclass keeps the generic element type, which Gson
				// needs to build WalletOfferParser items rather than plain maps.
				Type listType = new TypeToken<List<WalletOfferParser>>() {
				}.getType();
				
				walletOffer = gson.fromJson(result, listType);
				// _fragment is checked first, but each constructor sets just one of the two
				// fields, so only one branch can match.
				if(_fragment!=null)
				_fragment.offerFromBackEnd(walletOffer);
				else if(_PaymentFragment!=null)
					_PaymentFragment.offerFromBackEnd(walletOffer);
				
			} catch (Exception e) {
				// A reply that is not a JSON array of offers fails in fromJson and is only
				// printed, so no fragment is called.
				e.printStackTrace();
			}

		}
	}
}
