/*
 * Runs a two-step phone verification screen: the user confirms an email and mobile number
 * prefilled from shared preferences, and the continue button sends them through
 * RegisterWithPayUAsync. OTPResponse swaps the details panel for the OTP panel. The OTP is typed
 * in or filled in by a broadcast with action "payu_otp". The verify button sends email, mobile and
 * OTP through PayuOTPAsync, and VerifyOTPResponse stores a returned token and moves on to
 * PayuAddMoneyActivity. Both back paths return to HomeActivity with extras chosen by
 * SharedPreferenceConnector.FROM_WHERE, and the receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.privozo.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.asyncTasks.PayuOTPAsync;
import com.quasavio.nio.asyncTasks.RegisterWithPayUAsync;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

import org.json.JSONObject;

public class PayuOTP extends Activity implements View.OnClickListener {
    ImageView back;
    EditText email_ET, phone_ET;
    EditText payu_otp;
    Button payu_continue_otp_BT, verify_otp_BT;
    TextView payu_resend_otp, mob_no_TV;
    BroadcastReceiver broadcastReceiver;
    TextInputLayout inputLayouSignInPhone_Reg, inputLayouSignInEmail_Reg;
    ProgressDialog progressDialog;
    /**
     * OTPResponse hides payu_content_otp and shows payu_verify_otp, which moves the screen from
     * the first step to the second.
     */
    LinearLayout payu_content_otp, payu_verify_otp;
    /**
     * Read from the "Saathi" extra in onCreate and passed on under the same key when leaving for
     * HomeActivity or PayuAddMoneyActivity.
     */
    String cabNo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payu_otp_screen);
        // Runs right after setContentView because it looks up views in that layout, and earlier
        // lookups would return null.
        init();
        cabNo = getIntent().getStringExtra("Saathi");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.payu_status_color));
            // Written only inside the API-level check, so on older devices the IS_CITRUS_LOGIN
            // value is left unchanged.
            SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.IS_CITRUS_LOGIN, "yes");
        }

        // Copies the "otp" extra into the OTP field and closes the progress dialog; progressDialog
        // is only assigned in the continue-button case of onClick.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                Bundle bundle = intent.getExtras();
                String str = "";
                str = bundle.getString("otp");
                payu_otp.setText(str);

                progressDialog.cancel();
                progressDialog.dismiss();

            }
        };

        // Paired with unregisterReceiver in onDestroy; without that call the receiver would
        // outlive the activity.
        registerReceiver(broadcastReceiver, new IntentFilter("payu_otp"));

        // One-shot 30-second timer with unused 1-second ticks. When it finishes, it closes both
        // loaders and shows a toast if the OTP field is still empty. Any exception thrown there is
        // caught and ignored.
        new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                try {
                    UiUtility.cancelLoader();
                    progressDialog.dismiss();

                    if (payu_otp.getText().toString().equals("") || payu_otp.getText().toString() == null) {

                        UiUtility.showToastMessageToUser(PayuOTP.this, "Autoverification failed. Please enter the received OTP");
                    }
                } catch (Exception e) {
                }

            }
        }.start();

    }//onCreate

    /**
     * Looks up views, wires click listeners and prefills email and phone. If the stored Email_ID
     * fails validation, EMAIL_BCKP is read instead and written back to Email_ID, so later reads
     * get the fallback value.
     */
    public void init() {
        inputLayouSignInPhone_Reg = (TextInputLayout) findViewById(R.id.payu_input_layout_signIn_name);
        inputLayouSignInEmail_Reg = (TextInputLayout) findViewById(R.id.input_layout_payu_email);
        payu_content_otp = (LinearLayout) findViewById(R.id.payu_content_otp);
        payu_verify_otp = (LinearLayout) findViewById(R.id.payu_verify_otp);
        email_ET = (EditText) findViewById(R.id.payu_email_ET);
        phone_ET = (EditText) findViewById(R.id.payu_mobileNo_ET);
        payu_otp = (EditText) findViewById(R.id.payu_otp);
        payu_continue_otp_BT = (Button) findViewById(R.id.payu_continue_otp_BT);
        payu_continue_otp_BT.setOnClickListener(this);
        verify_otp_BT = (Button) findViewById(R.id.verify_otp_BT);
        verify_otp_BT.setOnClickListener(this);
        payu_resend_otp = (TextView) findViewById(R.id.payu_resend_otp);
        mob_no_TV = (TextView) findViewById(R.id.mob_no_TV);

        payu_resend_otp.setOnClickListener(this);
        String email = "", mobileno = "";
        email = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.Email_ID,
                "");
        if (!AccountUtility.eMailValidation(email)) {
            email = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.EMAIL_BCKP,
                    "");
            SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.Email_ID,
                    email);
        }
        mobileno = SharedPreferenceConnector.readString(this, "mobileNos", "");
        email_ET.setText(email);
        phone_ET.setText(mobileno);

        back = (ImageView) findViewById(R.id.payu_back_IV);
        back.setOnClickListener(this);

    }

    @Override
    public void onClick(final View view) {
        // Handles the back icon, continue, resend and verify views; any other id falls to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.payu_back_IV:
                Intent i = new Intent(PayuOTP.this,HomeActivity.class);
                // FROM_WHERE is read as a static field. "MANUAL_PAYU" returns with FROM=MANUAL1
                // and the Saathi extra, and any other value returns with FROM=WALLET.
                if (SharedPreferenceConnector.FROM_WHERE.equals("MANUAL_PAYU")) {
                    i.putExtra("FROM", "MANUAL1");
                    SharedPreferenceConnector.PAYMENT_PAGE="no";
                    if(cabNo != "" || cabNo != null) {
                        i.putExtra("Saathi", cabNo);
                    }
                }else
                {
                    i.putExtra("FROM","WALLET");
                }
                startActivity(i);
                finish();

                break;
            case R.id.payu_continue_otp_BT:
                // The dialog is shown before validation so that both branches can close it, and
                // each click creates a new dialog.
                progressDialog = new ProgressDialog(PayuOTP.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                if (inputValid()) {

                    // These reads discard their results, because the values sent come from the
                    // edit texts.
                    SharedPreferenceConnector.readString(this, SharedPreferenceConnector.Email_ID,
                            "");
                    SharedPreferenceConnector.readString(this,
                            "mobileNos", "");

                    // Keeps the characters at indexes 6 to 9 of the typed number for a masked
                    // label: "9876543210" gives "3210", shown as "XXXXXX3210". Index 9 is read, so
                    // the text must have at least ten characters.
                    char ch[] = phone_ET.getText().toString().toCharArray();
                    StringBuilder ss = new StringBuilder();
                    for (int yu = 6; yu <= 9; yu++) {
                        char c = ch[yu];
                        ss.append(c);
                    }
                    mob_no_TV.setText(String.valueOf("XXXXXX" + ss.toString()));

                    RegisterWithPayUAsync registerWithPayU = new RegisterWithPayUAsync(this, true);
                    // The task receives email first, then phone.
                    registerWithPayU.execute(email_ET.getText().toString(), phone_ET.getText().toString());
                } else {
                    progressDialog.dismiss();
                }
                break;
            case R.id.payu_resend_otp:
                // For resend otp button click

                UiUtility.showLoader(PayuOTP.this, true);

                // Resend uses the UiUtility loader rather than progressDialog, then repeats the
                // registration call with the current field values.
                SharedPreferenceConnector.readString(this, SharedPreferenceConnector.Email_ID,
                        "");
                SharedPreferenceConnector.readString(this,
                        "mobileNos", "");

                RegisterWithPayUAsync registerWithPayU = new RegisterWithPayUAsync(PayuOTP.this, true);
                registerWithPayU.execute(email_ET.getText().toString(), phone_ET.getText().toString());

                break;
            case R.id.verify_otp_BT:

                // For verify otp button click


                String otp = payu_otp.getText().toString();

                // Accepts any OTP of six or more characters; an empty string already fails the
                // length test.
                if (otp.equals("") || otp.length() < 6) {
                    UiUtility.showToastMessageToUser(this, "Please Enter Valid OTP");
                } else {

                    String payuEmail = email_ET.getText().toString();
                    String mobile = phone_ET.getText().toString();
                    String pay_otp = payu_otp.getText().toString();


                    PayuOTPAsync otpAsync = new PayuOTPAsync(PayuOTP.this, true);
                    // Arguments go in the order email, mobile, OTP.
                    otpAsync.execute(payuEmail, mobile, pay_otp);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // By default the base call finishes the activity. The code then opens HomeActivity with
        // extras chosen the same way as the back icon does.
        super.onBackPressed();
        Intent back = new Intent(this,HomeActivity.class);
        if (SharedPreferenceConnector.FROM_WHERE.equals("MANUAL_PAYU")) {
            back.putExtra("FROM", "MANUAL1");
            if(cabNo != "" || cabNo != null) {
                back.putExtra("Saathi", cabNo);
            }
            SharedPreferenceConnector.PAYMENT_PAGE="no";
        }else
        {
            back.putExtra("FROM","WALLET");
        }
        // CLEAR_TOP removes activities above an existing HomeActivity in the task instead of
        // stacking another copy on top.
        back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        this.startActivity(back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Checks email first, then mobile, and stops at the first failure by putting an error on that
     * field and showing a toast. Returns true only when both checks pass.
     */
    private boolean inputValid() {
        boolean validate = false;

        if (!AccountUtility.eMailValidation(email_ET.getText().toString())) {
            UiUtility.setEditTextErrorMessage(this, email_ET,
                    R.string.error_enter_proper_emailid);
            UiUtility.showToastMessageToUser(this, "Please enter valid email id");
        } else if (!AccountUtility.validateMobileNos(phone_ET.getText()
                .toString())) {
            UiUtility.setEditTextErrorMessage(this, phone_ET,
                    R.string.error_invalid_mobilenos);
            UiUtility.showToastMessageToUser(this, "Please enter valid mobile number");
        } else {
            validate = true;
        }
        return validate;
    }


    /**
     * A reply with "data" is stored as PAYU_TOKEN, then PayuAddMoneyActivity opens with the Saathi
     * extra and this screen finishes. Otherwise "InfoMsg" is shown if present, and any JSON
     * exception is caught and ignored, leaving the screen unchanged.
     */
    public void VerifyOTPResponse(JSONObject jObj) {
        try {
            if (jObj.has("data")) {

                String token = jObj.getString("data");
                if (jObj.has("data") != false) {
                    SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.PAYU_TOKEN, token);
                    Intent intent = new Intent(PayuOTP.this, PayuAddMoneyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("Saathi", cabNo);
                    startActivity(intent);
                    finish();
                }
            } else if (jObj.has("InfoMsg")) {

                UiUtility.showToastMessageToUser(PayuOTP.this, jObj.getString("InfoMsg"));

            }
        } catch (Exception e) {
        }
    }


    /**
     * A reply with "data" switches to the OTP panel and shows that text as a toast. Otherwise
     * "InfoMsg" is shown, and a reply with neither key changes nothing.
     */
    public void OTPResponse(JSONObject jObj) {
        try {
            if (jObj.has("data")) {
                String data = jObj.getString("data");
                if (data != null) {
                    payu_content_otp.setVisibility(View.GONE);
                    payu_verify_otp.setVisibility(View.VISIBLE);
                    UiUtility.showToastMessageToUser(PayuOTP.this, data.toString());
                }
            } else if (jObj.has("InfoMsg")) {
                UiUtility.showToastMessageToUser(PayuOTP.this, jObj.getString("InfoMsg").toString());
            }
        } catch (Exception e) {
        }
    }

}
