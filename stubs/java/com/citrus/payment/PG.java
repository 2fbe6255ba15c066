// Stand-in for the Citrus payment SDK (billing, not served by any registry): the payment gateway.
// Every top-up (by card, net banking, saved card or saved bank) is declined: the callback hears ("", Callback.DECLINED) on the main thread.
package com.citrus.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.citrus.card.Card;
import com.citrus.cash.LoadMoney;
import com.citrus.mobile.Callback;
import com.citrus.netbank.Bank;

public class PG {
    public PG(Card card, LoadMoney money, UserDetails user) {
    }

    public PG(Bank bank, LoadMoney money, UserDetails user) {
    }

    public void load(Context context, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onTaskexecuted("", Callback.DECLINED));
    }
}
