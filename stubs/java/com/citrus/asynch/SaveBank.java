// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that saves a net-banking account.
// Declined: the callback hears ("", Callback.DECLINED) on the main thread.
package com.citrus.asynch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.citrus.netbank.Bank;
import com.citrus.mobile.Callback;

public class SaveBank {
    private final Callback callback;

    public SaveBank(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute(Bank bank) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onTaskexecuted("", Callback.DECLINED));
    }
}
