/*
 * Shows the user's Paytm wallet balance and starts an add-money payment through the Paytm payment
 * SDK. onCreate and onResume read the stored SSO access token and send a Volley balance request
 * with that token as a header. The response fills the balance label and sets custid. The add-money
 * button checks the entered amount, requires both the token and a loaded custid, builds the order
 * parameter map and hands it to the SDK, whose callbacks report the outcome as toasts. The preset
 * buttons only fill the amount field, and the back arrow or Back key returns to HomeActivity.
 */
package com.privozo.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.DBHelper.preferences;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.parserObj.PaytmBalanceObj;
import com.quasavio.utility.UiUtility;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Registered as the click listener for the three preset buttons and the add-money button in init;
 * the back arrow has its own listener.
 */
public class PaytmAddMoneyActivity extends Activity implements View.OnClickListener{

    public static final String AMOUNT_TO_ADD = "amountToAdd";
    public EditText amount;
    public Button button500;
    public Button button2000;
    public Button button200;
    public Button addMoney;
    public TextView Balance;

    /**
     * Filled from shared preferences in onCreate, after init and before the balance request is
     * sent.
     */
    String mobile, email, token;

    public ImageView citrusAddmonry_back;
    String hash,payu_add_money_hash;
    private WebView mWebview;
    /**
     * Taken from the "Saathi" intent extra and passed on to HomeActivity when the MANUAL_PAYU
     * redirect fires.
     */
    String cabNo;
    String PAYTM_ADD_MONEY = "https://pguat.paytm.com/oltp-web/processTransaction";

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paytm_add_money);

        SharedPreferenceConnector.readString(this, SharedPreferenceConnector.CITRUS_EMAIL,"");

        // setStatusBarColor exists only from API 21, and the colour only shows once the window
        // draws system bar backgrounds and the translucent status flag is cleared.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.payu_status_color));
        }

        // Must run before checkbalancePaytm, because the balance path writes to Balance, which
        // stays null until findViewById has run here.
        init();

        Intent extras = getIntent();
        cabNo = extras.getStringExtra("Saathi");

        mobile = SharedPreferenceConnector.readString(this, "mobileNos", "");
        email = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.Email_ID, "");
        token = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.PAYU_TOKEN, "");

        // Any exception from starting the balance request is printed and swallowed, so the screen
        // still opens without a balance.
        try {
            UiUtility.showLoader(this,true);
            checkbalancePaytm();
        }catch (Exception e){e.printStackTrace();}
        String sf  = SharedPreferenceConnector.readString(this,SharedPreferenceConnector.FROM_WHERE,"");
        // When the stored origin is MANUAL_PAYU, the activity forwards to HomeActivity with
        // FROM=MANUAL and finishes itself right away; the balance request has already been queued
        // by then.
        if(sf.equals("MANUAL_PAYU")){
            Intent intent = new Intent(this,HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Saathi", cabNo);
            intent.putExtra("FROM", "MANUAL");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Looks up every view and wires the listeners; the click handling in onClick relies on these
     * four buttons being registered here.
     */
    public void init(){
        button500 = (Button) findViewById(R.id.button_500);
        button2000 = (Button) findViewById(R.id.button_2000);
        button200 = (Button) findViewById(R.id.button_200);
        addMoney = (Button) findViewById(R.id.add_money_button);

        citrusAddmonry_back = (ImageView) findViewById(R.id.citrusAddmonry_back);
        citrusAddmonry_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        amount = (EditText) findViewById(R.id.amountWallet_ET);
        Balance = (TextView) findViewById(R.id.wallet_balance_TV);

        button500.setOnClickListener(this);
        button2000.setOnClickListener(this);
        button200.setOnClickListener(this);
        addMoney.setOnClickListener(this);
    }

    /**
     * The preset buttons overwrite whatever is in the amount field rather than adding to it.
     */
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.button_200:
                amount.setText("200");
                break;
            case R.id.button_500:
                amount.setText("500");
                break;
            case R.id.button_2000:
                amount.setText("2000");
                break;
            // The two checked exceptions that patmAddMoney declares are printed, so a failed start
            // leaves the user on this screen with no message.
            case R.id.add_money_button:
                try {
                    patmAddMoney();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * super finishes this activity first; HomeActivity is then started with CLEAR_TOP so an
     * existing instance is reused, and is told it came from the wallet.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(PaytmAddMoneyActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FROM", "WALLET");
        startActivity(intent);
    }

    /**
     * Stays null until a balance response arrives and sets it to the SSO id; patmAddMoney refuses
     * to start a payment while it is null.
     */
    String custid;
    /**
     * Created lazily on the first balance request, reused by later calls from onResume, and
     * stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Checks run in order (empty text, amount below 10, no stored token, balance not yet loaded),
     * and each failure shows a toast and stops before any SDK call.
     */
    public void patmAddMoney() throws NoSuchAlgorithmException, UnsupportedEncodingException {

        String amount_to_add = amount.getText().toString();
        if(amount_to_add.equals("")|| amount_to_add==null){
            UiUtility.showToastMessageToUser(this,getApplicationContext().getResources().getString(R.string.ToastValidAmount));
        }
        else {
            // The amount is parsed as a whole number of rupees, so "9" is rejected and "10" goes
            // through.
            if (Integer.parseInt(amount_to_add) < 10) {
                UiUtility.showToastMessageToUser(this,getApplicationContext().getResources().getString(R.string.Toastless10));
            } else {
                preferences pref = new preferences(getBaseContext());
                // pref.select returns rows of columns; an empty list means no access token has
                // been stored, and otherwise row 0, column 0 holds the token.
                ArrayList<ArrayList<String>> access_tokenArrayLists = pref.select("value", "key", "access_token", null, null);
                if (access_tokenArrayLists.size() == 0) {
                    UiUtility.showToastMessageToUser(this, "Not Registered User");
                    return;
                }
                // The payment needs CUST_ID, which only the balance response supplies, so the user
                // is asked to wait for it.
                if (custid == null) {
                    UiUtility.showToastMessageToUser(this, "Please wait until the wallet balance is loaded");
                    return;
                }

                PaytmPGService Service = PaytmPGService.getProductionService();

                Map<String, String> paramMap = new HashMap<String, String>();

                // The id joins "ORDER", the current milliseconds and a random number from 0 to
                // 9999 with no separator, so millis 123456 and draw 42 give "ORDER12345642".
                Random r = new Random(System.currentTimeMillis());
                String orderId = ("ORDER" + System.currentTimeMillis()
                        + r.nextInt(10000));
                paramMap.put("REQUEST_TYPE", "ADD_MONEY");
                paramMap.put("ORDER_ID", orderId);
                paramMap.put("MID", "YOUR_MERCHANT_ID");
                paramMap.put("CUST_ID", custid);
                paramMap.put("CHANNEL_ID", "WAP");
                paramMap.put("INDUSTRY_TYPE_ID", "Retail106");
                paramMap.put("WEBSITE", "smswap");
                paramMap.put("TXN_AMOUNT", amount_to_add);
                paramMap.put("THEME", "merchant");
                // Sends the same SSO token that checkbalancePaytm uses as its request header.
                paramMap.put("SSO_TOKEN", access_tokenArrayLists.get(0).get(0));
                PaytmOrder Order = new PaytmOrder(paramMap);
                // The SDK is given these two endpoints, one to generate the order checksum and one
                // to verify it.
                PaytmMerchant Merchant = new PaytmMerchant("https://checksum.example:9063/GenerateChecksum.aspx", "https://checksum.example:9063/VerifyChecksum.aspx");

                // initialize has to run before startPaymentTransaction so the service holds the
                // order and the merchant endpoints.
                Service.initialize(Order, Merchant, null);

                // The callback methods run after the SDK's payment screen reports back; each one
                // only logs or shows a toast and changes no state here.
                Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {

                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        // Some UI error occurred in the payment gateway activity.
                        Log.d("LOG", "Error : " + inErrorMessage);
                        Toast.makeText(getApplicationContext(),
                                "Error : " + inErrorMessage, Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onTransactionSuccess(Bundle inResponse) {
                        // The refreshed balance is not read here; onResume requests it again when
                        // this activity returns to the foreground.
                        Log.d("LOG", "Payment Transaction is successful " + inResponse);
                        Toast.makeText(getApplicationContext(),
                                "Payment Transaction is successful ", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onTransactionFailure(String inErrorMessage,
                                                     Bundle inResponse) {
                        // The Bundle with the failure details is not read; only the message is
                        // logged.
                        Log.d("LOG", "Payment Transaction Failed " + inErrorMessage);
                        Toast.makeText(getBaseContext(), "Payment Transaction Failed ", Toast.LENGTH_LONG).show();

                    }

                    // Left empty, so a missing network produces no message for the user.
                    @Override
                    public void networkNotAvailable() {
                        // If network is not
                        // available, then this
                        // method gets called.
                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        // This method gets called if client authentication
                        // failed.
                        Log.d("LOG", "Error : " + inErrorMessage);
                        Toast.makeText(getApplicationContext(),
                                "Error : " + inErrorMessage, Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {
                        // This method gets called when WebView fails to load
                        // the page.
                        Log.d("LOG", "Error : " + inErrorMessage);
                        Toast.makeText(getApplicationContext(),
                                "Error : " + inErrorMessage, Toast.LENGTH_LONG)
                                .show();

                    }

                    // Left empty, so cancelling from the payment screen shows nothing.
                    @Override
                    public void onBackPressedCancelTransaction() {
                    }

                });
            }
        }
    }

    /**
     * Runs on every return to the foreground, including after the payment screen closes. On first
     * launch it runs right after onCreate, so two balance requests are queued.
     */
    protected void onResume() {
        super.onResume();
        try {
            UiUtility.showLoader(this,true);
            checkbalancePaytm();
        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so pending balance responses no longer reach
        // listeners that touch this activity's views.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * When no token is stored, the label is set right away and no request is made; otherwise a
     * request is queued and the label and custid are filled in later on the response callback.
     */
    public void checkbalancePaytm(){
        preferences pref = new preferences(getBaseContext());
        ArrayList<ArrayList<String>> access_tokenArrayLists = pref.select("value", "key", "access_token", null, null);
        if(access_tokenArrayLists.size()==0){
            Balance.setText("Not Registered User");
        }
        else {
            UiUtility.showLoader(this, false);
            String PAYTMCHECKBALANCE_URL = "https://trust.paytm.in/wallet-web/checkBalance";
            // With a null body, Volley's JsonObjectRequest sends a GET.
            JsonObjectRequest request = new JsonObjectRequest(PAYTMCHECKBALANCE_URL, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gson = gsonBuilder.create();
                            // Gson maps the JSON onto PaytmBalanceObj; getResponse() supplies both
                            // the SSO id and the amount.
                            PaytmBalanceObj paytmBalanceObj = gson.fromJson(response.toString(), PaytmBalanceObj.class);
                            custid = paytmBalanceObj.getResponse().getSsoId();
                            // Html.fromHtml renders the entity, which is put in front of the
                            // amount text.
                            Balance.setText(Html.fromHtml("&#8377;") + paytmBalanceObj.getResponse().getAmount().toString());
                            UiUtility.dismissLoader();
                            UiUtility.showToastMessageToUser(PaytmAddMoneyActivity.this, String.valueOf(paytmBalanceObj.getResponse().getAmount()));
                            UiUtility.dismissLoader();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // networkResponse is null when no HTTP response arrived (timeout, no connection)
                    if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                        // A 404 is read as the user having no wallet; every other failure,
                        // including no HTTP response at all, is shown as an expired session.
                        Balance.setText("Not Registered User");
                    } else
                        Balance.setText("Session Expired");
                    UiUtility.dismissLoader();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> mHeaders = new HashMap<String, String>();
                    // Volley calls this when it sends the request, so it reads the token from the
                    // list taken when the request was built.
                    mHeaders.put("ssotoken", access_tokenArrayLists.get(0).get(0));
                    mHeaders.put("Content-Type", "application/json; charset=utf-8");
                    return mHeaders;
                }
            };
            // Reuses one queue for the life of the activity, so repeated onResume calls don't
            // start a new set of network threads each time.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            requestQueue.add(request);
        }
    }
}
