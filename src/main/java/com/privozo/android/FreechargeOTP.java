/*
 * Runs a two-step mobile login against an external wallet service. First the user confirms email
 * and mobile, and SendOTPAPI posts them with a split name and a checksum to get an OTP. Then
 * validateOTP posts the entered OTP with the returned otpId and the device's ANDROID_ID to receive
 * an access token, which is stored in the preferences table before the user is routed onward
 * according to the static FROM_WHERE flag. A broadcast receiver can fill the OTP field, and a 30 s
 * timer started in onCreate clears the loaders. progressDialog, otpId and the lazily built request
 * queue are shared between the click handlers and the asynchronous callbacks, and the click
 * handlers create the dialog before starting the requests whose callbacks dismiss it.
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
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DBHelper.preferences;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.co.request.LoginRequest;
import com.co.request.ValidateOTPRequest;
import com.co.beldelix.CheckSumUtil;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FreechargeOTP extends Activity implements View.OnClickListener
{

    ImageView back;
    EditText email_ET, phone_ET, payu_otp;
    Button payu_continue_otp_BT, verify_otp_BT;
    TextInputLayout inputLayouSignInPhone_Reg, inputLayouSignInEmail_Reg;
    TextView payu_resend_otp, mob_no_TV;
    LinearLayout payu_content_otp, payu_verify_otp;
    /**
     * Set from the otpId of a successful generate-OTP response and sent back with the OTP in
     * validateOTP; it stays empty until a generation succeeds, and each later success replaces it.
     */
    String otpId = "";
    /**
     * Recreated on each continue or verify click; the response listeners, the broadcast receiver
     * and the timer all dismiss whichever instance was created last.
     */
    ProgressDialog progressDialog;
    BroadcastReceiver broadcastReceiver;
    /**
     * Holds the "Saathi" extra this activity was started with; every exit route forwards it to the
     * next screen under the same extra name.
     */
    String cabNo;
    /**
     * Created on first use by otpQueue and stopped in onDestroy, so requests still pending are
     * halted when the activity is destroyed.
     */
    private RequestQueue otpRequestQueue;

    @Override
    protected void onCreate(Bundle bundle)
    {

        super.onCreate(bundle);
        setContentView(R.layout.freecharge_otp_screen);
        // init must run after setContentView because every view it looks up comes from that
        // layout.
        init();

        cabNo = getIntent().getStringExtra("Saathi");

        // The status-bar colour calls need API 21 or later; note that the IS_CITRUS_LOGIN flag is
        // also written only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.payu_status_color));
            SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.IS_CITRUS_LOGIN, "yes");
        }

        // Puts the "otp" extra of a "fchrge_otp" broadcast into the OTP field; registration
        // requires the sender to hold the C2D_MESSAGE permission from Manifest, and onDestroy
        // unregisters it.
        broadcastReceiver = new BroadcastReceiver()
        {

            @Override
            public void onReceive(Context context, Intent intent)
            {
                String message = intent.getExtras().getString("otp");
                payu_otp.setText(message);
                // Closes the dialog opened by the most recent continue or verify click once the
                // code has been filled in.
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        };

        // registering our receiver
        this.registerReceiver(broadcastReceiver, new IntentFilter("fchrge_otp"), Manifest.permission.C2D_MESSAGE, null);
        // Counts 30 s from activity creation, not from the OTP request; the 1 s ticks do nothing,
        // and only onFinish acts.
        new CountDownTimer(30000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {

            }

            public void onFinish()
            {

                // Any exception here is caught and ignored, which also skips the toast.
                try
                {
                    UiUtility.cancelLoader();
                    progressDialog.dismiss();
                    // The toast appears only if the OTP field is still empty when the 30 s run
                    // out.
                    if (payu_otp.getText().toString().equals("") || payu_otp.getText().toString() == null)
                    {
                        UiUtility.showToastMessageToUser(FreechargeOTP.this, "Autoverification failed. Please enter the received OTP");
                    }
                } catch (Exception e)
                {

                }

            }
        }.start();
    }

    public void init()
    {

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

        // Falls back to EMAIL_BCKP when the stored Email_ID fails validation and writes the
        // fallback into Email_ID, so later reads of that key return it.
        String email = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.Email_ID, "");
        if (!AccountUtility.eMailValidation(email))
        {
            email = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.EMAIL_BCKP, "");
            SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.Email_ID, email);
        }
        // The mobile number comes from the "mobileNos" preference and is empty if it was never
        // stored.
        String mobile = SharedPreferenceConnector.readString(this, "mobileNos", "");

        email_ET.setText(email);
        phone_ET.setText(mobile);

        back = (ImageView) findViewById(R.id.payu_back_IV);
        back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(broadcastReceiver);
        if (otpRequestQueue != null)
        {
            otpRequestQueue.stop();
        }
    }

    private RequestQueue otpQueue()
    {
        if (otpRequestQueue == null)
        {
            otpRequestQueue = Volley.newRequestQueue(this);
        }
        return otpRequestQueue;
    }

    // Checksum generation method:
    public String GenerateChecksum(String post_data)
    {

        String merchant_key = "YOUR_FREECHARGE_MERCHANT_KEY";
        StringBuffer checksum = new StringBuffer();

        // The key is appended after the data, so the digest covers the data followed by the key.
        post_data = post_data.concat(merchant_key);
        // Generate SHA-256 from string
        try
        {
            // If the digest cannot be created, the exception is swallowed and an empty string is
            // returned.
            MessageDigest md = MessageDigest.getInstance("SHA256");
            md.update(post_data.getBytes(Charset.defaultCharset()));
            byte[] mdbytes = md.digest();

            // convert the byte to hex format
            for (int i = 0; i < mdbytes.length; i++)
            {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two, so
                // the byte 0x0a gives 266, then "10a", then "0a", and every byte contributes
                // exactly two characters.
                checksum.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
            }
        } catch (Exception e)
        {
        }

        return checksum.toString();
    }

    /**
     * <p>This overriden method handles all click events of this Activity.</p>
     *
     * @param view
     */
    @Override
    public void onClick(View view)
    {

        switch (view.getId())
        {
            case R.id.payu_back_IV:
                // In the MANUAL_FREECHARGE flow, FROM is "MANUAL1", PAYMENT_PAGE is reset to "no"
                // and cabNo is forwarded; otherwise FROM is "WALLET". Unlike onBackPressed, no
                // CLEAR_TOP flag is set.
                Intent i = new Intent(FreechargeOTP.this, HomeActivity.class);
                if (SharedPreferenceConnector.FROM_WHERE.equals("MANUAL_FREECHARGE"))
                {
                    i.putExtra("FROM", "MANUAL1");
                    SharedPreferenceConnector.PAYMENT_PAGE = "no";
                    if (cabNo != "" || cabNo != null)
                    {
                        i.putExtra("Saathi", cabNo);
                    }
                } else
                {
                    i.putExtra("FROM", "WALLET");
                }
                startActivity(i);
                finish();
                break;

            case R.id.payu_continue_otp_BT:

                // The dialog is non-cancelable. It is dismissed when the input is invalid, or by the
                // OTP response handlers, the broadcast receiver or the 30 s timer.
                progressDialog = new ProgressDialog(FreechargeOTP.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                // inputValid already marks the bad field and shows a toast, so the else branch
                // only needs to close the dialog.
                if (inputValid())
                {
                    String email = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.Email_ID, "");
                    String mobile = SharedPreferenceConnector.readString(this, "mobileNos", "");

                    // Characters at indices 6 to 9 are shown: for 9876543210 the label becomes
                    // XXXXXX3210, and input shorter than ten characters throws
                    // ArrayIndexOutOfBoundsException.
                    String mobMask = phone_ET.getText().toString();

                    char[] charArray = mobMask.toCharArray();
                    StringBuilder ss = new StringBuilder();

                    // last four digits of the mobile number
                    for (int index = 6; index <= 9; index++)
                        ss.append(charArray[index]);

                    mob_no_TV.setText(String.valueOf("XXXXXX" + ss.toString()));

                    // The request is built from the current text fields.
                    SendOTPAPI(email_ET.getText().toString(), phone_ET.getText().toString());

                    // A shared loader is shown in addition to the dialog; SendOTPAPI's listeners
                    // and the timer cancel it.
                    UiUtility.showLoader(FreechargeOTP.this, true);

                } else
                {
                    progressDialog.dismiss();
                }

                break;

            case R.id.payu_resend_otp:

                // Resend skips inputValid and the dialog and uses only the loader; it sends the
                // field values again, and a successful reply replaces otpId.
                UiUtility.showLoader(FreechargeOTP.this, true);

                String email_ = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.Email_ID, "");
                String mobile_ = SharedPreferenceConnector.readString(this, "mobileNos", "");

                SendOTPAPI(email_ET.getText().toString(), phone_ET.getText().toString());

                break;

            case R.id.verify_otp_BT:
                progressDialog = new ProgressDialog(FreechargeOTP.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                // Stays disabled until the login call answers or the OTP is rejected locally. Both
                // the error listener and an errorCode response enable it again.
                verify_otp_BT.setEnabled(false);
                String otp = payu_otp.getText().toString();
                // Needs at least four characters, which also rules out an empty field: "123" is
                // rejected with a toast and the button re-enabled, while "1234" is sent.
                if (!otp.equals("") && otp.length() >= 4)
                {
                    String email__ = email_ET.getText().toString();
                    String mobile__ = phone_ET.getText().toString();

                    String pay_otp = payu_otp.getText().toString();

                    validateOTP(pay_otp);
                } else
                {
                    UiUtility.showToastMessageToUser(FreechargeOTP.this, "Please Enter Valid OTP");
                    progressDialog.dismiss();
                    verify_otp_BT.setEnabled(true);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent back = new Intent(FreechargeOTP.this, HomeActivity.class);
        // Uses the same routing as the back arrow, but HomeActivity starts with CLEAR_TOP, and
        // finish runs before startActivity.
        if (SharedPreferenceConnector.FROM_WHERE.equals("MANUAL_FREECHARGE"))
        {
            back.putExtra("FROM", "MANUAL1");
            if (cabNo != "" || cabNo != null)
            {
                back.putExtra("Saathi", cabNo);
            }
            SharedPreferenceConnector.PAYMENT_PAGE = "no";
        } else
        {
            back.putExtra("FROM", "WALLET");
        }
        back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(back);
    }


    /**
     * Email is checked first, and checking stops at the first failure, so only one field shows an
     * error at a time.
     */
    private boolean inputValid()
    {
        boolean valid = false;
        if (!AccountUtility.eMailValidation(email_ET.getText().toString()))
        {
            UiUtility.setEditTextErrorMessage(this, email_ET, R.string.error_enter_proper_emailid);
            UiUtility.showToastMessageToUser(FreechargeOTP.this, "Please enter valid email id");
        } else if (!(AccountUtility.validateMobileNos(phone_ET.getText().toString())))
        {
            UiUtility.setEditTextErrorMessage(this, phone_ET, R.string.error_invalid_mobilenos);
            UiUtility.showToastMessageToUser(FreechargeOTP.this, "Please enter valid mobile number");
        } else
            valid = true;
        return valid;
    }

    public void SendOTPAPI(final String email, final String mobile)
    {
        String GENERATE_OTP_URL = "https://login.freecharge.in/api/v2/co/oauth/user/generate/otp";

        HashMap<String, String> params = new HashMap<>();
        LoginRequest loginRequest = new LoginRequest();
        // Each value goes into params, which becomes the JSON body, and into loginRequest, from
        // which the checksum is computed, so the two must carry the same values.
        params.put("mobileNumber", mobile);
        loginRequest.setMobileNumber(mobile);
        params.put("merchantId", "YOUR_FREECHARGE_MERCHANT_ID");
        loginRequest.setMerchantId("YOUR_FREECHARGE_MERCHANT_ID");
        params.put("email", email);
        loginRequest.setEmail(email);

        String name = SharedPreferenceConnector.readString(this, "nameOfUser", "").trim();
        // A name like "A B C" gives firstName "A" and lastName "B C"; a one-word name gives an
        // empty lastName, and an empty name sends an empty firstName.
        String[] bits = name.split(" ");
        StringBuilder ss = new StringBuilder();

        String lastBit = bits[bits.length - 1];
        for (int i = 1; i < bits.length; i++)
            ss.append(" " + bits[i]);

        params.put("firstName", bits[0]);
        loginRequest.setFirstName(bits[0]);
        params.put("lastName", ss.toString().trim());
        loginRequest.setLastName(ss.toString().trim());


        // If checksum generation throws, checksum stays null and the request is still sent.
        String checksum = null;
        try
        {
            checksum = CheckSumUtil.generateChecksum(loginRequest, "YOUR_FREECHARGE_MERCHANT_KEY");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            params.put("checksum", checksum);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Because a JSON body is supplied, Volley sends this request as a POST.
        JsonObjectRequest stringRequest = new JsonObjectRequest(GENERATE_OTP_URL, new JSONObject(params), new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                UiUtility.cancelLoader();
                try
                {
                    // Any response whose text contains "errorCode" anywhere counts as a failure
                    // and shows errorMessage; if errorMessage or otpId is missing, the catch shows
                    // the JSON exception's message instead.
                    if (response.toString().contains("errorCode"))
                    {
                        progressDialog.dismiss();
                        UiUtility.showToastMessageToUser(FreechargeOTP.this, response.getString("errorMessage").toString());
                    } else
                    {
                        progressDialog.dismiss();
                        // On success the email and mobile panel is hidden and the OTP entry panel
                        // is shown.
                        payu_content_otp.setVisibility(View.GONE);
                        payu_verify_otp.setVisibility(View.VISIBLE);
                        otpId = response.getString("otpId").toString();
                    }
                } catch (Exception ex)
                {
                    UiUtility.showToastMessageToUser(FreechargeOTP.this, ex.getMessage());
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                UiUtility.cancelLoader();
                // Network and HTTP failures show Volley's message and close both the loader and
                // the dialog.
                UiUtility.showToastMessageToUser(FreechargeOTP.this, error.getMessage());
                progressDialog.dismiss();
            }
        });
        // One request queue is shared by all calls of this activity.
        RequestQueue requestQueue = otpQueue();
        requestQueue.add(stringRequest);

    }

    public void validateOTP(final String otp)
    {

        String FREECHARGEOTP_URL = "https://login.freecharge.in/api/v2/co/oauth/user/login";

        HashMap<String, String> params = new HashMap<>();
        ValidateOTPRequest validateOTPRequest = new ValidateOTPRequest();
        params.put("otp", otp);
        validateOTPRequest.setOtp(otp);
        // otpId is empty if no OTP was generated in this activity instance.
        params.put("otpId", otpId);
        validateOTPRequest.setOtpId(otpId);
        params.put("merchantId", "YOUR_FREECHARGE_MERCHANT_ID");
        validateOTPRequest.setMerchantId("YOUR_FREECHARGE_MERCHANT_ID");
        // The device's ANDROID_ID is sent as userMachineIdentifier. It is read twice, once for the
        // body and once for the checksummed object.
        params.put("userMachineIdentifier", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        validateOTPRequest.setUserMachineIdentifier(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        String checksum = null;
        try
        {
            checksum = CheckSumUtil.generateChecksum(validateOTPRequest, "YOUR_FREECHARGE_MERCHANT_KEY");
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        try
        {
            params.put("checksum", checksum);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(FREECHARGEOTP_URL, new JSONObject(params), new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // Uses the same "errorCode" text test as SendOTPAPI; on failure the verify
                    // button is enabled again so the user can retry.
                    if (response.toString().contains("errorCode"))
                    {
                        progressDialog.dismiss();
                        UiUtility.showToastMessageToUser(FreechargeOTP.this, response.getString("errorMessage").toString());
                        verify_otp_BT.setEnabled(true);
                    } else
                    {
                        progressDialog.dismiss();
                        preferences pref = new preferences(FreechargeOTP.this);

                        // Upserts the token: it selects rows whose key is freecharge_access_token,
                        // inserts one if there are none, and otherwise updates their value column.
                        ArrayList<ArrayList<String>> access_tokenArrayLists = pref.select(
                                "value", "key", "freecharge_access_token", null, null);

                        if (access_tokenArrayLists.size() == 0)
                        {
                            pref.insert(10, "freecharge_access_token", response.getString("accessToken").toString());
                        } else
                        {
                            pref.update("value", response.getString("accessToken").toString(), "key", "freecharge_access_token");
                        }

                        // In the MANUAL_FREECHARGE flow the user returns to HomeActivity with FROM
                        // "MANUAL", and the static PAYMENT_MODE and PAYMENT_PAGE are set so the
                        // payment step picks this wallet.
                        if (SharedPreferenceConnector.FROM_WHERE.equals("MANUAL_FREECHARGE"))
                        {
                            Intent back = new Intent(FreechargeOTP.this, HomeActivity.class);
                            back.putExtra("FROM", "MANUAL");
                            if (cabNo != "" || cabNo != null)
                            {
                                back.putExtra("Saathi", cabNo);
                            }
                            SharedPreferenceConnector.PAYMENT_MODE = "FREECHARGE";
                            SharedPreferenceConnector.PAYMENT_PAGE = "yes";
                            back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            finish();
                            startActivity(back);

                        } else
                        {
                            // In any other flow the user continues to FreechargeAddMoneyActivity,
                            // which receives cabNo.
                            Intent i = new Intent(FreechargeOTP.this, FreechargeAddMoneyActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("Saathi", cabNo);
                            startActivity(i);
                            finish();
                        }
                    }
                } catch (Exception ex)
                {
                    // Exceptions, such as a reply without accessToken, are only logged; by that
                    // point the dialog has already been dismissed.
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Re-enables verification after a network or HTTP failure, so the same OTP can be
                // sent again.
                verify_otp_BT.setEnabled(true);
                progressDialog.dismiss();
            }
        });
        RequestQueue requestQueue = otpQueue();
        requestQueue.add(stringRequest);
    }


}
