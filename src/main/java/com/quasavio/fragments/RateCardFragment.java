/*
 * Shows a rate card web page inside a WebView under a progress dialog, and returns to HomeActivity
 * from either the back key or a back image. onCreateView inflates the layout and then calls setUI,
 * which wires everything onto that view, so setUI depends on the inflation having happened. The
 * progress dialog is shared by the WebViewClient, which closes it when a page finishes, and
 * onDestroyView, which closes it if the view goes away first.
 */
package com.quasavio.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.privozo.android.HomeActivity;
import com.privozo.android.R;

public class RateCardFragment extends Fragment {
    private View _view;
    WebView webView;
    ProgressDialog progressDialog;
    ImageView back;

    public RateCardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_rate_card, container, false);
        setUI();
        return _view;
    }

    @Override
    public void onDestroyView() {
        // Dismissing before super.onDestroyView keeps the dialog window from outliving the
        // fragment's view when the page is still loading.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void setUI() {
        webView = (WebView) _view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Shown before loading starts; the WebViewClient's onPageFinished dismisses it, as does
        // onDestroyView.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.Loading));
        progressDialog.show();

        // The root view only receives key events while it holds focus, so it is made focusable in
        // touch mode and given focus before the key listener is attached.
        _view.setFocusableInTouchMode(true);
        _view.requestFocus();
        _view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key release triggers this, and returning false leaves the event
                // unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Intent i = new Intent(getActivity(), HomeActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and drops
                    // the activities above it, and finishing the host activity removes this screen
                    // as well.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    getActivity().finish();
                }
                return false;
            }
        });

        // The client is installed before loadUrl so that the first page's finish callback reaches
        // the dismissal; loading each followed URL here and returning true keeps links inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
        webView.loadUrl("http://www.cabservice.example/?page_id=17");
        back = (ImageView) _view.findViewById(R.id.back_tariff);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key path, this starts HomeActivity without
                // FLAG_ACTIVITY_CLEAR_TOP before finishing the host activity.
                Intent i = new Intent(getActivity(), HomeActivity.class);
                startActivity(i);
                getActivity().finish();
            }
        });
    }
}
