// Stand-in for the socialauth-android sign-in library (not served by any registry): hears how a
// social action (such as a post) ended.
package com.socialauth.android;

public interface SocialAuthListener<T> {
    void onExecute(String provider, T result);

    void onError(SocialAuthError error);
}
