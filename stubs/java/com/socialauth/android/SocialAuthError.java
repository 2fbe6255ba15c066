// Stand-in for the socialauth-android sign-in library (not served by any registry): why a sign-in
// or post did not happen.
package com.socialauth.android;

public class SocialAuthError extends Exception {
}
