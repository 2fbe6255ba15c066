// Stand-in for the WebPage screen of the Citrus SDK sample (not served by any registry): a plain
// screen that shows the page named by the extra "url" (or "url_citrus") in a WebView.
package com.citrus.sample;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url == null)
            url = getIntent().getStringExtra("url_citrus");
        if (url != null)
            webView.loadUrl(url);
    }
}
