package com.co.ixnoro;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.co.brisarex.COConfig;
import com.co.lorrarix.HandlePaymentResponse;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * "HTMLOUT": receives the body of the merchant's success or failure page, which holds the
 * payment's answer as JSON (or as text), hands it to the merchant's HandlePaymentResponse and
 * closes the checkout.
 */
public class MyJavaScriptInterface {

    private final Activity activity;

    public MyJavaScriptInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void processHTML(String html) {
        final HashMap<String, String> info = new HashMap<String, String>();
        String text = html == null ? "" : html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        try {
            JSONObject answer = new JSONObject(text.substring(text.indexOf('{'), text.lastIndexOf('}') + 1));
            for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
                String key = keys.next();
                info.put(key, answer.getString(key));
            }
        } catch (Exception e) {
            info.put("errorMessage", text);
        }
        final HandlePaymentResponse handler = COConfig.getInstance().getHandlePaymentResponse();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    if ("SUCCESS".equalsIgnoreCase(info.get("status"))) {
                        handler.onPaymentSuccess(info);
                    } else {
                        handler.onPaymentFailure(info);
                    }
                }
                activity.finish();
            }
        });
    }
}
