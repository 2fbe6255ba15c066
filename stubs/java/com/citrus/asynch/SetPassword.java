// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that sets the wallet password.
// Declined: the callback hears ("", Callback.DECLINED) on the main thread.
package com.citrus.asynch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.citrus.mobile.Callback;

public class SetPassword {
    private final Callback callback;

    public SetPassword(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute(String... emailMobileAndPassword) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onTaskexecuted("", Callback.DECLINED));
    }
}
