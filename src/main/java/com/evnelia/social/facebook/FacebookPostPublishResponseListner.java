package com.evnelia.social.facebook;

import com.evnelia.social.core.ISocialPublishResponeReceived;
import com.socialauth.android.SocialAuthAdapter;
import com.socialauth.android.SocialAuthError;
import com.socialauth.android.SocialAuthListener;

public class FacebookPostPublishResponseListner implements
		SocialAuthListener<Integer> {

	SocialAuthAdapter.Provider _provider = SocialAuthAdapter.Provider.FACEBOOK;

	ISocialPublishResponeReceived _activity;
	
	public FacebookPostPublishResponseListner(ISocialPublishResponeReceived activity) {
		_activity = activity;
	}

	@Override
	public void onExecute(String provider, Integer status) {
		// Status is an Integer unboxed by ==, so a null status throws NullPointerException, and
		// any other code, for example 403, fails.
		if(status==200 || status==201 || status==204){
			_activity.postPublishSuccess(_provider, null);
		}else {
			// This one message is sent for every status outside 200, 201 and 204.
			_activity.postPublishFail(_provider, "Same Post Repost Error");
		}
		
	}

	@Override
	public void onError(SocialAuthError e) {
		_activity.postPublishFail(_provider, "Auth Error");
	}

}
