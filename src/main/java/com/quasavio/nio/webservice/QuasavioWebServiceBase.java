/*
 * Opens a connection to a URL that a subclass has already built, with fixed timeouts, and returns
 * the raw response stream. Both overloads run the same path. Only a non-null Context can cause a
 * network-error toast to be posted to that activity's UI thread.
 */
package com.quasavio.nio.webservice;

import android.content.Context;

import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.utility.UiUtility;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class QuasavioWebServiceBase {

    /**
     * Passing a null context means any IOException just produces a null result, with no user
     * message.
     */
    protected InputStream invokeWebserviceCall(String webServiceURL) {
        return invokeWebserviceCall(null, webServiceURL);
    }

    protected InputStream invokeWebserviceCall(final Context context, String webServiceURL) {
        InputStream is = null;
        URLConnection uc = null;
        try {
            URL url = new URL(webServiceURL);
            uc = url.openConnection();
            // Waits 40 s to connect and 60 s between reads. A timeout throws
            // SocketTimeoutException, which is an IOException, so it takes the catch path below.
            uc.setConnectTimeout(40 * 1000);
            uc.setReadTimeout(60 * 1000);
            is = uc.getInputStream();
        } catch (MalformedURLException e) {
        } catch (IOException e) {
            if (context != null) {
                if (uc != null) {
                    uc.getHeaderFields();
                }
                // Any non-null context must be a ParentActivity, or this cast throws
                // ClassCastException out of the method.
                final ParentActivity activity = (ParentActivity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtility.showToastMessageToUser(activity, activity.getString(R.string.error_network_not_available));
                    }
                });
            }
        }
        // Null when the URL is malformed or the connection fails; callers must check for null and
        // close a non-null stream.
        return is;
    }
}
