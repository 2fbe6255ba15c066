/*
 * Relays SocialAuth dialog callbacks for Google Plus to the receiver passed in. Completion reports
 * userAuthorized, and cancel, error or back report userNotAuthorized with a reason string. An
 * exception from userAuthorized is logged and turned into userNotAuthorized, so one dialog can
 * produce both calls.
 */
package com.evnelia.social.googlePlus;

import android.os.Bundle;

import com.evnelia.social.core.ISocialAuthorizationResponeReceived;
import com.socialauth.android.DialogListener;
import com.socialauth.android.SocialAuthAdapter;
import com.socialauth.android.SocialAuthError;
import com.quasavio.application.logger.Log;

import org.json.JSONObject;

public class GooglePlusAuthResponseListner implements DialogListener {

	/**
	 * Public and mutable: each callback tags its report with this value.
	 */
	public SocialAuthAdapter.Provider _provider = SocialAuthAdapter.Provider.GOOGLEPLUS;

	private ISocialAuthorizationResponeReceived _activity;

	public GooglePlusAuthResponseListner(
			ISocialAuthorizationResponeReceived activity) {
		_activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {

		try {
			// A fresh empty object; values is never read.
			JSONObject authSuccessUser = new JSONObject();
			_activity.userAuthorized(_provider, authSuccessUser);
		} catch (Exception e) {
			// Catches anything thrown while building the object or inside the receiver's
			// userAuthorized.
			Log.e("SOCIAL AUTH", e);
			_activity.userNotAuthorized(_provider, " : complete but some error");
		}
	}

	@Override
	public void onCancel() {
		Log.e("social" + _provider, _provider + " : onCancel");
		_activity.userNotAuthorized(_provider, " : onCancel");
	}

	@Override
	public void onError(SocialAuthError e) {
		Log.e("social" + _provider, _provider + " : onError");
		_activity.userNotAuthorized(_provider, " : onError");

	}

	@Override
	public void onBack() {
		Log.e("social" + _provider, _provider + " : onBack");
		_activity.userNotAuthorized(_provider, " : onBack");
	}

}
