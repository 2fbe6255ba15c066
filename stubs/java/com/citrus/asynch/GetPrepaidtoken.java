// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that fetches the wallet's access token.
// Declined: the callback hears ("", Callback.DECLINED) on the main thread.
package com.citrus.asynch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.citrus.mobile.Callback;

public class GetPrepaidtoken {
    private final Callback callback;

    public GetPrepaidtoken(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onTaskexecuted("", Callback.DECLINED));
    }
}
