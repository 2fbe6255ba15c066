package com.evnelia.social.core;

import com.socialauth.android.SocialAuthAdapter;

import org.json.JSONObject;

/**
 * Receives the outcome of a social sign-in from the provider's dialog listener.
 */
public interface ISocialAuthorizationResponeReceived {

	public void userAuthorized(SocialAuthAdapter.Provider provider, JSONObject user);

	public void userNotAuthorized(SocialAuthAdapter.Provider provider, String message);
}
