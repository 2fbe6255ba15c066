/*
 * Pays an amount with a saved card. The card and amount arrive as intent extras, and the screen
 * shows the card's owner, number, type and logo, so the user types only the CVV. Pay now builds
 * customer details from shared preferences, checks the CVV, and passes the card token, CVV, amount
 * and customer to the payment library's PG object. Its callback hides the progress dialog, then
 * either opens the returned redirect URL in WebPage or shows the response or error as a toast.
 * showLoader and hideLoader share the single progress field.
 */
package com.privozo.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.citrus.card.Card;
import com.citrus.cash.LoadMoney;
import com.citrus.mobile.Callback;
import com.citrus.payment.PG;
import com.citrus.payment.UserDetails;
import com.citrus.sample.WebPage;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.objects.SavedCard;
import com.quasavio.utility.UiUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class PayByCardActivity extends Activity implements View.OnClickListener {
	public TextView card_number_TV, cardName_TV, citrus_tnc_TV,
			cardType_TV, current_balance;
	public EditText cardCVV;
	public ImageView cardType;
	public Button cardPayNow;
	public String amount;
	private ProgressDialog progress;

	public SavedCard cards;
	JSONObject customer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_by_token);
		Intent prevIntent = getIntent();
		Bundle b = prevIntent.getExtras();
		// Both values feed intilizeUIElements, which reads the card's fields and the amount
		// directly.
		if (b != null) {
			cards = (SavedCard) b.getSerializable(PaymentOptionActivity.CARD_OBJ);
			amount = b.getString("amountToAdd");
		}
		intilizeUIElements();
	}

	private void intilizeUIElements() {

		cardName_TV = (TextView) findViewById(R.id.card_name_TV);
		card_number_TV = (TextView) findViewById(R.id.card_number_TV);
		cardCVV = (EditText) findViewById(R.id.card_CVV_ET);
		cardType = (ImageView) findViewById(R.id.card_type_IV);
		cardType_TV = (TextView) findViewById(R.id.card_type_TV);
		cardPayNow = (Button) findViewById(R.id.pay_now_BT);
		current_balance = (TextView) findViewById(R.id.current_balance);

		current_balance.setText("Rs. " + amount);
		cardPayNow.setOnClickListener(this);

		cardName_TV.setText(cards.owner);
		card_number_TV.setText(cards.number);

		citrus_tnc_TV = (TextView) findViewById(R.id.citrus_tnc);

		citrus_tnc_TV.setOnClickListener(this);

		// Shows at most the first two words of the card name, so "Visa Platinum Credit" becomes
		// "Visa Platinum", while a one-word name is shown whole.
		String[] name = cards.name.split(" ");
		cardType_TV.setText(name.length > 1 ? name[0] + " " + name[1] : name[0]);
		String type = cards.scheme;
		// Looks up a drawable named after the lowercased scheme, so "VISA" resolves to
		// R.drawable.visa; getIdentifier returns 0 when no such drawable exists.
		int id = getResources().getIdentifier(type.toLowerCase(), "drawable",
				getPackageName());
		cardType.setImageResource(id);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_now_BT:
			cardPayNow();

			break;
		case R.id.citrus_tnc:
			termsAndConditions();
			break;

		default:
			break;
		}
	}

	/*
	 * Opens the Citrus terms and conditions page.
	 */
	private void termsAndConditions() {
		Intent i = new Intent(PayByCardActivity.this, WebPage.class);
		i.putExtra("url", "http://citruspay.com/citrusbanktnc.html");
		startActivity(i);
	}

	private void cardPayNow() {

		// HIDE KEYBOARD WHEN PAYNOW BUTTON CLICKED
		InputMethodManager imm = (InputMethodManager) getSystemService(PayByCardActivity.this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(cardPayNow.getWindowToken(), 0);
		// Customer details are rebuilt from preferences on every tap, before the CVV is validated.
		initcustdetails();
		String cvv = cardCVV.getText().toString();
		// Payment starts only with a non-blank CVV; otherwise the field shows an error and nothing
		// is sent.
		if (inputValid()) {
			// The gateway gets the saved card's token together with the typed CVV.
			Card cs = new Card(cards.token, cvv);
			LoadMoney money = new LoadMoney(amount,
					"https://payments.example/transaction_response.php");
			UserDetails userDetails = new UserDetails(customer);
			PG pg = new PG(cs, money, userDetails);
			// The dialog can be cancelled by the user; the callback hides it whatever the outcome.
			showLoader(true);
			pg.load(PayByCardActivity.this, new Callback() {

				@Override
				public void onTaskexecuted(String response, String errormsg) {
					hideLoader();
					// handle the response here
					processresponse(response, errormsg);

				}
			});
		}
	}

	private boolean inputValid() {
		boolean validInput = true;
		if (cardCVV.getText().toString().trim().isEmpty()) {
			validInput = false;
			UiUtility.setEditTextErrorMessage(this, cardCVV,
					R.string.edit_field_cant_be_blank);
			return validInput;
		}

		return validInput;
	}

	/**
	 * A JSON body with a non-empty "redirectUrl" finishes this activity and opens that URL in
	 * WebPage. JSON without it, or text that is not JSON, is shown as a toast. An empty response
	 * shows errormsg instead.
	 */
	private void processresponse(String response, String errormsg) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject redirect = new JSONObject(response);
				Intent i = new Intent(PayByCardActivity.this, WebPage.class);
				if (!TextUtils.isEmpty(redirect.optString("redirectUrl"))) {
					i.putExtra("url", redirect.getString("redirectUrl"));
					finish();
					startActivity(i);

				} else
					Toast.makeText(PayByCardActivity.this, response,
							Toast.LENGTH_LONG).show();

			} catch (JSONException e) {

				e.printStackTrace();
				Toast.makeText(PayByCardActivity.this, response,
						Toast.LENGTH_LONG).show();
			}
		} else
			Toast.makeText(PayByCardActivity.this, errormsg, Toast.LENGTH_LONG)
					.show();

	}

	private void initcustdetails() {
		// customer details for the payment; missing name and mobile get placeholder values
		customer = new JSONObject();
		String name = SharedPreferenceConnector.readString(
				PayByCardActivity.this,
				SharedPreferenceConnector.CITRUS_USER_NAME, "");
		String email = SharedPreferenceConnector.readString(
				PayByCardActivity.this,
				SharedPreferenceConnector.CITRUS_EMAIL, "");
		String mobile = SharedPreferenceConnector.readString(
				PayByCardActivity.this,
				SharedPreferenceConnector.CITRUS_MOBILE, "");
		if (name.isEmpty())
			name = "test";

		if (mobile.isEmpty())
			mobile = "9999999999";
		try {
			customer.put("firstName", name);
			customer.put("lastName", "test");
			// Email is passed through as stored, even when it is empty.
			customer.put("email", email);
			customer.put("mobileNo", mobile);
			customer.put("street1", "streetone");
			customer.put("street2", "streettwo");
			customer.put("city", "Mumbai");
			customer.put("state", "Maharashtra");
			customer.put("country", "India");
			customer.put("zip", "400052");
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Cancels any dialog still showing before creating a new one, so progress tracks only one
	 * dialog at a time.
	 */
	public void showLoader(Boolean dialogCancelable) {
		try {
			if (progress != null) {
				progress.cancel();
			}
			progress = new ProgressDialog(this);
			progress.setCancelable(dialogCancelable);
			progress.setMessage("Please Wait...");
			progress.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exceptions are swallowed, so calling this before showLoader, while progress is still null,
	 * has no effect.
	 */
	public void hideLoader() {
		try {
			progress.dismiss();
		} catch (Exception e) {

		}
	}

}
