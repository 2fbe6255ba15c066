// Stand-in for the Citrus payment SDK (billing, not served by any registry): the wallet sign-in task.
// The e-mail's own password signs it in ({"message":"User logged in with prepaid credentials!"}); any other
// password, or an e-mail without one, is refused ("", {"message":..}).
package com.citrus.asynch;

import android.content.Context;

import com.citrus.mobile.Callback;

public class SignIn {
    private final Callback callback;

    public SignIn(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute(String... emailAndPassword) {
        String password = Accounts.passwords.get(emailAndPassword[0]);
        if (password == null || password.isEmpty() || !password.equals(emailAndPassword[1])) {
            Accounts.message(callback, false, "Invalid e-mail or password");
            return;
        }
        Accounts.signIn(callback, emailAndPassword[0]);
    }
}
