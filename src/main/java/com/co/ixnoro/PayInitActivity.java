/*
 * Hosts the checkout WebView and posts the serialized payment request to the pay-init endpoint for
 * the configured environment. It passes itself as MultiWindowSupport to the web view and chrome
 * clients so they can store and remove a popup, and registers HTMLOUT for result pages. Cookie
 * syncing follows resume and pause.
 */
package com.co.ixnoro;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.co.brisarex.COConfig;
import com.co.brisarex.COLibConstants;
import com.co.lorrarix.MultiWindowSupport;
import com.co.beldelix.EncodeUtils;
import com.co.beldelix.Logger;

public class PayInitActivity extends AppCompatActivity implements MultiWindowSupport {

    private WebView wvCO;
    private FrameLayout mContainer;
    private WebView mWebviewPop;
    private Context mContext;
    private COConfig coConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_init);
        coConfig = COConfig.getInstance();

        initWebView();
        CookieManager.getInstance().setAcceptCookie(true);
        mContainer = (FrameLayout) findViewById(R.id.webview_frame);
        mContext = getApplicationContext();

    }

    private void initWebView() {
        // createInstance must run before the getInstance calls in onResume, onPause and the web
        // view client's pre-API-21 branch, which would otherwise throw.
        CookieSyncManager.createInstance(this).sync();
        wvCO = (WebView) findViewById(R.id.co_webview);
        WebSettings webSettings = wvCO.getSettings();
        // JavaScript is needed for the injected processHTML call; the window settings let pages
        // open popups for the chrome client to manage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        COLibWebViewClient webViewClient = new COLibWebViewClient(this,this);
        wvCO.setWebViewClient(webViewClient);
        wvCO.setWebChromeClient(new COLibWebChromClient(this,this));
        wvCO.addJavascriptInterface(new MyJavaScriptInterface(this), "HTMLOUT");

        if(COConfig.ENV_SANDBOX.equals(coConfig.getEnv())){
            wvCO.postUrl(COLibConstants.CO_URL_PAY_INIT,getBody());
        }else if(COConfig.ENV_PRODUCTION.equals(coConfig.getEnv())){
            wvCO.postUrl(COLibConstants.PRODUCTION_CO_URL_PAY_INIT,getBody());
        }else{
            Logger.log("Please set merchant.env in shared preferences......check integration doc");
            Toast.makeText(this, "Please set merchant.env in shared preferences", Toast.LENGTH_LONG).show();
        }

    }

    private byte[] getBody(){
        // Reads the JSON extra set by COConfig and converts it with EncodeUtils into UTF-8 bytes
        // for the POST body; a missing extra passes null.
        return EncodeUtils.jsonToUrlEncodeBytes(getIntent().getStringExtra(COLibConstants.CO_REQUEST_JSON),COLibConstants.ENCODING);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and falls back to the default handling
        // only when there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (wvCO.canGoBack()) {
                wvCO.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public FrameLayout getContainer() {
        return mContainer;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public WebView getNewWindow() {
        return mWebviewPop;
    }

    @Override
    public void setNewWindow(WebView mWebviewPop) {
        // Stores the popup so COLibWebViewClient can later hide it and remove it from the
        // container.
        this.mWebviewPop = mWebviewPop;
    }

    @Override
    protected void onResume() {
        CookieSyncManager.getInstance().startSync();
        super.onResume();
    }

    @Override
    protected void onPause() {
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }
}
