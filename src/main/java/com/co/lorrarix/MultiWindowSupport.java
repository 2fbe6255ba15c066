/*
 * Gives web view clients the hosting activity's popup WebView slot, container frame and context.
 */
package com.co.lorrarix;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

public interface MultiWindowSupport {
    public FrameLayout getContainer();
    public WebView getNewWindow();
    public void setNewWindow(WebView webView);
    public Context getContext();

}
