/*
 * Shows a web page inside the fragment, with a progress dialog until loading finishes. The page
 * address carries the user's mobile number and password, read from shared preferences, as query
 * parameters. Links stay inside the same WebView, and the dialog is dismissed either when a page
 * finishes or when the view is destroyed.
 */
package com.quasavio.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;

public class TabnotesFragment extends Fragment{

    private View _view;
    WebView webView;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_rate_card, container, false);
        setUI();
        return _view;
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not outlive the view if loading never finished.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void setUI(){
        webView = (WebView)_view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.Loading));
        progressDialog.show();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
            // Watch for the page to finish loading
            @Override
            public void onPageFinished(WebView view, String url) {
                //hide loading image
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // Uri.encode escapes characters such as & and + so the stored values cannot break the
        // query string.
        webView.loadUrl("https://www.ridenotes.example/tabnotes.php?user=" + Uri.encode(SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.MOBILE_NOS, ""))
                + "&password=" + Uri.encode(SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.PASSWORD, "")));
    }

}
