// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that lists the saved cards and banks.
// The signed-in user's options as Savecard and SaveBank kept them ({"paymentOptions":[{"mmid","scheme","token",
// "expiryDate","name","owner","bank","number","type"}]}); with nobody signed in it is refused ("", {"message":..}).
package com.citrus.asynch;

import android.content.Context;

import com.citrus.mobile.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

public class GetWallet {
    private final Callback callback;

    public GetWallet(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute() {
        if (Accounts.signedIn == null) {
            Accounts.message(callback, false, "Not signed in");
            return;
        }
        Map<String, JSONObject> options = Accounts.saved.getOrDefault(Accounts.signedIn, Collections.<String, JSONObject>emptyMap());
        Accounts.answer(callback, new JSONObject(Collections.singletonMap("paymentOptions", new JSONArray(options.values()))).toString(), "");
    }
}
