/*
 * Checks a one-time code sent to the user's mobile number, either after sign-up or for a forgotten
 * password, and moves on to HomeActivity or ResetPassword once the server accepts it. onCreate
 * reads the number from the intent and masks it on screen. It also starts a 30-second countdown:
 * if the code field is still empty when it ends, a toast asks for manual entry. It then registers
 * a receiver for the "otp_tabcab" broadcast, which fills the code field. The verify button sends
 * the number and code through LoginWithForgotPasswordAsync, and the resend link sends a request
 * through OtpVerificationAsync. Replies come back through the callbacks, which use isResendOtp to
 * choose between a toast and navigation.
 */
package com.privozo.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.asyncTasks.LoginWithForgotPasswordAsync;
import com.quasavio.nio.asyncTasks.OtpVerificationAsync;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.objects.SignUp;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.tinterface.IResponseCallback;
import com.quasavio.utility.UiUtility;

public class OTPVerification extends Activity implements IResponseCallback,
		View.OnClickListener {
	SignUp signUp = new SignUp();
	EditText otp;
	TextView mob_TV;
	TextView timer, textTimer, mob_no_TV;
	String mobNo, password, from, auto_otp;
	ProgressBar pb;
	CountDownTimer countDownTimer;
	TextView resend_otp;
	public Button verify_otp;
	BroadcastReceiver broadcastReceiver;
	QuasavioUser user;
	/**
	 * Set by resend and cleared by verify, so the response handlers know whether a reply answers a
	 * resend or a verification.
	 */
	boolean isResendOtp=false;
	SignUp ss = new SignUp();
	/**
	 * True when the launching intent has "fromPage", which marks the sign-up flow.
	 */
	boolean isFromRegidterPage=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otp_verification);
		
		// This loader is cancelled when the 30-second timer ends, or dismissed earlier if the
		// broadcast delivers the code.
		UiUtility.showLoader(OTPVerification.this,false);
		
		timer = (TextView) findViewById(R.id.timer);
		// 30000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish has an
		// effect.
		CountDownTimer otptime=new CountDownTimer(30000, 1000) {

			public void onTick(long millisUntilFinished) {
				
			}

			public void onFinish() {
		    	UiUtility.cancelLoader();
		    	
		    	if(otp.getText().toString().equals("") || otp.getText().toString()==null){
		    	UiUtility.showToastMessageToUser(OTPVerification.this, "Autoverification failed. Please enter the received OTP") ;
		    	}
			}
		};
		otptime.start();
		Intent i = getIntent();
		// The sign-up flow passes the number and password under "MobileSignUp" and
		// "passwordSignup"; otherwise the number comes from "Mobile123" and password stays null.
		if (i.hasExtra("fromPage")) {
			isFromRegidterPage=true;
			mobNo = i.getStringExtra("MobileSignUp");
			password = i.getStringExtra("passwordSignup");
		} else {
			mobNo = i.getStringExtra("Mobile123");
		}

		setUI();
		// Fills the code field from the broadcast's "otp" extra and dismisses the loader; it is
		// created after setUI has bound otp.
		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String message = intent.getExtras().getString("otp");
				otp.setText(message);
				UiUtility.dismissLoader();
			}
		};

		registerReceiver(broadcastReceiver, new IntentFilter("otp_tabcab"));
		startService();
	}

	private void setUI() {

		try {
			verify_otp = (Button) findViewById(R.id.verify_otp_BT);
			otp = (EditText) findViewById(R.id.otp);
			resend_otp = (TextView) findViewById(R.id.resend_otp);
			mob_no_TV = (TextView) findViewById(R.id.mob_no_TV);
			String mobNum = mob_no_TV.getText().toString();
			// Show only the last four digits of the mobile number
			char[] chars = mobNo.toCharArray();
			StringBuilder ss = new StringBuilder();
			// Copies indexes 6 to 9, so a ten-digit number such as 9876543210 shows as XXXXXX3210.
			// A null or shorter number throws here, and the catch below then skips the listeners
			// and preference write that follow.
			for (int yu = 6; yu <= 9; ++yu) {
				ss.append(chars[yu]);
			}
			mob_no_TV.setText(String.valueOf("XXXXXX" + ss.toString()));
			resend_otp.setOnClickListener(this);

			// Marks OTP_SCREEN as "YES" in shared preferences; verify writes the same value again
			// after sending.
			SharedPreferenceConnector.writeString(this,
					SharedPreferenceConnector.OTP_SCREEN, "YES");
			mob_TV = (TextView) findViewById(R.id.mobile_TV);
			verify_otp.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void startService() {
		BroadcastReceiver mybroadcast = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				if (intent.getAction().equals(
						"android.provider.Telephony.SMS_RECEIVED")) {
					Bundle bundle = intent.getExtras();

					SmsMessage[] msgs;
					String strMessageFrom=null;


					if (bundle != null) {
						// ---retrieve the SMS message received
						try {
							Object[] pdus = (Object[]) bundle.get("pdus");
							msgs = new SmsMessage[pdus.length];
							for (int i = 0; i < msgs.length; i++) {
								msgs[i] = SmsMessage
										.createFromPdu((byte[]) pdus[i]);
								strMessageFrom = msgs[i]
										.getOriginatingAddress();
								String msgText1 =msgs[i].getMessageBody();
								String[] SenderName  = msgText1.split(":");
								strMessageFrom = SenderName[1];
								OTPVerification oTPVerification =new OTPVerification();

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Finishes this screen and, when no "mobileNos" preference is stored, opens
	 * ProfileDefaultActivity with FLAG_ACTIVITY_CLEAR_TOP before the default back handling.
	 */
	@Override
	public void onBackPressed() {
		finish();
			String mob = SharedPreferenceConnector.readString(OTPVerification.this, "mobileNos", "");
			if (mob == null || mob.equals("")) {
				Intent int1 = new Intent(OTPVerification.this, ProfileDefaultActivity.class);
				int1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(int1);
			}
			super.onBackPressed();
	}

	/**
	 * Only CommonParserObj replies are handled, and a null info message means success. A resend
	 * success shows a toast. A verification success opens HomeActivity when the intent has
	 * "fromPage"; otherwise it opens ResetPassword with the typed code, adding isFromRegidterPage
	 * when that flag is set. Any info message shows "INVALID OTP".
	 */
	@Override
	public void ResponseReceived(Object data) {

		if(data instanceof CommonParserObj) {
			CommonParserObj obj = (CommonParserObj) data;
			UiUtility.dismissLoader();
			if (obj.getInfoMsge() == null){
				if(isResendOtp){
					UiUtility.showToastMessageToUser(OTPVerification.this,
							getResources().getString(R.string.SENTSUCCESSFULLY));
				}else{

					if(getIntent().hasExtra("fromPage")){
					Intent i = new Intent(OTPVerification.this,HomeActivity.class);
					startActivity(i);
					finish();
					}else {

						String otpCode = otp.getText().toString();

						UiUtility.showToastMessageToUser(OTPVerification.this, obj.getInfoMsge());
						Intent i = new Intent(OTPVerification.this, ResetPassword.class);
						i.putExtra("otpCode", otpCode);
						if (isFromRegidterPage)
							i.putExtra("isFromRegidterPage", true);
						startActivity(i);
						finish();
					}
				}
			} else {
				UiUtility.showToastMessageToUser(OTPVerification.this, "INVALID OTP");
			}
		}
	}
	@Override
	public void ToggleLoading(boolean showHide) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verify_otp_BT:
			verify();
			break;
		case R.id.resend_otp:
			resend();
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("deprecation")
	private void resend() {
		try {
		UiUtility.showLoader(OTPVerification.this,false);
        isResendOtp=true;
			// A fixed code of "0" is sent with the "true" argument and the number; isResendOtp is
			// set first so the reply is read as a resend.
			String otpCode = "0";

			OtpVerificationAsync async = new OtpVerificationAsync(
					OTPVerification.this, this);
			async.execute("", otpCode, "true",mobNo);
		} catch (Exception e) {
		}
	}

	/**
	 * Like ResponseReceived, it treats a null info message as success. A verification success
	 * opens ResetPassword with both the code and mobNo. On failure it shows the server's own
	 * message instead of a fixed text.
	 */
	public void loginResult(Object dataOtp) {
		if(dataOtp instanceof CommonParserObj) {
			CommonParserObj obj = (CommonParserObj) dataOtp;
			UiUtility.dismissLoader();
			if(obj.getInfoMsge()==null){
				if(isResendOtp){
					UiUtility.showToastMessageToUser(OTPVerification.this, "OTP SENT");

				}else {
					String otpCode = otp.getText().toString();
					UiUtility.showToastMessageToUser(OTPVerification.this, getApplicationContext().getResources().getString(R.string.OTPVERIFIED));
					Intent reset = new Intent(OTPVerification.this, ResetPassword.class);
					reset.putExtra("otpCode", otpCode);
					reset.putExtra("mobNo", mobNo);
					startActivity(reset);
					finish();
				}
			} else {

				UiUtility.showToastMessageToUser(OTPVerification.this, obj.getInfoMsge());
			}
		}

	}

	private void verify() {
		// HIDE KEYBOARD WHEN VERIFYING OTP NUMBER
		InputMethodManager imm = (InputMethodManager) getSystemService(OTPVerification.this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(verify_otp.getWindowToken(), 0);

        // Cleared so that the reply to this request is handled as a verification, not a resend.
        isResendOtp =false;
		String otpCode = otp.getText().toString();

		// An empty or blank code stops here with a toast, before the loader is shown or anything
		// is sent.
		if (otp.getText().toString().trim().equals("")
				|| otp.getText().toString().trim().isEmpty()
				|| otp.getText().toString() == null) {
			UiUtility.showToastMessageToUser(this, "Please enter OTP.");
			return;
		}

		UiUtility.showLoader(OTPVerification.this,false);
		SharedPreferenceConnector.readString(
				OTPVerification.this, SharedPreferenceConnector.FORGOT_OTP, "")
				.toString();
		password = "";
		getIntent();

		QuasavioUser user = QuasavioUser.getInstance();
		LoginWithForgotPasswordAsync asyncobj = new LoginWithForgotPasswordAsync(
				this, user, true);
		// Sends the number and the code as typed, untrimmed.
		asyncobj.execute(mobNo, otpCode);
		SharedPreferenceConnector.writeString(this,
				SharedPreferenceConnector.OTP_SCREEN, "YES");
	}

	/**
	 * Counts down minuti minutes in 500 ms ticks and shows mm:ss in textTimer. With 90 s left,
	 * seconds becomes 1*100+30 = 130, the bar gets 12000 - 130 = 11870 on a scale of 100*60*2, and
	 * the label reads "01:30".
	 */
	private void startTimer(int minuti) {
		countDownTimer = new CountDownTimer((minuti * 60 * 1000), 500) {

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				long second = (leftTimeInMilliseconds / 1000);
				int seconds = (int) (Long.valueOf(second) / 60 * 100)
						+ (int) (Long.valueOf(second) % 60);
				int maxim = 100 * 60 * 2;
				seconds = maxim - seconds;
				pb.setProgress(seconds);
				textTimer.setText(String.format("%02d",
						Long.valueOf(second) / 60)
						+ ":"
						+ String.format("%02d", Long.valueOf(second) % 60));
			}

			@Override
			public void onFinish() {
				// If the last tick left "00:00" the label becomes "STOP"; otherwise it is reset to
				// "2:00".
				if (textTimer.getText().equals("00:00")) {
					textTimer.setText("STOP");

				} else {
					textTimer.setText("2:00");

				}
			}
		}.start();
	}
}
