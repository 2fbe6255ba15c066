/*
 * Shows the load-money portal page in a WebView with JavaScript, zoom and wide-viewport settings,
 * building the page's query string from values passed in the starting intent. Pressing back closes
 * the screen with result code 1 and a result intent that has no extras.
 */
package mpesa.com.mpesasdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import mpesa.com.mpesasdk.R;
import mpesa.com.mpesasdk.util.MyWebViewClient;

public class LoadMoneyActivity extends AppCompatActivity {
    /**
     * All five values come from intent extras and are concatenated as text into the URL query.
     */
    private String msisdn,amount,actFee,transAmount,balance;
    private WebView loadMoneyWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_money);

        // Intent extras
        Bundle extras = getIntent().getExtras();
        // With no extras every value stays null, so the URL carries the text "null" for each and
        // the branch without actfee is taken.
        if(extras != null) {
            msisdn = extras.getString("msisdn");
            amount = extras.getString("amount");
            transAmount = extras.getString("transAmount");
            balance = extras.getString("balance");
            actFee = extras.getString("actFee");
        }

        loadMoneyWebView = (WebView) findViewById(R.id.mpesaloadMoneyWebView);
        loadMoneyWebView.setWebViewClient(new MyWebViewClient(this));
        loadMoneyWebView.getSettings().setJavaScriptEnabled(true);
        loadMoneyWebView.getSettings().setBuiltInZoomControls(true);
        loadMoneyWebView.getSettings().setUseWideViewPort(true);
        loadMoneyWebView.getSettings().setLoadWithOverviewMode(true);
        String loadMoneyURL;
        if(actFee!=null){
            // parseDouble throws NumberFormatException on non-numeric text; a fee such as "0.00"
            // leaves actfee out of the query, while "5" appends &actfee=5.
            if(Double.parseDouble(actFee)==0){
                loadMoneyURL = "https://www.mpesa.in/portal/customer/loadMoneyMobile.jsp?fromMSISDN="
                        +msisdn+"&amt="+amount+"&currbal="+balance+"&transamt="+transAmount;
            }else{
                 loadMoneyURL = "https://www.mpesa.in/portal/customer/loadMoneyMobile.jsp?fromMSISDN="
                        +msisdn+"&amt="+amount+"&currbal="+balance+"&transamt="+transAmount+"&actfee="+actFee;

            }
        }else{
            loadMoneyURL = "https://www.mpesa.in/portal/customer/loadMoneyMobile.jsp?fromMSISDN="
                    +msisdn+"&amt="+amount+
                    "&currbal="+balance+
                    "&transamt="+transAmount;
        }
        Log.d("Testing","Loading load money page");
        loadMoneyWebView.loadUrl(loadMoneyURL);

    }

    @Override
    public void onBackPressed() {
        handleWebViewBackClick();
    }
    /**
     * onBackPressed routes here, so back never steps through the WebView's history; it always
     * finishes with code 1 and no data for the caller.
     */
    public void handleWebViewBackClick() {
        Intent resultIntent = new Intent();
        setResult(1, resultIntent);
        finish();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The settings item is consumed with no action; every other item goes to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
