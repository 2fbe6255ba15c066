package com.privozo.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasavio.fragments.AtomWalletFragment;

/**
 * The Atom add-money page (extra AtomWalletFragment.ADD_MONEY: its URL with the amount and the
 * user's details), where the user pays; back returns to the Atom wallet.
 */
public class AtomAddMoneyWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra(AtomWalletFragment.ADD_MONEY));
	}
}
