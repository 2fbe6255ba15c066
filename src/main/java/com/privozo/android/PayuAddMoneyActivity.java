package com.privozo.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.asyncTasks.TransactionInquiryAsync;
import com.quasavio.nio.asyncTasks.TransactionProcessingDetailsAsync;
import com.quasavio.utility.UiUtility;

/**
 * Adds money to the PayU wallet (the user's PayU token, pref payuToken): the top-up is reported
 * to the back end as an online payment and its status asked for. Reached after the PayU sign-up
 * (extra "Saathi": the cab being paid, if any); when that sign-up came from a trip payment it
 * goes straight back to it.
 */
public class PayuAddMoneyActivity extends ParentActivity implements View.OnClickListener {

	private EditText amount;
	private String cabNo, amountAdded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_add_money);
		cabNo = getIntent().getStringExtra("Saathi");
		if (SharedPreferenceConnector.FROM_WHERE.equals("MANUAL_PAYU")) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Saathi", cabNo);
			intent.putExtra("FROM", "MANUAL");
			startActivity(intent);
			finish();
			return;
		}
		((TextView) findViewById(R.id.wallet_title_TV)).setText("PayU wallet");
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
			amountAdded = amt;
			String token = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.PAYU_TOKEN, "");
			String id = "PAYU" + System.currentTimeMillis();
			SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.PAYMENT_MODE, "PAYU");
			new TransactionProcessingDetailsAsync(this, false).execute(id, token);
			new TransactionInquiryAsync(this, true).execute(id, token);
		}
	}

	@Override
	public void transactionInquiryResponse(String status) {
		super.transactionInquiryResponse(status);
		UiUtility.showDialog(this, "PayU wallet", status.equals("SUCCESSFUL") ? "Rs. " + amountAdded + " added to your wallet"
				: "Adding Rs. " + amountAdded + " failed: " + status);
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
