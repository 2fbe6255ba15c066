package mpesa.com.mpesasdk.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import mpesa.com.mpesasdk.activities.LoadMoneyActivity;

/** Keeps the load-money pages in the WebView; the portal's exit page closes the screen. */
public class MyWebViewClient extends WebViewClient {

    private final LoadMoneyActivity activity;

    public MyWebViewClient(LoadMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(Constants.EXIT_URL)) {
            activity.handleWebViewBackClick();
            return true;
        }
        return false;
    }
}
