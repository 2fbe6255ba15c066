// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that sets the wallet password.
// An e-mail without a password gets this one and is signed in ({"message":"User logged in with prepaid credentials!"});
// one whose password is set already is refused ("", {"message":..}).
package com.citrus.asynch;

import android.content.Context;

import com.citrus.mobile.Callback;

public class SetPassword {
    private final Callback callback;

    public SetPassword(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute(String... emailMobileAndPassword) {
        String email = emailMobileAndPassword[0];
        if (!Accounts.passwords.getOrDefault(email, "").isEmpty()) {
            Accounts.message(callback, false, "password is set already");
            return;
        }
        Accounts.passwords.put(email, emailMobileAndPassword[2]);
        Accounts.signIn(callback, email);
    }
}
