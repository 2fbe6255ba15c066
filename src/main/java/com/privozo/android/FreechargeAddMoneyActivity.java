package com.privozo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.DBHelper.preferences;
import com.co.beldelix.CheckSumUtil;
import com.co.brisarex.COConfig;
import com.co.lorrarix.HandlePaymentResponse;
import com.co.request.MerchantPaymentRequest;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.utility.UiUtility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adds money to the Freecharge wallet through the bundled Freecharge checkout (COConfig), signed
 * in with the access token of the Freecharge OTP sign-in (preferences freecharge_access_token).
 */
public class FreechargeAddMoneyActivity extends Activity implements View.OnClickListener, HandlePaymentResponse {

	/** The merchant's pages that the checkout returns to; their body holds the answer. */
	private static final String RESPONSE_URL = "https://payments.example/freecharge_response.php";
	private EditText amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_add_money);
		((TextView) findViewById(R.id.wallet_title_TV)).setText("Freecharge wallet");
		amount = (EditText) findViewById(R.id.amountWallet_ET);
		for (int id : new int[] {R.id.button_200, R.id.button_500, R.id.button_2000, R.id.add_money_button, R.id.citrusAddmonry_back}) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_money_button) {
			addMoney();
		} else if (v.getId() == R.id.citrusAddmonry_back) {
			onBackPressed();
		} else {
			amount.setText(((TextView) v).getText());
		}
	}

	private void addMoney() {
		String amt = amount.getText().toString();
		if (amt.isEmpty()) {
			UiUtility.showToastMessageToUser(this, getResources().getString(R.string.ToastValidAmount));
		} else if (Integer.parseInt(amt) < 10) {
			UiUtility.showToastMessageToUser(this, getResources().getString(R.string.Toastless10));
		} else {
			ArrayList<ArrayList<String>> token = new preferences(this).select("value", "key", "freecharge_access_token", null, null);
			MerchantPaymentRequest request = new MerchantPaymentRequest();
			request.setAmount(amt);
			request.setChannel("ANDROID");
			request.setEmail(SharedPreferenceConnector.readString(this, SharedPreferenceConnector.Email_ID, ""));
			request.setMobile(SharedPreferenceConnector.readString(this, "mobileNos", ""));
			request.setLoginToken(token.isEmpty() ? "" : token.get(0).get(0));
			request.setMerchantId("YOUR_FREECHARGE_MERCHANT_ID");
			request.setMerchantTxnId("FC" + System.currentTimeMillis());
			request.setProductInfo("Add money");
			request.setSurl(RESPONSE_URL);
			request.setFurl(RESPONSE_URL);
			try {
				request.setChecksum(CheckSumUtil.generateChecksum(request, "YOUR_FREECHARGE_MERCHANT_KEY"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			COConfig.getInstance().beginPayment(this, this, request);
		}
	}

	@Override
	public void onPaymentSuccess(HashMap<String, String> successInfo) {
		UiUtility.showToastMessageToUser(this, "Rs. " + amount.getText() + " added to your wallet");
	}

	@Override
	public void onPaymentFailure(HashMap<String, String> failureInfo) {
		UiUtility.showToastMessageToUser(this, "Adding money failed: " + failureInfo.get("errorMessage"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("FROM", "WALLET");
		startActivity(intent);
	}
}
