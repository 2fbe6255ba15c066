// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that lists the banks a wallet can be topped up from.
// Declined: the callback hears ("", Callback.DECLINED) on the main thread.
package com.citrus.asynch;

import android.os.Handler;
import android.os.Looper;

import com.citrus.mobile.Callback;

public class PaymentOptions {
    private final Callback callback;

    public PaymentOptions(Callback callback, String walletType) {
        this.callback = callback;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onTaskexecuted("", Callback.DECLINED));
    }
}
