/*
 * Relays SocialAuth dialog callbacks for Facebook to the receiver given to the constructor. A
 * completed dialog becomes userAuthorized, while cancel, error and back each become
 * userNotAuthorized with a short reason. If userAuthorized throws, the exception is logged and
 * userNotAuthorized follows, so the receiver can see both calls.
 */
package com.evnelia.social.facebook;

import android.os.Bundle;

import com.evnelia.social.core.ISocialAuthorizationResponeReceived;
import com.socialauth.android.DialogListener;
import com.socialauth.android.SocialAuthAdapter;
import com.socialauth.android.SocialAuthError;
import com.quasavio.application.logger.Log;

import org.json.JSONObject;

public class FacebookAuthResponseListner implements DialogListener {

	/**
	 * Public and not final: every report carries this value, so reassigning it changes the
	 * provider the receiver sees.
	 */
	public SocialAuthAdapter.Provider _provider = SocialAuthAdapter.Provider.FACEBOOK;
	private ISocialAuthorizationResponeReceived _activity;
	
	
	public FacebookAuthResponseListner(ISocialAuthorizationResponeReceived activity){
		
		_activity = activity;
		
	}

	@Override
	public void onComplete(Bundle values) {
		try {

			// The receiver gets a new empty object, and nothing from values is copied into it.
			JSONObject authSuccessUser = new JSONObject();
			
			_activity.userAuthorized(_provider, authSuccessUser);
		} catch (Exception e) {
			Log.e("SOCIAL AUTH", e);
			_activity.userNotAuthorized(_provider, " : complete but some error");
		}

	}

	@Override
	public void onCancel() {

		// The log tag is "social" joined to the provider's string form.
		Log.e("social"+_provider, _provider+" : onCancel");
		_activity.userNotAuthorized(_provider, " : onCancel");
		
	}

	@Override
	public void onError(SocialAuthError e) {

		Log.e("social"+_provider, _provider+" : onError");
		_activity.userNotAuthorized(_provider, " : onError");
		
	}

	@Override
	public void onBack() {

		Log.e("social"+_provider, _provider+" : onBack");
		_activity.userNotAuthorized(_provider, " : onBack");
	}
}
