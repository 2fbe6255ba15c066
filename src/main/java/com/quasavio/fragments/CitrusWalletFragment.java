/*
 * Runs the fragment's wallet screens: it links the user's account, signs in or sets a password,
 * shows the balance and starts a top-up. onResume reads the stored wallet email. When it is empty,
 * the get-started layout is shown. Otherwise LinkUser runs, followed either by checkBalance or by
 * the add-money layout. Register and login store the email and mobile, check the balance, fetch a
 * prepaid token and return to HomeActivity. Screens share state through SharedPreferenceConnector
 * keys and through the single progress dialog field. Amount buttons and the typed amount all end
 * in PaymentOptionActivity with the AMOUNT_TO_ADD extra.
 */
package com.quasavio.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.citrus.asynch.ForgotPass;
import com.citrus.asynch.GetPrepaidtoken;
import com.citrus.asynch.LinkUser;
import com.citrus.asynch.SetPassword;
import com.citrus.asynch.SignIn;
import com.citrus.cash.Prepaid;
import com.citrus.mobile.Callback;
import com.citrus.mobile.Config;
import com.citrus.sample.WebPage;
import com.privozo.android.HomeActivity;
import com.privozo.android.PaymentOptionActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.parser.CheckBalanceParser;
import com.quasavio.nio.parserObj.CheckBalanceParserObj;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field is bound in intilizeUIElements during onCreateView, so onResume and all click
 * handlers rely on onCreateView having run first.
 */
public class CitrusWalletFragment extends Fragment implements
		View.OnClickListener {

	private ImageView back;
	private View _view;
	private Button addMoneyWithCurrentBalance_BT;
	private TextView currentBalanceInAddMoney_TV;
	private LinearLayout loginLayout, addMoneyLayout;
	private RelativeLayout addPaytmWalletLayout;
	private EditText addMoney_ET, password_ET, email_ET, login_mobile_ET;
	private EditText startupEmail, startupMobile;
	private TextView forgotPassword_TV;
	private Button getStarted;
	private Button login_BT;
	private Button register_BT;
	/**
	 * Extra key under which the amount string reaches PaymentOptionActivity; both the preset
	 * buttons and the typed amount use it.
	 */
	public static final String AMOUNT_TO_ADD = "amountToAdd";
	/**
	 * Values prefilled at view creation; checkBalance writes them back into the startup fields
	 * when the wallet needs a new password.
	 */
	private String email, mobile;

	public static final String ADD_MONEY = "addMoney";

	private TextView citrus_tnc_TV, startup_citrus_tnc;
	private CheckBox termsNcondition_CB;
	private RelativeLayout citrus_tnc_layout;
	private Button _1000BT;
	private Button _3000BT;
	private Button _500BT;
	/**
	 * The one tracked loader; showLoader cancels the previous dialog before creating a new one, so
	 * only the newest is referenced.
	 */
	private ProgressDialog progress;
	/**
	 * Stored access token read in onResume; when it is empty, a successful link fetches the
	 * balance instead of jumping straight to the add-money layout.
	 */
	String citrus_token;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views must be bound before the key listener is attached and before onResume reads them.
		_view = inflater.inflate(R.layout.fragment_wallet_new, container, false);
		intilizeUIElements();
		initconfig();
		// The root view must be focusable and focused to receive hardware key events; onResume
		// later replaces this listener with one that acts only on key-up.
		_view.setFocusableInTouchMode(true);
		_view.requestFocus();
		_view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					Intent i = new Intent(getActivity(), HomeActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					getActivity().finish();

				}
				// Returning false lets the back event continue to other handlers.
				return false;
			}
		});
		return _view;
	}

	private void intilizeUIElements() {

		addPaytmWalletLayout = (RelativeLayout) _view
				.findViewById(R.id.add_paytm_wallet_layout);
		loginLayout = (LinearLayout) _view
				.findViewById(R.id.login_layout);
		addMoneyLayout = (LinearLayout) _view
				.findViewById(R.id.add_money_layout);
		citrus_tnc_layout = (RelativeLayout) _view.findViewById(R.id.citrus_tnc_layout);
		startupEmail = (EditText) _view.findViewById(R.id.startup_email_ET);
		startupMobile = (EditText) _view.findViewById(R.id.startup_mobile_ET);
		email_ET = (EditText) _view.findViewById(R.id.email_ET);
		password_ET = (EditText) _view.findViewById(R.id.password_ET);
		login_mobile_ET = (EditText) _view.findViewById(R.id.login_mobile_ET);

		addMoney_ET = (EditText) _view.findViewById(R.id.add_money_text);
		back = (ImageView) _view.findViewById(R.id.back_toolbar);
		back.setOnClickListener(this);
		addMoneyWithCurrentBalance_BT = (Button) _view
				.findViewById(R.id.paytm_add_money_in_current_balance_BT);

		_3000BT = (Button) _view.findViewById(R.id._3000_BT);
		_500BT = (Button) _view.findViewById(R.id._500_BT);
		_1000BT = (Button) _view.findViewById(R.id._1000_BT);

		getStarted = (Button) _view
				.findViewById(R.id.add_paytm_wallet);
		login_BT = (Button) _view.findViewById(R.id.login_BT);
		register_BT = (Button) _view.findViewById(R.id.register_BT);

		forgotPassword_TV = (TextView) _view.findViewById(R.id.forgot_password);
		startup_citrus_tnc = (TextView) _view.findViewById(R.id.startup_citrus_tnc);
		currentBalanceInAddMoney_TV = (TextView) _view
				.findViewById(R.id.current_balance_in_add_money);

		addMoneyWithCurrentBalance_BT.setOnClickListener(this);
		_3000BT.setOnClickListener(this);
		_500BT.setOnClickListener(this);
		_1000BT.setOnClickListener(this);
		startup_citrus_tnc.setOnClickListener(this);
		forgotPassword_TV.setOnClickListener(this);
		getStarted.setOnClickListener(this);
		login_BT.setOnClickListener(this);
		register_BT.setOnClickListener(this);

		citrus_tnc_TV = (TextView) _view.findViewById(R.id.citrus_tnc);
		citrus_tnc_TV.setOnClickListener(this);
		termsNcondition_CB = (CheckBox) _view.findViewById(R.id.tnc);
		termsNcondition_CB.setOnClickListener(this);

		// If the saved email fails validation, the backup key is read and written back under
		// Email_ID so later reads find it; when neither is valid the field may end up empty.
		email = SharedPreferenceConnector.readString(getActivity(),
				SharedPreferenceConnector.Email_ID, "");
		if(!AccountUtility.eMailValidation(email)){
			email = SharedPreferenceConnector.readString(getActivity(),
					SharedPreferenceConnector.EMAIL_BCKP, "");
			SharedPreferenceConnector.writeString(getActivity(),
					SharedPreferenceConnector.Email_ID,email);
		}
		startupEmail.setText(email);

		// Mobile is read from the "mobileNos" key and defaults to empty.
		mobile = SharedPreferenceConnector.readString(getActivity(),
				"mobileNos", "");
		startupMobile.setText(mobile);
		
		final ScrollView scroll = (ScrollView) _view.findViewById(R.id.scroll_view);
		// Posting defers the scroll until after layout, when the scroll view knows its content
		// height, so it lands at the bottom.
		scroll.post(new Runnable() {     
		    public void run() {
		    	scroll.fullScroll(ScrollView.FOCUS_DOWN);
		    }
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts from all three layouts hidden so that only the one chosen below becomes visible.
		hideAllLayout();
		// The stored wallet email chooses the flow: empty shows the get-started layout, anything
		// else relinks the account.
		final String email = SharedPreferenceConnector.readString(
				getActivity(), SharedPreferenceConnector.CITRUS_EMAIL, "");
		String mobile = SharedPreferenceConnector.readString(getActivity(),
				SharedPreferenceConnector.CITRUS_MOBILE, "");
		citrus_token = SharedPreferenceConnector.readString(getActivity(),
				SharedPreferenceConnector.CITRUS_ACCESS_TOKEN, "");
		
		_view.setFocusableInTouchMode(true);
		_view.requestFocus();
		// Acts only on ACTION_UP, so one press launches HomeActivity once. It returns true for
		// both down and up so the back key is fully consumed.
		_view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						Intent i = new Intent(getActivity(), HomeActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						getActivity().finish();
					}
					return true;
				}
				return false;
			}
		});
		
		if (email.equals("")) {
			addPaytmWalletLayout.setVisibility(View.VISIBLE);
		} else {
			
			// Cancelable loader while linking; it is hidden first thing in the callback.
			showLoader(true);
			new LinkUser(getActivity(), new Callback() {
				@Override
				public void onTaskexecuted(String success, String error) {
					hideLoader();
					// On success with no stored token, checkBalance decides which layout appears,
					// including the password-reset case. With a token, add-money is shown without
					// refreshing the balance.
					if (!success.isEmpty()) {
						if (citrus_token.equals("") || citrus_token == null)
							checkBalance(email);
						else
							addMoneyLayout.setVisibility(View.VISIBLE);

					} else if (!error.isEmpty()) {
						// The error body is expected to be JSON with a "message" field; if parsing
						// fails the error is only logged and the user sees nothing.
						JSONObject jobj;
						try {
							jobj = new JSONObject(error);
							String msg = jobj.getString("message");
							UiUtility.showToastMessageToUser(getActivity(),
									msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}).execute(email, mobile);
		}
	}

	@Override
	public void onClick(View v) {
		// The preset buttons fill the amount field and go straight to payment options, bypassing
		// the checks in addMoneyWithCurrentBalance.
		switch (v.getId()) {
		case R.id.login_BT:
			loginToCitrus();
			break;
		case R.id.forgot_password:
			forgotPassword();
			break;
		case R.id.citrus_tnc:
			termsAndConditions();
			break;

		case R.id._500_BT:
			addMoney_ET.setText("500");
			gotoPaymentOptionScreen("500");
			break;
		case R.id.paytm_add_money_in_current_balance_BT:
			addMoneyWithCurrentBalance();
			break;
		case R.id.back_toolbar:
			// The toolbar back sends "FROM" = "MANUAL1" and sets no clear-top flag, unlike the
			// hardware back handler.
			Intent i = new Intent(getActivity(), HomeActivity.class);
			i.putExtra("FROM", "MANUAL1");
			startActivity(i);
			getActivity().finish();
			break;

		case R.id.startup_citrus_tnc:
			termsAndConditions();
			break;
		case R.id.add_paytm_wallet:
			getStarted();
			break;
		case R.id.register_BT:
			registerContinue();
			break;

		case R.id._1000_BT:
			addMoney_ET.setText("1000");
			gotoPaymentOptionScreen("1000");
			break;
		case R.id._3000_BT:
			addMoney_ET.setText("3000");
			gotoPaymentOptionScreen("3000");
			break;
		}
	}

	/**
	 * Passes the amount as a string, e.g. "500", under AMOUNT_TO_ADD.
	 */
	public void gotoPaymentOptionScreen(String amt) {
		Intent i = new Intent(getActivity(), PaymentOptionActivity.class);
		i.putExtra(AMOUNT_TO_ADD, amt);
		startActivity(i);
	}

	/**
	 * Copies the startup email and mobile into the login fields so registerContinue and
	 * loginToCitrus reuse them. Checks run in order (email, mobile, terms box) and the first
	 * failure shows its error and stops.
	 */
	private void getStarted() {
		final String userName = startupEmail.getText().toString();
		final String mobile = startupMobile.getText().toString();

		email_ET.setText(userName);
		login_mobile_ET.setText(mobile);
		if (!AccountUtility.eMailValidation(userName)) {
			UiUtility.setEditTextErrorMessage(getActivity(), startupEmail,
					R.string.error_enter_proper_emailid);
		}else if (!AccountUtility.validateMobileNos(mobile)) {
			UiUtility.setEditTextErrorMessage(getActivity(), startupMobile,
					R.string.error_invalid_mobilenos);
		} else if (!termsNcondition_CB.isChecked()) {
			// show some toast
			UiUtility.showToastMessageToUser(getActivity(), "Please Accept Terms & Conditions!");
		}

		else {

			// Hides the keyboard before the non-cancelable loader appears.
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(getActivity().INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getStarted.getWindowToken(), 0);

			showLoader(false);

			new LinkUser(getActivity(), new Callback() {
				@Override
				public void onTaskexecuted(String success, String error) {
					hideLoader();
					try {
						if (!success.isEmpty()) {
							// Any non-empty success switches to the login layout; the response
							// message then decides which buttons it shows.
							hideAllLayout();
							citrus_tnc_layout.setVisibility(View.VISIBLE);
							loginLayout.setVisibility(View.VISIBLE);


							JSONObject jobj;

							jobj = new JSONObject(success);
							String msg = jobj.getString("message");

							// "set user password" leaves only the register button; "password is
							// set already" shows login and forgot-password. Any other message
							// keeps the buttons' previous visibility.
							if (msg.equals("set user password")) {
								forgotPassword_TV.setVisibility(View.GONE);
								login_BT.setVisibility(View.GONE);
								register_BT.setVisibility(View.VISIBLE);

							} else if (msg.equals("password is set already")) {
								register_BT.setVisibility(View.GONE);
								forgotPassword_TV.setVisibility(View.VISIBLE);
								login_BT.setVisibility(View.VISIBLE);

							}
						}

						else if (!error.isEmpty()) {

							JSONObject jobj;

							jobj = new JSONObject(error);
							String msg = jobj.getString("message");
							UiUtility.showToastMessageToUser(getActivity(), msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}).execute(userName, mobile);

		}

	}

	private void forgotPassword() {

		// A dialog prefilled with the stored wallet email asks where to send the reset. The
		// watcher flags invalid input while typing, and OK validates again before ForgotPass runs.
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setTitle("Alert");
		alert.setMessage(R.string.CitrusEmailAlert);
		final EditText input = new EditText(getActivity());
		String userName = SharedPreferenceConnector.readString(getActivity(),SharedPreferenceConnector.CITRUS_EMAIL, "");
		input.setText(userName);
		
		input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				String emailId = input.getText().toString();
				if (!AccountUtility.eMailValidation(emailId)) {
					input.setError(getActivity().getResources().getString(R.string.error_enter_proper_emailid));
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		

		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String emailId = input.getText().toString();

				if (!AccountUtility.eMailValidation(emailId)) {
					UiUtility.showDialog(getActivity(), "Error",
							"Please Enter Valid Email ID");
				} else {
					new ForgotPass(getActivity(), emailId, new Callback() {

						public void onTaskexecuted(String success, String error) {
							JSONObject jobj;
							try {
								// Success and error both carry a "message" field that is shown as
								// a toast; a malformed body is only logged.
								if (!success.isEmpty()) {
									jobj = new JSONObject(success);
									String msg = jobj.getString("message");
									UiUtility.showToastMessageToUser(
											getActivity(), msg);
								} else if (!error.isEmpty()) {
									jobj = new JSONObject(error);
									String msg = jobj.getString("message");
									UiUtility.showToastMessageToUser(
											getActivity(), msg);

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}).execute();

				}
			}
		});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		alert.show();

	}

	/**
	 * Reads the fields that getStarted filled in. Locally only a blank password (after trimming)
	 * is rejected; the email and mobile were validated in getStarted.
	 */
	private void registerContinue() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(getActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(register_BT.getWindowToken(), 0);

		final String userName = email_ET.getText().toString();
		final String mobile = login_mobile_ET.getText().toString();
		final String password = password_ET.getText().toString();

		if (password.trim().isEmpty()) {
			UiUtility.setEditTextErrorMessage(getActivity(), password_ET,
					R.string.edit_field_cant_be_blank);
		} else {

			new SetPassword(getActivity(), new Callback() {
				@Override
				public void onTaskexecuted(String success, String error) {
					hideLoader();
					try {

						if (!success.isEmpty()) {
							JSONObject jobj = new JSONObject(success);
							String msg = jobj.getString("message");

							// Only this exact message stores the credentials, checks the balance
							// and fetches the token. Any other successful message changes nothing
							// on screen.
							if (msg.equals("User logged in with prepaid credentials!")) {
								SharedPreferenceConnector.writeString(
										getActivity(),SharedPreferenceConnector.CITRUS_EMAIL,
										userName);
								SharedPreferenceConnector.writeString(
										getActivity(), SharedPreferenceConnector.CITRUS_MOBILE,
										mobile);

								citrus_tnc_layout.setVisibility(View.VISIBLE);
								checkBalance(userName);
								// The token request runs alongside checkBalance. On success the
								// token is stored as token_type, two spaces, access_token, and
								// HomeActivity opens with clear-top and "FROM" = "MANUAL".
								new GetPrepaidtoken(getActivity(),
										new Callback() {
											@Override
											public void onTaskexecuted(
													String success, String error) {
												try {
													if (!success.isEmpty()) {
														JSONObject jsonObj = new JSONObject(
																success);
														final String tokenType = jsonObj
																.getString("token_type");

														final String token = jsonObj
																.getString("access_token");
														// Reading "expiry" requires the field to exist: if
														// it is missing, the exception is caught and neither
														// navigation nor storing happens.
														jsonObj.getLong("expiry");
														Intent i = new Intent(
																getActivity(),
																HomeActivity.class);
														i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														i.putExtra("FROM", "MANUAL");
														startActivity(i);
														SharedPreferenceConnector.writeString(getActivity(),
																SharedPreferenceConnector.CITRUS_ACCESS_TOKEN,
																tokenType + "  " + token);

													}

												} catch (Exception e) {
													e.printStackTrace();
												}
											}

										}).execute();

							}

						}

						else if (!error.isEmpty()) {

							JSONObject jobj;

							jobj = new JSONObject(error);
							String msg = jobj.getString("message");
							UiUtility.showToastMessageToUser(getActivity(), msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}).execute(userName, mobile, password);

		}

	}

	/**
	 * Same flow as registerContinue, but SignIn is sent only the email and password. Email and
	 * mobile are stored on any non-empty success, before the message is checked.
	 */
	private void loginToCitrus() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(getActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(login_BT.getWindowToken(), 0);

		final String userName = email_ET.getText().toString();
		final String mobile = login_mobile_ET.getText().toString();
		final String password = password_ET.getText().toString();

		if (password.trim().isEmpty()) {
			UiUtility.setEditTextErrorMessage(getActivity(), password_ET,
					R.string.edit_field_cant_be_blank);
		} else {
			showLoader(true);

			new SignIn(getActivity(), new Callback() {
				@Override
				public void onTaskexecuted(String success, String error) {

					try {
						hideLoader();

						if (!success.isEmpty()) {

							SharedPreferenceConnector.writeString(
									getActivity(),
									SharedPreferenceConnector.CITRUS_EMAIL,
									userName);
							SharedPreferenceConnector.writeString(
									getActivity(),
									SharedPreferenceConnector.CITRUS_MOBILE,
									mobile);
							JSONObject jobj;

							jobj = new JSONObject(success);
							String msg = jobj.getString("message");
							if (msg.equals("User logged in with prepaid credentials!")) {
								SharedPreferenceConnector.writeString(
										getActivity(),
										SharedPreferenceConnector.CITRUS_EMAIL,
										userName);

								citrus_tnc_layout.setVisibility(View.VISIBLE);
								checkBalance(userName);
								new GetPrepaidtoken(getActivity(),
										new Callback() {
											@Override
											public void onTaskexecuted(
													String success, String error) {
												try {
													if (!success.isEmpty()) {
														JSONObject jsonObj = new JSONObject(
																success);
														final String tokenType = jsonObj
																.getString("token_type");
														final String token = jsonObj
																.getString("access_token");
														jsonObj.getLong("expiry");

														Intent i = new Intent(
																getActivity(),
																HomeActivity.class);
														i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														i.putExtra("FROM",
																"MANUAL");
														startActivity(i);
														SharedPreferenceConnector
																.writeString(
																		getActivity(),
																		SharedPreferenceConnector.CITRUS_ACCESS_TOKEN,
																		tokenType
																				+ "  "
																				+ token);
													}

												} catch (Exception e) {
													e.printStackTrace();
												}
											}

										}).execute();

							}

						}

						else {

							// An empty success always shows the invalid-password dialog; the error
							// text is not inspected.
							UiUtility
									.showDialog(getActivity(), "Alert",
											getResources()
													.getString(R.string.CitrusInvalidPassword));

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).execute(new String[] { userName, password });

		}

	}

	/**
	 * Shows a cancelable loader and asks Prepaid for the balance. Nothing happens unless the
	 * response is non-empty and the parser reports success.
	 */
	public void checkBalance(String emailid) {

		Prepaid user = new Prepaid(emailid);

		showLoader(true);
		user.getBalance(getActivity(), new Callback() {

			@Override
			public void onTaskexecuted(String success, String error) {
				hideLoader();
				if (!TextUtils.isEmpty(success)) {

					CheckBalanceParser parser = new CheckBalanceParser();
					CheckBalanceParserObj obj = parser.parseData(success);
					if (obj.isSuccess) {
						// A balance of "-1" means the wallet password has to be set again
						if (obj.value.equals("-1")) {
							UiUtility.showToastMessageToUser(getActivity(),
									"Set password again");
							// Switches to the login layout in register mode and restores the
							// startup fields from values read at creation. Clearing the stored
							// wallet email, mobile and password means the next onResume shows the
							// get-started layout.
							hideAllLayout();
							forgotPassword_TV.setVisibility(View.GONE);
							login_BT.setVisibility(View.GONE);
							loginLayout.setVisibility(View.VISIBLE);
							register_BT.setVisibility(View.VISIBLE);
							password_ET.setText("");
							startupEmail.setText(email);
							startupMobile.setText(mobile);

							SharedPreferenceConnector.writeString(getActivity(),
									SharedPreferenceConnector.CITRUS_EMAIL,
									"");
							SharedPreferenceConnector.writeString(getActivity(),
									SharedPreferenceConnector.CITRUS_MOBILE,
									"");
							SharedPreferenceConnector.writeString(getActivity(),
									SharedPreferenceConnector.CITRUS_PASSWORD,
									"");
						} else {
							addMoneyLayout.setVisibility(View.VISIBLE);
							// The value is shown after a prefix, e.g. "250" becomes "Rs. 250"; the
							// amount field is cleared for a new entry.
							currentBalanceInAddMoney_TV.setText("Rs. "+obj.value);
							addMoney_ET.setText("");
						}
					}
				}

			}
		});

	}

	private void termsAndConditions() {
		// Opens the terms page in WebPage, passing the address under the "url_citrus" extra.
		Intent i = new Intent(getActivity(), WebPage.class);
		i.putExtra("url_citrus", "http://citruspay.com/citrusbanktnc.html");
		startActivity(i);

	}

	/**
	 * Blank input gets the valid-amount toast. Unparsable text is treated as 0 and gets the same
	 * toast. Amounts above 10000 get the limit toast. For example "2500" passes, and the typed
	 * string rather than the parsed double is sent. "10000" also passes because the check is
	 * strictly greater.
	 */
	private void addMoneyWithCurrentBalance() {

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(getActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(addMoneyWithCurrentBalance_BT.getWindowToken(), 0);
		
		String amt = addMoney_ET.getText().toString();
		if(!amt.trim().isEmpty()){
			double number;
			try {
				number = Double.parseDouble(amt);
			} catch (NumberFormatException e) {
				number = 0;
			}
			if (number > 0) {
				if(number>10000){
					UiUtility.showToastMessageToUser(getActivity(), getResources().getString(R.string.AtomToast10000));
				}else {
					Intent i = new Intent(getActivity(),PaymentOptionActivity.class);
					i.putExtra(AMOUNT_TO_ADD, amt);
					startActivity(i);
				}
			}else {
				UiUtility.showToastMessageToUser(getActivity(), getResources().getString(R.string.ToastValidAmount));
			}
		}else {
			UiUtility.showToastMessageToUser(getActivity(), getResources().getString(R.string.ToastValidAmount));
		}
		
		

	}

	/**
	 * Hides the three main layouts; the terms layout and the individual buttons keep their
	 * visibility.
	 */
	public void hideAllLayout() {
		addPaytmWalletLayout.setVisibility(View.GONE);
		addMoneyLayout.setVisibility(View.GONE);
		loginLayout.setVisibility(View.GONE);
	}

	/**
	 * Sets the environment and the signup and signin id and secret on the library's static Config.
	 * This runs on every view creation, before any task in onResume or the click handlers uses
	 * them.
	 */
	private void initconfig() {
		Config.setEnv("production");
		Config.setupSignupId("YOUR_SIGNUP_ID");
		Config.setupSignupSecret("YOUR_SIGNUP_SECRET");
		Config.setSigninId("YOUR_SIGNIN_ID");
		Config.setSigninSecret("YOUR_SIGNIN_SECRET");
	}
	
	/**
	 * Any earlier dialog is cancelled before the new one, so only one stays on screen. The flag
	 * controls whether back can dismiss it, and any exception is only logged.
	 */
	public void showLoader(Boolean dialogCancelable) {
		try {
			if (progress != null)
				progress.cancel();
			progress = new ProgressDialog(getActivity());
			progress.setCancelable(dialogCancelable);
			progress.setMessage(getResources().getString(R.string.PleaseWait));
			progress.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Dismisses the latest dialog. If showLoader never ran, progress is null and the exception is
	 * swallowed, so the call has no effect.
	 */
	public void hideLoader() {
		try {
			progress.dismiss();
		} catch (Exception e) {
		}
	}
}
