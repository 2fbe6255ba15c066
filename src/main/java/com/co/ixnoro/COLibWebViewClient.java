/*
 * Watches the checkout WebView's navigation to close sign-in popups and pass result pages to
 * JavaScript. A popup tracked through MultiWindowSupport is hidden and removed when navigation
 * reaches a checkout host or a sign-in approval page. When a finished page equals the stored
 * success or failure URL, its body HTML is sent to the HTMLOUT interface that PayInitActivity
 * registers.
 */
package com.co.ixnoro;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.co.brisarex.COConfig;
import com.co.brisarex.COLibConstants;
import com.co.lorrarix.MultiWindowSupport;
import com.co.beldelix.Logger;

/**
 *  This is responsible for listening to certain Events and Taking Appropriate Action
 */
public class COLibWebViewClient extends WebViewClient {

    MultiWindowSupport multiWindowSupport;
    AppCompatActivity mactivity;

    public COLibWebViewClient(MultiWindowSupport multiWindowSupport,AppCompatActivity activity) {
        this.multiWindowSupport = multiWindowSupport;
        this.mactivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        String host = Uri.parse(url).getHost();
        if (multiWindowSupport != null) {
            WebView mWebviewPop = multiWindowSupport.getNewWindow();
            FrameLayout mContainer = multiWindowSupport.getContainer();
            Context mContext = multiWindowSupport.getContext();

            if (COLibConstants.PRODUCTION_HOST.equals(host) || COLibConstants.SANDBOX_HOST.equals(host)) {
                if (mWebviewPop != null) {
                    mWebviewPop.setVisibility(View.GONE);
                    mContainer.removeView(mWebviewPop);
                }
            }
        } else {
                Logger.logError("MultiWindowSupport is null",null);
        }

        // Returning false lets the WebView load every URL itself; closing the popup is only a side
        // effect.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.clearHistory();
        COConfig coConfig = COConfig.getInstance();
        if(coConfig.getHandlePaymentResponse() != null){
            // Exact string match, so a success URL reached with an extra query string is not
            // caught; the payment info is set whenever the callback is, since beginPayment assigns
            // both.
            if(url.equals(coConfig.getPaymentResponseInfo().getSurl()) || url.equals(coConfig.getPaymentResponseInfo().getFurl())) {
                // Runs inside the page and calls processHTML on the object registered as HTMLOUT,
                // passing the inner HTML of the first body element.
                view.loadUrl("javascript:window.HTMLOUT.processHTML(document.getElementsByTagName('body')[0].innerHTML);");
            }
        }
        if (url.contains(COLibConstants.FB_AUTH_COMPLETE) || url.contains(COLibConstants.GOOGLE_AUTH_COMPLETE)) {
            if (multiWindowSupport != null) {
                WebView mWebviewPop = multiWindowSupport.getNewWindow();
                FrameLayout mContainer = multiWindowSupport.getContainer();

                if (mWebviewPop != null) {
                    mWebviewPop.setVisibility(View.GONE);
                    mContainer.removeView(mWebviewPop);
                }
            } else {
                Logger.logError("MultiWindowSupport is null",null);
            }
        }

        // flush exists only from API 21; older versions use the sync manager created in
        // PayInitActivity.initWebView.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            CookieManager.getInstance().flush();
        } else{
            CookieSyncManager.getInstance().sync();
        }

        super.onPageFinished(view, url);
    }

}
