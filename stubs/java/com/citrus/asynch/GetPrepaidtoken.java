// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that fetches the wallet's access token.
// The signed-in user gets a new token ({"token_type":"bearer","access_token":..,"expiry":<seconds it lasts>});
// with nobody signed in it is refused ("", {"message":..}).
package com.citrus.asynch;

import android.content.Context;

import com.citrus.mobile.Callback;

import java.util.UUID;

public class GetPrepaidtoken {
    private final Callback callback;

    public GetPrepaidtoken(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute() {
        if (Accounts.signedIn == null) {
            Accounts.message(callback, false, "Not signed in");
            return;
        }
        Accounts.answer(callback, "{\"token_type\":\"bearer\",\"access_token\":\"" + UUID.randomUUID() + "\",\"expiry\":3600}", "");
    }
}
