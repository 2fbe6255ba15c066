/*
 * Shows a remote offers page in a WebView with JavaScript enabled, keeping a progress dialog up
 * until a page finishes loading. The back arrow and the hardware back key both start HomeActivity
 * and finish the host activity. onDestroyView dismisses the dialog in case the view goes away
 * before loading ends, and nulls the field so the page-finished callback skips it afterwards.
 */
package com.quasavio.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.privozo.android.HomeActivity;
import com.privozo.android.R;

public class GiftOffersFragment extends Fragment{
	
	private View _view;
	WebView webView;
	ProgressDialog progressDialog;
	ImageView back;
	TextView toolbarText;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		_view = inflater.inflate(R.layout.fragment_gift_offers,container, false);
		setUI();
		return _view;

	}

	@Override
	public void onDestroyView() {
		// A dialog still showing when its window goes away is reported as a leaked window, so it
		// is dismissed here first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		super.onDestroyView();
	}

	private void setUI() {
		
		webView = (WebView) _view.findViewById(R.id.webview);
		back = (ImageView) _view.findViewById(R.id.back_gift);
		toolbarText = (TextView)_view.findViewById(R.id.toolbar_text);
		toolbarText.setText(R.string.OFFERS);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// enlarge the touch area of the back button
				final View parent = (View) back.getParent();
				// The delegate is installed only when the arrow is clicked, posted so it runs
				// after the current layout; it grows the hit rectangle by 100 px on each side,
				// e.g. (10,10)-(58,58) becomes (-90,-90)-(158,158).
				parent.post(new Runnable() {
					@Override
					public void run() {
						final Rect r = new Rect();
						back.getHitRect(r);
						r.top= r.top-100;
						r.left= r.left-100;

						r.bottom= r.bottom+100;
						r.right= r.right+100;
						parent.setTouchDelegate(new TouchDelegate(r,back));
					}
				});
				// No CLEAR_TOP flag here, unlike the back-key handler below.
				Intent i = new Intent(getActivity(), HomeActivity.class);
				startActivity(i);
				getActivity().finish();
			}
		});

		// The root view must be focusable and hold focus, or the key listener never receives the
		// back key.
		_view.setFocusableInTouchMode(true);
		_view.requestFocus();
		_view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Matches on key code and the up event, so a press reaches this branch once.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

					Intent i = new Intent(getActivity(),
							HomeActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					getActivity().finish();
					return true;
				}
				return false;
			}
		});


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.PleaseWait));
        progressDialog.show();
        webView.setWebViewClient(new WebViewClient() {
            // Every link is loaded into this same WebView and reported as handled, so navigation
            // does not leave the fragment.
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
            // Runs after every page load, including later links; the null and isShowing check
            // makes repeat calls harmless.
            public void onPageFinished(WebView view, String url)
            {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // The client is set before loading starts, so the first page's finish reaches the dismiss
        // callback.
        webView.loadUrl("https://www.cabapp.example/offers.html");
	}
}
