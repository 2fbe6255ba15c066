// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that saves a card.
// Declined: the callback hears ("", Callback.DECLINED) on the main thread.
package com.citrus.asynch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.citrus.card.Card;
import com.citrus.mobile.Callback;

public class Savecard {
    private final Callback callback;

    public Savecard(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute(Card card) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onTaskexecuted("", Callback.DECLINED));
    }
}
