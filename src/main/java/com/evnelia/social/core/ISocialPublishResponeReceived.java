package com.evnelia.social.core;

import com.socialauth.android.SocialAuthAdapter;

/**
 * Receives the outcome of publishing a post through a social provider.
 */
public interface ISocialPublishResponeReceived {

	public void postPublishSuccess(SocialAuthAdapter.Provider provider, String message);

	public void postPublishFail(SocialAuthAdapter.Provider provider, String message);
}
