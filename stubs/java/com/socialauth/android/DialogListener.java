// Stand-in for the socialauth-android sign-in library (not served by any registry): hears how a
// sign-in dialog ended.
package com.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
    void onComplete(Bundle values);

    void onError(SocialAuthError error);

    void onCancel();

    void onBack();
}
