// Stand-in for the Citrus payment SDK (billing, not served by any registry): the wallet accounts its
// tasks share, kept in memory and keyed by e-mail (the password, "" until one is set, and the saved
// cards and banks), and the e-mail signed in on this device. Tasks answer on the main thread.
package com.citrus.asynch;

import android.os.Handler;
import android.os.Looper;

import com.citrus.mobile.Callback;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Accounts {
    static final Map<String, String> passwords = new HashMap<String, String>();
    /** Saved payment options by e-mail, each under its card number or bank name, as GetWallet lists them. */
    static final Map<String, Map<String, JSONObject>> saved = new HashMap<String, Map<String, JSONObject>>();
    static String signedIn;

    /** Signs the e-mail in on this device and answers as the wallet does. */
    static void signIn(Callback callback, String email) {
        signedIn = email;
        message(callback, true, "User logged in with prepaid credentials!");
    }

    /** Answers (success, "") or ("", error). */
    static void answer(Callback callback, String success, String error) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onTaskexecuted(success, error));
    }

    /** Answers {"message": text} as the success or as the error. */
    static void message(Callback callback, boolean ok, String text) {
        String json = new JSONObject(Collections.singletonMap("message", text)).toString();
        answer(callback, ok ? json : "", ok ? "" : json);
    }

    /**
     * Keeps a payment option of the signed-in user under the key, unless one is kept there already: a new token
     * and the given fields; the other fields of a saved option read "null".
     */
    static void save(Callback callback, String key, String... namesAndValues) {
        if (signedIn == null) {
            message(callback, false, "Not signed in");
            return;
        }
        Map<String, String> option = new HashMap<String, String>();
        for (String name : new String[] {"mmid", "scheme", "expiryDate", "name", "owner", "bank", "number", "type"}) option.put(name, null);
        for (int i = 0; i < namesAndValues.length; i += 2) option.put(namesAndValues[i], namesAndValues[i + 1]);
        option.put("token", UUID.randomUUID().toString());
        saved.computeIfAbsent(signedIn, e -> new LinkedHashMap<String, JSONObject>()).putIfAbsent(key, new JSONObject(option));
        message(callback, true, "Saved");
    }
}
