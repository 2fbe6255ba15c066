// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that links a user to a wallet.
// A new e-mail is linked and asked to set a password ({"message":"set user password"}); a linked one with its
// password set hears {"message":"password is set already"} (Accounts holds the e-mails).
package com.citrus.asynch;

import android.content.Context;

import com.citrus.mobile.Callback;

public class LinkUser {
    private final Callback callback;

    public LinkUser(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute(String... emailAndMobile) {
        String password = Accounts.passwords.putIfAbsent(emailAndMobile[0], "");
        Accounts.message(callback, true, password == null || password.isEmpty() ? "set user password" : "password is set already");
    }
}
