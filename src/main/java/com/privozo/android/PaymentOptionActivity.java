/*
 * Adds money of the amount passed in the launching intent's "amountToAdd" extra, by new card, by
 * net banking, or by a saved card or bank token. On start it loads the wallet's saved instruments
 * and shows either the saved list or the new-card form. The radio buttons switch between the card
 * panel and the net-banking panel, which fetches the bank list into the spinner. Each pay action
 * rebuilds the shared customer JSON, passes instrument, amount and user details to the gateway,
 * and sends the result to processresponse, while every async call shares one ProgressDialog
 * through showLoader and hideLoader.
 */
package com.privozo.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.citrus.asynch.GetWallet;
import com.citrus.asynch.PaymentOptions;
import com.citrus.asynch.SaveBank;
import com.citrus.asynch.Savecard;
import com.citrus.card.Card;
import com.citrus.cash.LoadMoney;
import com.citrus.mobile.Callback;
import com.citrus.netbank.Bank;
import com.citrus.netbank.BankPaymentType;
import com.citrus.payment.PG;
import com.citrus.payment.UserDetails;
import com.citrus.sample.WebPage;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.adapters.SavedCardListAdapter;
import com.quasavio.nio.parser.BankInfoParser;
import com.quasavio.nio.parser.SavedCardParser;
import com.quasavio.objects.BankInfo;
import com.quasavio.objects.SavedCard;
import com.quasavio.utility.UiUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for its buttons and radio buttons and the item listener for
 * the saved-instrument list; the bank spinner gets its own anonymous listener.
 */
public class PaymentOptionActivity extends Activity implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener{

	public TextView	 current_balance, saved_card_TV, cardExpiryDateTV;
	public LinearLayout cardLayout, netBankingLayout;
	private LinearLayout addCardLayout;
	public RadioButton creditCard, debitCard, netBanking;
	public EditText cardNumber, cardHolderName, cardCVV;
	public Button cardPayNow, netBankPayNow, addNewCard;
    public Spinner bankListSpinner;
    private RelativeLayout savedCardLayout;
    private ListView savedCard_LV;
    
	/**
	 * Bank name chosen in the spinner: null before any selection and empty when the "Select bank"
	 * prompt is chosen, both of which netBankingPayNow treats as no bank selected.
	 */
	private String data;
	public String amount;
    Map<String, String> selectedBank = null;	
	List<Map<String, String>> bankList;
	/**
	 * Holds every bank map from the payment-options response merged into one, keyed by the names
	 * shown in the spinner; netBankingPayNow looks up the chosen name here for the second Bank
	 * argument.
	 */
	Map<String, String> bankMap;
	/**
	 * Rebuilt by initcustdetails before every payment, so each request carries the values stored
	 * at that moment.
	 */
	JSONObject customer;
	/**
	 * Taken from whichever of the credit or debit radio buttons is checked at payment time; if
	 * neither is checked it keeps its earlier value, null on first use.
	 */
	String cardType;
	/**
	 * One dialog is shared by all loaders; showLoader cancels the previous one before creating
	 * another.
	 */
	private ProgressDialog progress;
	
	/**
	 * Intent extra key under which onItemClick hands the chosen SavedCard to PayByCardActivity.
	 */
	public static String CARD_OBJ = "card_obj";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_payment_option);
		// Needs the launching intent to carry extras; the amount stays a string and is used
		// unchanged for display and for LoadMoney.
		amount = this.getIntent().getExtras().getString("amountToAdd");
		// Must run before the spinner listener is attached, because bankListSpinner is only
		// assigned inside intilizeUIElements.
		intilizeUIElements();
	    addListenerOnSpinnerItemSelection();
	}

	private void intilizeUIElements(){
		cardLayout = (LinearLayout) findViewById(R.id.card_payment_layout);
		netBankingLayout = (LinearLayout) findViewById(R.id.net_banking_layout);
		creditCard = (RadioButton) findViewById(R.id.credit_card);
		debitCard = (RadioButton) findViewById(R.id.debit_card);;
		netBanking = (RadioButton) findViewById(R.id.net_banking);
		cardNumber = (EditText) findViewById(R.id.card_number_ET);
		cardHolderName = (EditText) findViewById(R.id.cardholder_name_ET);
		cardExpiryDateTV = (TextView) findViewById(R.id.card_expiry_date_ET);
		cardCVV = (EditText) findViewById(R.id.card_CVV_ET);
		cardPayNow = (Button) findViewById(R.id.pay_now_BT);
		netBankPayNow = (Button) findViewById(R.id.netbanking_pay_now_BT);
		current_balance = (TextView) findViewById(R.id.current_balance);	
		// A raw amount such as "500" is shown as "Rs. 500".
		current_balance.setText("Rs. " + amount);
		saved_card_TV  = (TextView) findViewById(R.id.saved_card_TV);
		bankListSpinner = (Spinner) findViewById(R.id.bank_list_sp);
		savedCardLayout = (RelativeLayout) findViewById(R.id.saved_card_layout);
		addCardLayout = (LinearLayout) findViewById(R.id.add_card_layout);
		addNewCard = (Button) findViewById(R.id.add_new_card_BT);
		savedCard_LV = (ListView) findViewById(R.id.saved_card_LV);
		savedCard_LV.setOnItemClickListener(this);
		
		creditCard.setOnClickListener(this);
		debitCard.setOnClickListener(this);
		netBanking.setOnClickListener(this);
		cardPayNow.setOnClickListener(this);
		netBankPayNow.setOnClickListener(this);
		cardExpiryDateTV.setOnClickListener(this);
		addNewCard.setOnClickListener(this);
		
		showLoader(true);
		// The callback parses successResponse into saved cards and never reads errorResponse; a
		// non-empty list shows the saved-card panel, an empty one shows the add-card form instead.
		new GetWallet(this, new Callback() {
			@Override
			public void onTaskexecuted(String successResponse,
					String errorResponse) {
				hideLoader();
				SavedCardParser obj = new SavedCardParser();
				final List<SavedCard> SavedCardList = obj.parseData(successResponse);
				if(SavedCardList.size() != 0){
					savedCardLayout.setVisibility(View.VISIBLE);
					SavedCardListAdapter adapter = new SavedCardListAdapter(PaymentOptionActivity.this, R.layout.list_saved_card, SavedCardList);
					savedCard_LV.setAdapter(adapter);
				} else{
					
				addCardLayout.setVisibility(View.VISIBLE);
				}
			}
		}).execute();
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pay_now_BT:
			cardPayNow();
			break;
		case R.id.card_expiry_date_ET:
			showDatePicker();
			break;
		case R.id.credit_card:
			cardView();
			// The chosen payment option gets white text and the other two black; the same pattern
			// repeats for each radio button.
			creditCard.setTextColor(Color.WHITE);
			debitCard.setTextColor(Color.BLACK);
			netBanking.setTextColor(Color.BLACK);
			break;
		case R.id.debit_card:
			cardView();
			debitCard.setTextColor(Color.WHITE);
			creditCard.setTextColor(Color.BLACK);
			netBanking.setTextColor(Color.BLACK);
			break;
		case R.id.net_banking:
			netBankingView();
			netBanking.setTextColor(Color.WHITE);
			creditCard.setTextColor(Color.BLACK);
			debitCard.setTextColor(Color.BLACK);			
			// Dismisses any soft keyboard open on this window when net banking is chosen.
			InputMethodManager imm = (InputMethodManager)getSystemService(
				      INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(netBanking.getWindowToken(), 0);
		break;
		case R.id.netbanking_pay_now_BT:
			netBankingPayNow();
		break;
		case R.id.add_new_card_BT:
			addNewCard();
		break;
		}
	}

	private void addNewCard() {
		// Replaces the saved-card list with the new-card form.
		savedCardLayout.setVisibility(View.GONE);
		addCardLayout.setVisibility(View.VISIBLE);
	}

	private void cardView(){
		cardLayout.setVisibility(View.VISIBLE);
		netBankingLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Each call fetches the bank list again and sets a new adapter; the list is local to the call,
	 * so repeated taps do not pile up duplicate names.
	 */
	private void netBankingView(){
		selectedBank = null;
	    cardLayout.setVisibility(View.GONE);
	    netBankingLayout.setVisibility(View.VISIBLE);
		final List<String> list = new ArrayList<String>();
		showLoader(true);
		new PaymentOptions(new Callback() {
			@Override
			public void onTaskexecuted(String successResponse,
					String errorResponse) {
				hideLoader();
				// Success builds the spinner; otherwise a non-empty errorResponse is parsed as
				// JSON and its "message" shown, and a parse failure is only logged.
				if(!successResponse.isEmpty()){
					BankInfoParser bankInfoParser = new BankInfoParser();
					BankInfo bankinfo = bankInfoParser.parseData(successResponse);
					bankList = new ArrayList<Map<String,String>>();
					bankList = bankinfo.bankDetails;
					bankMap = new HashMap<String, String>();
					// putAll merges the per-bank maps; if two maps share a key, the later one's
					// value wins.
					for(int i=0; i<bankList.size(); i++){
						bankMap.putAll(bankList.get(i));					
					}
					for(String key : bankMap.keySet()){
					    list.add(key);
					}
					// The names are sorted first and the prompt goes in at index 0, so spinner
					// position 0 always means no bank, matching the check in the item listener.
					Collections.sort(list);
					list.add(0, "Select bank");
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PaymentOptionActivity.this, android.R.layout.simple_spinner_item, list);
					dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					bankListSpinner.setAdapter(dataAdapter);
				}else{
					if(!errorResponse.isEmpty()){
						try {
							JSONObject errorObject = new JSONObject(errorResponse);
							String errorMessage = errorObject.getString("message");
							UiUtility.showToastMessageToUser(PaymentOptionActivity.this, errorMessage);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}, "prepaid").execute();
	}
	
	private void cardPayNow(){
		InputMethodManager imm = (InputMethodManager)getSystemService(
			      INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(cardPayNow.getWindowToken(), 0);
		
	if(inputValid()){
		String cardNo = cardNumber.getText().toString();
		String cardname = cardHolderName.getText().toString();
		String cvv = cardCVV.getText().toString();
		
		// The text comes from showDatePicker as "MM/YY", so "07/27" gives month "07" and year
		// "27".
		String[] d = cardExpiryDateTV.getText().toString().split("/");
		            
		String month = d[0];
		String year = d[1];
		
		initcustdetails();

		if(creditCard.isChecked()){
			cardType = "credit";
		} else if (debitCard.isChecked()){
			cardType = "debit";
		}
		final Card card = new Card(cardNo, month, year, cvv, cardname, cardType);
		LoadMoney load = new LoadMoney(amount, "https://payments.example/transaction_response.php");
		UserDetails userDetails = new UserDetails(customer);
		PG paymentgateway = new PG(card, load, userDetails);
		showLoader(true);
		// The gateway callback hides the loader and hands both response strings to
		// processresponse.
		paymentgateway.load(PaymentOptionActivity.this, new Callback() {
			
			@Override
			public void onTaskexecuted(String successResponse, String errorResponse) {
				hideLoader();				
				processresponse(successResponse,errorResponse);	
			}
		});
		
		// The save request starts right after the payment request, without waiting for its result,
		// and its callback ignores the outcome.
		new Savecard(PaymentOptionActivity.this, new Callback() {
			
			@Override
			public void onTaskexecuted(String successResponse,
					String errorResponse) {
				
			}
		}).execute(card);
	}
	}
	
	/**
	 * Checks card number, holder name, CVV and expiry in that order and stops at the first blank
	 * one after trimming, marking it while clearing errors on the fields already passed. It
	 * returns true only when all four are non-blank; it checks only for blanks.
	 */
	private boolean inputValid() {
		if (cardNumber.getText().toString().trim().isEmpty()) {
			UiUtility.setEditTextErrorMessage(PaymentOptionActivity.this, cardNumber, R.string.edit_field_cant_be_blank);
		} else {
			UiUtility.hideErrorMessage(PaymentOptionActivity.this, cardNumber);
			if (cardHolderName.getText().toString().trim().isEmpty()) {
				UiUtility.setEditTextErrorMessage(PaymentOptionActivity.this,cardHolderName, R.string.edit_field_cant_be_blank);
			} else {
				UiUtility.hideErrorMessage(PaymentOptionActivity.this, cardHolderName);
				if(cardCVV.getText().toString().trim().isEmpty()){
					UiUtility.setEditTextErrorMessage(PaymentOptionActivity.this, cardCVV, R.string.edit_field_cant_be_blank);
				}else{
					UiUtility.hideErrorMessage(PaymentOptionActivity.this, cardCVV);
					if(cardExpiryDateTV.getText().toString().trim().isEmpty()){
					UiUtility.showToastMessageToUser(PaymentOptionActivity.this, "Please select date");
					}else{
						return true;
					}
				}
			}
		}
		return false;
    }
	
	private void netBankingPayNow(){
		// Runs before the bank check, so the customer JSON is rebuilt even when no bank is chosen.
		initcustdetails();
		InputMethodManager imm = (InputMethodManager)getSystemService(
			      INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(netBankPayNow.getWindowToken(), 0);
			
		// TextUtils.isEmpty covers both the null start state and the empty prompt value.
		if (TextUtils.isEmpty(data)) {
			Toast.makeText(PaymentOptionActivity.this,"Please select the bank", Toast.LENGTH_LONG).show();
		}else{
			// The bank name and the value mapped to it in bankMap form the Bank instrument.
			final Bank netbank = new Bank(data, bankMap.get(data));
			LoadMoney load = new LoadMoney(amount, "https://payments.example/transaction_response.php");
			UserDetails userDetails = new UserDetails(customer);
			PG paymentgateway = new PG(netbank, load, userDetails);
			showLoader(true);
			paymentgateway.load(PaymentOptionActivity.this, new Callback() {
				
				@Override
				public void onTaskexecuted(String successResponse, String errorResponse) {
					hideLoader();
					processresponse(successResponse,errorResponse);	
				}
			});
			
			// Saves the bank instrument in parallel with the payment request, ignoring the result,
			// as the card path does.
			new SaveBank(PaymentOptionActivity.this, new Callback() {
				
				@Override
				public void onTaskexecuted(String successResponse,
						String errorResponse) {
					
				}
			}).execute(netbank);
		}
	}
	
	/**
	 * A non-empty success is parsed as JSON. A non-empty "redirectUrl" opens WebPage with it under
	 * "url", and an empty one shows the raw success text. A missing key or bad JSON throws
	 * JSONException and shows the generic retry toast. An empty success shows the error string.
	 */
	private void processresponse(String success, String error){
		if (!TextUtils.isEmpty(success)) {
			try {
				JSONObject json = new JSONObject(success);
				Intent i = new Intent(PaymentOptionActivity.this, WebPage.class);
				if (!TextUtils.isEmpty(json.getString("redirectUrl")) ) {
					i.putExtra("url", json.getString("redirectUrl"));
					// finish only marks the activity to close, so startActivity on the next line
					// still launches WebPage.
					finish();
					startActivity(i);
				} else {
					Toast.makeText(PaymentOptionActivity.this, success,Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(PaymentOptionActivity.this, "Unable to process payment. Please try again.",Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(PaymentOptionActivity.this, error,Toast.LENGTH_LONG).show();
		}
	}
	
	private void showDatePicker(){
        AlertDialog.Builder alert = new AlertDialog.Builder(PaymentOptionActivity.this);
        alert.setTitle("Select Date");
        final DatePicker dPicker = new DatePicker(PaymentOptionActivity.this);               
        dPicker.setCalendarViewShown(false);
        Date date=new Date();
        // The minimum is 86,400,000 ms (one day) before now, so earlier dates cannot be picked
        // while the current month remains selectable.
        dPicker.setMinDate(date.getTime()-(long)1000*60*60*24*1);
        // Only month and year are needed for a card expiry, so hide the day field
        try {
            // Looks the field up by the system resource name "day"; if the lookup or call fails,
            // the exception is swallowed and the picker still shows days.
            dPicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        alert.setView(dPicker);
        
        // The dialog's only button is the negative one, labelled "Done", and it writes the chosen
        // expiry.
        alert.setNegativeButton("Done",new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {          
                // getMonth is zero-based, so June 2031 gives 5+1 padded to "06" and 2031 % 100 =
                // 31, producing "06/31"; the year part is not padded.
                String date = String.format("%02d", dPicker.getMonth()+1) +"/"+dPicker.getYear() % 100;        
               cardExpiryDateTV.setText(date);
                cardExpiryDateTV.setTextColor(Color.BLACK);
                return;                
            }
        });
        
        alert.show();
    }
	
	/**
	 * Builds the customer JSON from the stored name, email and mobile. An empty name becomes
	 * "test" and an empty mobile becomes a fixed number, while an empty email is sent as is. The
	 * remaining name and address fields are fixed strings.
	 */
	private void initcustdetails() {
		customer = new JSONObject();
		String name = SharedPreferenceConnector.readString(PaymentOptionActivity.this, SharedPreferenceConnector.CITRUS_USER_NAME, "");
		String email = SharedPreferenceConnector.readString(PaymentOptionActivity.this, SharedPreferenceConnector.CITRUS_EMAIL, "");
		String mobile = SharedPreferenceConnector.readString(PaymentOptionActivity.this, SharedPreferenceConnector.CITRUS_MOBILE, "");
		if(name.isEmpty()){
			name = "test";
		}
		if(mobile.isEmpty()){
			mobile = "9999999999";
		}
		try {
			customer.put("firstName", name);
			customer.put("lastName", "test");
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
	
	private void addListenerOnSpinnerItemSelection() {
		bankListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				try{
				// Position 0 is the "Select bank" prompt inserted by netBankingView, so it clears
				// the selection instead of storing the prompt text.
				if(pos == 0) { 
					data = "";
				} else {
				data = parent.getItemAtPosition(pos).toString();
				}
				} catch(Exception ex){
					ex.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}	
	
	/**
	 * Cancels any dialog still showing so only one loader is visible; exceptions from creating or
	 * showing it are only logged.
	 */
	public void showLoader(Boolean dialogCancelable) {

		try {
			if (progress != null)
				progress.cancel();
			progress = new ProgressDialog(this);
			progress.setCancelable(dialogCancelable);
			progress.setMessage("Please Wait...");
			progress.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void hideLoader() {
		try {
			// Any exception, including one from progress being null when no loader was ever shown,
			// is silently swallowed.
			progress.dismiss();
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity first; HomeActivity is then started with CLEAR_TOP and FROM
		// set to "WALLET".
		super.onBackPressed();
		Intent i = new Intent(PaymentOptionActivity.this,
				HomeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("FROM", "WALLET");
		startActivity(i);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		final SavedCard obj = (SavedCard) parent.getItemAtPosition(pos);
		// A saved "netbanking" entry pays at once with its token; any other type goes to
		// PayByCardActivity with the card and amount, and this activity finishes.
		if(obj.type.equals("netbanking")){
			tokenbankpay(obj.token);
		}else{
		Intent i = new Intent(PaymentOptionActivity.this, PayByCardActivity.class);
		i.putExtra(CARD_OBJ, obj);
		i.putExtra("amountToAdd", amount);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(i);
		}
	}
	
	/**
	 * Follows the same flow as netBankingPayNow but builds the Bank from the saved token with
	 * BankPaymentType.TOKEN, needs no spinner selection and starts no save request.
	 */
	private void tokenbankpay(String token){
		initcustdetails();
		final Bank netbank = new Bank(token, BankPaymentType.TOKEN);
		LoadMoney load = new LoadMoney(amount, "https://payments.example/transaction_response.php");
		UserDetails userDetails = new UserDetails(customer);
		PG paymentgateway = new PG(netbank, load, userDetails);
		showLoader(true);
		paymentgateway.load(PaymentOptionActivity.this, new Callback() {
			
			@Override
			public void onTaskexecuted(String successResponse, String errorResponse) {
				hideLoader();
				processresponse(successResponse,errorResponse);	
			}
		});
	}
}
