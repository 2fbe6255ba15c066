/*
 * Shows the user's M-Pesa wallet balance and hands a top-up amount to the SDK's LoadMoneyActivity.
 * onCreate binds views and reads the stored mobile number before GetMpesaBalance asks MpesaSdk for
 * the balance, with this activity as the SdkCallback. mpesaSdkCallback then writes the balance to
 * a label. Preset buttons fill the amount field, and the add-money button launches the top-up with
 * that amount and with the balance parsed back out of the label.
 */
package com.privozo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasavio.SharedPreference.SharedPreferenceConnector;

import mpesa.com.mpesasdk.activities.LoadMoneyActivity;
import mpesa.com.mpesasdk.interfaces.SdkCallback;
import mpesa.com.mpesasdk.main.MpesaSdk;

import org.json.JSONObject;

public class MPesaAddMoneyActivity extends Activity implements View.OnClickListener, SdkCallback{


    private ImageView citrusAddmonryBack;
    private TextView mpesaWalletBalanceTV;
    private EditText amountWallet_ET;
    private Toolbar toolbar;
    private TextView rechargeTV;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_mpesa_addmoney);
        // setUI must run first because GetMpesaBalance sends the mobile number that setUI reads.
        setUI();
        GetMpesaBalance();

    }

    public void setUI(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        citrusAddmonryBack = (ImageView) findViewById(R.id.citrusAddmonry_back);
        mpesaWalletBalanceTV = (TextView) findViewById(R.id.mpesa_wallet_balance_TV);
        amountWallet_ET = (EditText) findViewById(R.id.amountWallet_ET);
        rechargeTV = (TextView) findViewById(R.id.recharge_TV);

        // The mobile number comes from the "mobileNos" preference and is empty if it was never
        // stored.
        mobile = SharedPreferenceConnector.readString(this, "mobileNos", "");


        findViewById(R.id.button_200).setOnClickListener(this);
        findViewById(R.id.button_500).setOnClickListener(this);
        findViewById(R.id.button_2000).setOnClickListener(this);
        findViewById(R.id.add_money_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_200:
                // Each preset replaces the field text, and the user can still edit it afterwards.
                amountWallet_ET.setText("200");
                break;
            case R.id.button_500:
                amountWallet_ET.setText("500");
                break;
            case R.id.button_2000:
                amountWallet_ET.setText("2000");
                break;
            case R.id.add_money_button:
                callAddMoney();
                break;
        }
    }

    private EditText getAmountWalletET() {
        return (EditText) findViewById(R.id.amountWallet_ET);
    }

    public void GetMpesaBalance() {

        String merchantCde = "YOUR_MPESA_MERCHANT_CODE";
        String refKey = "YOUR_MPESA_REF_KEY";

        MpesaSdk mpesaSdk = new MpesaSdk();
        // The balance arrives later through mpesaSdkCallback, not as a return value.
        mpesaSdk.getBalance(this,mobile,refKey,merchantCde,merchantCde,refKey);

    }

    public void callAddMoney(){

        Intent mpesaIntent = new Intent(this,LoadMoneyActivity.class);
        mpesaIntent.putExtra("msisdn", mobile);
        mpesaIntent.putExtra("amount", amountWallet_ET.getText().toString().trim());
        mpesaIntent.putExtra("transAmount", "0");
        // Strips the "Balance: ₹" prefix that mpesaSdkCallback writes, so a label reading
        // "Balance: ₹150.00" sends "150.00".
        mpesaIntent.putExtra("balance", mpesaWalletBalanceTV.getText().toString().replace("Balance: "+ Html.fromHtml("&#8377;"),"").trim());
        // Starts the SDK screen with request code 1.
        startActivityForResult(mpesaIntent, 1);

    }

    @Override
    public void mpesaSdkCallback(String s) {
        try
        {
            // Expects a balanceResp object holding totalBalance; any parse failure is logged and a
            // toast is shown, and the label keeps its previous text.
            JSONObject jObj = new JSONObject(s);
            JSONObject objBal = jObj.getJSONObject("balanceResp");
            String totalBalance = objBal.getString("totalBalance");
            mpesaWalletBalanceTV.setText("Balance: "+ Html.fromHtml("&#8377;") +totalBalance);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this, "Could not load the wallet balance.", Toast.LENGTH_SHORT).show();
        }
    }
}
