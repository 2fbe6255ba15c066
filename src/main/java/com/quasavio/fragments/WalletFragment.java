package com.quasavio.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.DBHelper.preferences;
import com.magnet.android.mms.MagnetMobileClient;
import com.privozo.android.FreechargeAddMoneyActivity;
import com.privozo.android.FreechargeOTP;
import com.privozo.android.MPesaAddMoneyActivity;
import com.privozo.android.PaytmAddMoneyActivity;
import com.privozo.android.PayuAddMoneyActivity;
import com.privozo.android.PayuOTP;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.asyncTasks.CheckIfUserExitsInPayUAsync;
import com.quasavio.nio.asyncTasks.GetCabMilesAsync;
import com.quasavio.nio.asyncTasks.WalletOfferAsync;
import com.quasavio.nio.controller.api.TabCabBooking;
import com.quasavio.nio.controller.api.TabCabBookingFactory;
import com.quasavio.nio.model.beans.PaytmsigninotpRequest;
import com.quasavio.nio.model.beans.PaytmsigninotpResult;
import com.quasavio.nio.model.beans.PaytmvalidateotpRequest;
import com.quasavio.nio.model.beans.PaytmvalidateotpResult;
import com.quasavio.nio.parser.WalletOfferParser;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The wallet menu (drawer row "My wallet"): the TAB miles balance, the wallet offers, a row for
 * each wallet (its sign-in or its add-money screen), paying a trip from a wallet and the
 * transaction history. A cab number given to the home screen ("Saathi") goes on to the wallets.
 */
public class WalletFragment extends Fragment implements View.OnClickListener {

	private View _view;
	private TextView tabMiles_TV, offers_TV;
	private String cabNo;
	private EditText paytmOtp_ET;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_view = inflater.inflate(R.layout.fragment_wallet, container, false);
		tabMiles_TV = (TextView) _view.findViewById(R.id.tab_miles_TV);
		offers_TV = (TextView) _view.findViewById(R.id.wallet_offers_TV);
		int[] rows = {R.id.wallet_citrus, R.id.wallet_paytm, R.id.wallet_payu, R.id.wallet_freecharge, R.id.wallet_atom,
				R.id.wallet_mpesa, R.id.wallet_pay_trip, R.id.wallet_history};
		for (int row : rows) {
			_view.findViewById(row).setOnClickListener(this);
		}
		cabNo = getActivity().getIntent().getStringExtra("Saathi");
		// Opened from the menu, no wallet screen returns to a trip payment.
		SharedPreferenceConnector.FROM_WHERE = "";
		SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.FROM_WHERE, "");

		String mobile = SharedPreferenceConnector.readString(getActivity(), "mobileNos", "");
		new GetCabMilesAsync(this, false).execute(mobile);
		new WalletOfferAsync(this, false).execute("");
		return _view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.wallet_citrus:
				show(new CitrusWalletFragment());
				break;
			case R.id.wallet_atom:
				show(new AtomWalletFragment());
				break;
			case R.id.wallet_pay_trip:
				show(new ManualPaymentFragment());
				break;
			case R.id.wallet_history:
				show(new TransactionListFragment());
				break;
			case R.id.wallet_payu:
				new CheckIfUserExitsInPayUAsync(this, true).execute(
						SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.Email_ID, ""),
						SharedPreferenceConnector.readString(getActivity(), "mobileNos", ""));
				break;
			case R.id.wallet_freecharge:
				open(token("freecharge_access_token") == null ? FreechargeOTP.class : FreechargeAddMoneyActivity.class);
				break;
			case R.id.wallet_paytm:
				if (token("access_token") == null) {
					paytmSignIn();
				} else {
					open(PaytmAddMoneyActivity.class);
				}
				break;
			case R.id.wallet_mpesa:
				open(MPesaAddMoneyActivity.class);
				break;
			default:
				break;
		}
	}

	private void show(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
	}

	private void open(Class<?> screen) {
		Intent i = new Intent(getActivity(), screen);
		i.putExtra("Saathi", cabNo);
		startActivity(i);
	}

	/** A wallet's access token kept in the preferences table, null if the user has not signed in. */
	private String token(String key) {
		ArrayList<ArrayList<String>> rows = new preferences(getActivity()).select("value", "key", key, null, null);
		return rows.isEmpty() ? null : rows.get(0).get(0);
	}

	/** {"status":"SUCCESSFUL","data":{"GetTabmilesResult":".."}} */
	public void CabMilesWalletResponse(JSONObject jObj) {
		JSONObject data = jObj.optJSONObject("data");
		if ("SUCCESSFUL".equals(jObj.optString("status")) && data != null) {
			tabMiles_TV.setText(data.optString("GetTabmilesResult"));
		}
	}

	/** {"data":".."} for a PayU user, {"data":null,"InfoMsg":".."} for a new one, who signs up by OTP. */
	public void IsPayuExits(JSONObject jObj) {
		open(jObj.isNull("data") ? PayuOTP.class : PayuAddMoneyActivity.class);
	}

	public void offerFromBackEnd(ArrayList<WalletOfferParser> offers) {
		StringBuilder text = new StringBuilder();
		for (WalletOfferParser offer : offers) {
			text.append(offer.getOffername()).append(" (").append(offer.getOffercode()).append("): ")
					.append(offer.getOfferdescription()).append(", till ").append(offer.getOffervalidtodate()).append('\n');
		}
		offers_TV.setText(text.toString().trim());
	}

	/**
	 * Paytm sign-in by OTP: the mobile number gets an OTP (filled in from the SMS when it comes),
	 * which is exchanged for the access token that the Paytm screen reads from the preferences
	 * table.
	 */
	private void paytmSignIn() {
		final EditText mobile_ET = new EditText(getActivity());
		mobile_ET.setInputType(InputType.TYPE_CLASS_PHONE);
		mobile_ET.setText(SharedPreferenceConnector.readString(getActivity(), "mobileNos", ""));
		new AlertDialog.Builder(getActivity()).setTitle("Paytm").setMessage(R.string.hint_mobile).setView(mobile_ET)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (AccountUtility.validateMobileNos(mobile_ET.getText().toString())) {
							new PaytmAsync().execute(mobile_ET.getText().toString());
						} else {
							UiUtility.showToastMessageToUser(getActivity(), R.string.error_invalid_mobilenos);
						}
					}
				}).setNegativeButton(R.string.Cancel, null).show();
	}

	private void askPaytmOtp(final String state) {
		paytmOtp_ET = new EditText(getActivity());
		paytmOtp_ET.setInputType(InputType.TYPE_CLASS_NUMBER);
		final BroadcastReceiver sms = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				paytmOtp_ET.setText(intent.getStringExtra("otp"));
			}
		};
		getActivity().registerReceiver(sms, new IntentFilter("paytm_otp"));
		new AlertDialog.Builder(getActivity()).setTitle("Paytm OTP").setView(paytmOtp_ET)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new PaytmAsync().execute(paytmOtp_ET.getText().toString(), state);
					}
				}).setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						getActivity().unregisterReceiver(sms);
					}
				}).show();
	}

	/** (mobile): asks for an OTP and gives its state; (otp, state): gives the access token. */
	private class PaytmAsync extends AsyncTask<String, Integer, Object> {
		private boolean validate;

		@Override
		protected void onPreExecute() {
			UiUtility.showLoader(getActivity(), false);
		}

		@Override
		protected Object doInBackground(String... params) {
			validate = params.length == 2;
			try {
				TabCabBooking api = new TabCabBookingFactory(MagnetMobileClient.getInstance(getActivity())).obtainInstance();
				if (validate) {
					return api.paytmvalidateotp("Basic YOUR_PAYTM_CLIENT_AUTHORIZATION", new PaytmvalidateotpRequest.PaytmvalidateotpRequestBuilder()
							.otp(params[0]).state(params[1]).build(), null).get();
				}
				return api.paytmsigninotp(new PaytmsigninotpRequest.PaytmsigninotpRequestBuilder().clientId("YOUR_PAYTM_CLIENT_ID")
						.email(SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.Email_ID, ""))
						.phone(params[0]).responseType("token").scope("paytm").build(), null).get();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			UiUtility.cancelLoader();
			if (getActivity() == null) {
				return;
			}
			if (result instanceof PaytmsigninotpResult) {
				PaytmsigninotpResult sent = (PaytmsigninotpResult) result;
				UiUtility.showToastMessageToUser(getActivity(), sent.getMessage());
				if ("SUCCESS".equals(sent.getStatus())) {
					askPaytmOtp(sent.getState());
				}
			} else if (result instanceof PaytmvalidateotpResult) {
				preferences pref = new preferences(getActivity());
				pref.delete("key", "access_token");
				pref.insert(11, "access_token", ((PaytmvalidateotpResult) result).getAccess_token());
				open(PaytmAddMoneyActivity.class);
			} else {
				UiUtility.showToastMessageToUser(getActivity(), validate ? "Invalid OTP" : getString(R.string.error_some_error_occured));
			}
		}
	}
}
