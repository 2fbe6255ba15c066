// Stand-in for the socialauth-android sign-in library (not served by any registry): only the
// provider names the code uses; no sign-in happens.
package com.socialauth.android;

public class SocialAuthAdapter {
    public enum Provider {
        FACEBOOK, GOOGLEPLUS
    }
}
