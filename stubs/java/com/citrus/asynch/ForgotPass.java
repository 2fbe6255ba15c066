// Stand-in for the Citrus payment SDK (billing, not served by any registry): the wallet's forgot-password task.
// A linked e-mail's password is cleared, so linking it again asks for a new one ({"message":..}); an unknown
// e-mail is refused ("", {"message":..}).
package com.citrus.asynch;

import android.content.Context;

import com.citrus.mobile.Callback;

public class ForgotPass {
    private final String email;
    private final Callback callback;

    public ForgotPass(Context context, String email, Callback callback) {
        this.email = email;
        this.callback = callback;
    }

    public void execute() {
        if (Accounts.passwords.replace(email, "") == null) {
            Accounts.message(callback, false, "No Citrus wallet for " + email);
            return;
        }
        if (email.equals(Accounts.signedIn)) Accounts.signedIn = null;
        Accounts.message(callback, true, "Password reset: set a new password for " + email);
    }
}
