package com.co.ixnoro;

import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.co.lorrarix.MultiWindowSupport;
import com.co.beldelix.Logger;

/**
 * Opens the pop-up windows of the checkout pages (such as a social sign-in) in a WebView laid over
 * the checkout, and removes it when the page closes it. COLibWebViewClient removes it too once the
 * sign-in is complete.
 */
public class COLibWebChromClient extends WebChromeClient {

    MultiWindowSupport multiWindowSupport;
    AppCompatActivity mactivity;

    public COLibWebChromClient(MultiWindowSupport multiWindowSupport, AppCompatActivity activity) {
        this.multiWindowSupport = multiWindowSupport;
        this.mactivity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (multiWindowSupport == null) {
            Logger.logError("MultiWindowSupport is null", null);
            return false;
        }
        WebView popup = new WebView(mactivity);
        popup.getSettings().setJavaScriptEnabled(true);
        popup.setWebViewClient(new COLibWebViewClient(multiWindowSupport, mactivity));
        popup.setWebChromeClient(this);
        popup.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        multiWindowSupport.getContainer().addView(popup);
        multiWindowSupport.setNewWindow(popup);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popup);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (multiWindowSupport != null && multiWindowSupport.getNewWindow() != null) {
            multiWindowSupport.getContainer().removeView(multiWindowSupport.getNewWindow());
            multiWindowSupport.setNewWindow(null);
        }
    }
}
