package com.quasavio.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privozo.android.FreechargeOTP;
import com.privozo.android.HomeActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.PayuOTP;
import com.privozo.android.R;
import com.DBHelper.preferences;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.asyncTasks.GetCabMilesAsync;
import com.quasavio.nio.asyncTasks.ManualPaymentAsync;
import com.quasavio.nio.asyncTasks.WalletOfferAsync;
import com.quasavio.nio.parser.WalletOfferParser;
import com.quasavio.utility.UiUtility;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Pays a trip from a wallet: the cab (its number or Saathi id, given to the home screen as
 * "Saathi"), the wallet, fare, toll and tip, and optionally the TAB miles. A wallet the user has
 * not signed in to is opened first; its sign-in returns here ("FROM" MANUAL / MANUAL1).
 */
public class ManualPaymentFragment extends Fragment implements View.OnClickListener, TextWatcher {

	private View _view;
	private EditText cabNo_ET, fare_ET, toll_ET, tip_ET;
	private RadioGroup wallets;
	private CheckBox useTabMiles_CB;
	private TextView tabMiles_TV, total_TV, offers_TV;
	private int total;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_view = inflater.inflate(R.layout.fragment_manual_payment, container, false);
		cabNo_ET = (EditText) _view.findViewById(R.id.manual_cab_no_ET);
		fare_ET = (EditText) _view.findViewById(R.id.fare_ET);
		toll_ET = (EditText) _view.findViewById(R.id.toll_ET);
		tip_ET = (EditText) _view.findViewById(R.id.tip_ET);
		wallets = (RadioGroup) _view.findViewById(R.id.manual_wallets);
		useTabMiles_CB = (CheckBox) _view.findViewById(R.id.use_tab_miles_CB);
		tabMiles_TV = (TextView) _view.findViewById(R.id.tab_miles_TV);
		total_TV = (TextView) _view.findViewById(R.id.total_tv);
		offers_TV = (TextView) _view.findViewById(R.id.wallet_offers_TV);
		fare_ET.addTextChangedListener(this);
		toll_ET.addTextChangedListener(this);
		tip_ET.addTextChangedListener(this);
		_view.findViewById(R.id.confirm_BT).setOnClickListener(this);

		String cabNo = getActivity().getIntent().getStringExtra("Saathi");
		cabNo_ET.setText(cabNo == null ? "" : cabNo);
		// Back from the Freecharge sign-in, that wallet is the one to pay with.
		if ("yes".equals(SharedPreferenceConnector.PAYMENT_PAGE) && "FREECHARGE".equals(SharedPreferenceConnector.PAYMENT_MODE)) {
			wallets.check(R.id.manual_freecharge);
		}
		String mobile = SharedPreferenceConnector.readString(getActivity(), "mobileNos", "");
		new GetCabMilesAsync(this, false, mobile).execute(mobile);
		new WalletOfferAsync(this, false).execute("");
		return _view;
	}

	@Override
	public void onClick(View v) {
		String cabNo = cabNo_ET.getText().toString().trim();
		int wallet = wallets.getCheckedRadioButtonId();
		if (total <= 0) {
			UiUtility.showToastMessageToUser(getActivity(), getResources().getString(R.string.TOllTIP));
		} else if (cabNo.isEmpty()) {
			UiUtility.setEditTextErrorMessage(getActivity(), cabNo_ET, R.string.cabnoerror);
		} else if (wallet == -1) {
			UiUtility.showToastMessageToUser(getActivity(), "Please choose a wallet");
		} else {
			String mode = ((TextView) _view.findViewById(wallet)).getText().toString().toUpperCase();
			String email = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.Email_ID, "");
			String token;
			if (wallet == R.id.manual_citrus) {
				token = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.CITRUS_ACCESS_TOKEN, "");
				email = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.CITRUS_EMAIL, "");
			} else if (wallet == R.id.manual_atom) {
				token = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.ATOM_CARD_NO, "");
				email = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.ATOM_EMAIL, "");
			} else if (wallet == R.id.manual_payu) {
				token = SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.PAYU_TOKEN, "");
			} else {
				ArrayList<ArrayList<String>> rows = new preferences(getActivity()).select("value", "key", "freecharge_access_token", null, null);
				token = rows.isEmpty() ? "" : rows.get(0).get(0);
			}
			if (token.isEmpty()) {
				signIn(wallet, cabNo);
				return;
			}
			String miles = useTabMiles_CB.isChecked() ? tabMiles_TV.getText().toString() : "0";
			String mobile = SharedPreferenceConnector.readString(getActivity(), "mobileNos", "");
			SharedPreferenceConnector.PAYMENT_PAGE = "no";
			new ManualPaymentAsync(this, true).execute(token, "K", cabNo, fare_ET.getText().toString(), toll_ET.getText().toString(),
					tip_ET.getText().toString(), String.valueOf(total), mode, email, mobile, miles);
		}
	}

	/** Opens the wallet's sign-in, which comes back to this page for the cab. */
	private void signIn(int wallet, String cabNo) {
		Intent i;
		if (wallet == R.id.manual_payu || wallet == R.id.manual_freecharge) {
			SharedPreferenceConnector.FROM_WHERE = wallet == R.id.manual_payu ? "MANUAL_PAYU" : "MANUAL_FREECHARGE";
			i = new Intent(getActivity(), wallet == R.id.manual_payu ? PayuOTP.class : FreechargeOTP.class);
		} else {
			SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.FROM_WHERE, "MANUAL");
			i = new Intent(getActivity(), HomeActivity.class);
			i.putExtra(ParentActivity.WALLET, wallet == R.id.manual_citrus ? "addCitrusWallet" : "addAtomWallet");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		i.putExtra("Saathi", cabNo);
		startActivity(i);
	}

	/**
	 * The TAB miles balance ({"status":"SUCCESSFUL","data":{"GetTabmilesResult":".."}}) or the
	 * payment's answer ({"status":"SUCCESSFUL","data":{"AutoGenNo","Reciept_No"}} or
	 * {"status":"..","data":"<message>"}).
	 */
	public void manualPaymentResponse(JSONObject jObj) {
		JSONObject data = jObj.optJSONObject("data");
		String status = jObj.optString("status");
		if (data != null && data.has("GetTabmilesResult")) {
			tabMiles_TV.setText(data.optString("GetTabmilesResult"));
		} else if (status.equals("SUCCESSFUL") && data != null) {
			UiUtility.showDialog(getActivity(), status, "Transaction " + data.optString("Reciept_No") + " is Successful for amount Rs."
					+ total + " towards Reference No." + cabNo_ET.getText());
		} else {
			UiUtility.showDialog(getActivity(), status, jObj.optString("data"));
		}
	}

	public void offerFromBackEnd(ArrayList<WalletOfferParser> offers) {
		StringBuilder text = new StringBuilder();
		for (WalletOfferParser offer : offers) {
			text.append(offer.getOffername()).append(" (").append(offer.getOffercode()).append(")\n");
		}
		offers_TV.setText(text.toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		total = 0;
		for (EditText field : new EditText[] {fare_ET, toll_ET, tip_ET}) {
			String text = field.getText().toString();
			total += text.isEmpty() ? 0 : Integer.parseInt(text);
		}
		total_TV.setText("Rs. " + total);
	}
}
