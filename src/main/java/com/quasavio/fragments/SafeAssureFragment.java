/*
 * Shows the Safe Assure web page in a WebView under a non-cancellable progress dialog. It also
 * offers a button that opens SafeAssureAddGuardianActivity, and two ways back to HomeActivity: the
 * back key and a back image. setUI wires all of this onto the view inflated in onCreateView. The
 * progress dialog is shared by the WebViewClient, which closes it when a page finishes, and
 * onDestroyView, which closes it if the view is torn down first.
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
import android.widget.Button;
import android.widget.ImageView;

import com.privozo.android.HomeActivity;
import com.privozo.android.R;
import com.privozo.android.SafeAssureAddGuardianActivity;

public class SafeAssureFragment extends Fragment {

	private View _view;
	WebView webView;
	ProgressDialog progressDialog;
	Button addContacts;
	ImageView safe_back;

	public SafeAssureFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		_view = inflater.inflate(R.layout.activity_safe_assure_webview, container, false);
		setUI();
		return _view;
	}

	@Override
	public void onDestroyView() {
		// Closing the dialog here keeps its window from outliving the fragment's view while a page
		// is still loading.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}

	private void setUI() {
		webView = (WebView) _view.findViewById(R.id.webview);
		safe_back = (ImageView) _view.findViewById(R.id.safe_back);

        // The root view must hold focus for its key listener to receive the back key.
        _view.setFocusableInTouchMode(true);
        _view.requestFocus();
        _view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's release navigates home; all back key events are
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        Intent i = new Intent(getActivity(), HomeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        getActivity().finish();
                    }
                    return true;
                }
                return false;
            }
        });

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getResources().getString(R.string.PleaseWait));
		progressDialog.show();
		// Not cancellable, so it closes only in onPageFinished or when the view is destroyed;
		// if the page never finishes, the dialog stays up until then.
		progressDialog.setCancelable(false);

		// The client is set before loadUrl so that the first page's finish callback closes the
		// dialog; loading each followed URL here and returning true keeps navigation inside the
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

		safe_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent home = new Intent(getActivity(), HomeActivity.class);
                // This matches the back key: CLEAR_TOP brings HomeActivity forward, and finish
                // removes the host activity.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				getActivity().finish();
			}
		});

		webView.loadUrl("http://www.cabservice.example/safeassure.html");

		addContacts = (Button) _view.findViewById(R.id.add_contacts_BT);
		addContacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), SafeAssureAddGuardianActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Unlike both back paths, this does not finish the host activity.
				startActivity(i);
			}
		});

	}

}
