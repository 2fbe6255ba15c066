// Stand-in for the Citrus payment SDK (billing, not served by any registry): a user's prepaid
// wallet, whose balance is always 0 ({"value":"0"}, answered on the main thread).
package com.citrus.cash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.citrus.mobile.Callback;

public class Prepaid {
    public Prepaid(String email) {
    }

    public void getBalance(Context context, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onTaskexecuted("{\"value\":\"0\"}", ""));
    }
}
