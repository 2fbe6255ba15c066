/*
 * Sends one form-encoded POST to a named service on a background thread and hands the outcome to a
 * ParentInterface callback. onPreExecute may show a modal progress dialog, and doInBackground
 * posts the body from generateParameters and reads the reply. onPostExecute then dismisses the
 * dialog and calls updateView with the text, a status code and any exception. The code starts at
 * 902 and becomes 900 only on an HTTP 200 reply.
 */
package mpesa.com.mpesasdk.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.EOFException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Scanner;

import javax.net.ssl.SSLHandshakeException;

import mpesa.com.mpesasdk.interfaces.ParentInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequest extends AsyncTask<String, Void, String> {
    boolean showDialog;
    int requestStatusCode = 902;
    Exception requestException = null;
    StringBuffer response_result = new StringBuffer("");
    URL url;
    HttpURLConnection conn;
    String credentials;
    String serviceName;
    String username;
    String password;
    Object requestObject;
    Context context;
    private String requestURL;
    ParentInterface parentInterface;
    private ProgressDialog waitDialog;

    /**
     * Creates the ProgressDialog immediately with the given context, even when showDialog is
     * false.
     */
    public ServerRequest(Context ctx, ParentInterface parentInterface, String URL, Object object, String serviceName, String username, String password, boolean showDialog) {
        this.requestURL = URL;
        this.requestObject = object;
        this.serviceName = serviceName;
        this.username = username;
        this.waitDialog = new ProgressDialog(ctx);
        this.password = password;
        this.showDialog = showDialog;
        this.context = ctx;
        this.parentInterface = parentInterface;
    }

    @Override
    protected String doInBackground(String... params) {

        Scanner inStream = null;

        try {
            // Username and password are joined by " : " and Base64-encoded with NO_WRAP, so the
            // Authorization value is one line: MPS followed by that text.
            credentials = username + " : " + password;
            String result = new String(Base64.encode(credentials.getBytes(), Base64.NO_WRAP));
            url = new URL(requestURL + serviceName);
            String params1 = generateParameters();
            // setting the request properties for URL connection
            System.setProperty("http.keepAlive", "false");
            // The keep-alive property set just above is process-wide, so it affects every
            // HttpURLConnection in the app, not only this one.
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            // 200 * 60000 ms is 12,000,000 ms, so connecting and reading can each wait up to 200
            // minutes before a SocketTimeoutException.
            conn.setConnectTimeout(200 * 60000);
            conn.setReadTimeout(200 * 60000);
            conn.setRequestMethod("POST");
            // The declared length must equal the bytes printed below; both use the platform
            // default charset, so they agree.
            conn.setFixedLengthStreamingMode(params1.getBytes().length);
            conn.setRequestProperty("connection", "close");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept-Encoding", "");
            conn.setRequestProperty("Authorization", "MPS " + result);
            PrintWriter wrtr = new PrintWriter(conn.getOutputStream());
            wrtr.print(params1);
            wrtr.close();
            conn.connect();
            // Get the status code from an HTTP response message
            int status = conn.getResponseCode();
            Log.d("Testing", "Status : " + status);
            if (status == HttpURLConnection.HTTP_OK) {
                inStream = new Scanner(conn.getInputStream());
                while (inStream.hasNextLine()) {
                    // Lines are appended without separators, so a multi-line reply reaches the
                    // caller as a single line.
                    response_result.append(inStream.nextLine());
                }
                requestStatusCode = 900;
                return response_result.toString();
            } else {
                // A non-200 status returns this description instead of the body, while
                // requestStatusCode stays 902 and requestException stays null.
                return "Server Request Status Code=" + status + " for service=" + serviceName;
            }

        } catch (MalformedURLException e) {
            requestException = e;
            return e.getMessage();
        } catch (SocketTimeoutException e) {
            requestException = e;
            return e.getMessage();
        } catch (SSLHandshakeException e) {
            requestException = e;
            return e.getMessage();
        } catch (ConnectException e) {
            requestException = e;
            return e.getMessage();
        } catch (EOFException e) {
            requestException = e;
            return e.getMessage();
        } catch (Exception e) {
            // Every failure returns only the exception message as text, and the exception itself
            // is kept in requestException for the caller.
            requestException = e;
            return e.getMessage();
        } finally {
            // Cleanup runs on every return path, including the early returns from the catch
            // blocks.
            if (inStream != null) {
                inStream.close();
            }

            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        waitDialog.setIndeterminate(true);
        waitDialog.setCancelable(false);
        waitDialog.setMessage("Loading.Please wait.");
        if (showDialog) {
            waitDialog.show();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("Testing", "Reply for " + serviceName);
        if (this.showDialog) {
            if (waitDialog != null) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        }
        // Runs on the UI thread after doInBackground has finished, so the fields it set are
        // complete. The caller has to use requestStatusCode, not the text, to tell a reply from an
        // error message.
        parentInterface.updateView(result, requestStatusCode, requestException);
    }

    public String generateParameters() {
        String params = null;
        if (requestObject != null) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(requestObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Testing", "Parameters for " + serviceName);
            // The body is msg= followed by the JSON text, so requestObject's toString must yield a
            // JSON object.
            params = "msg=" + obj.toString();
        }
        return params;
    }
}
