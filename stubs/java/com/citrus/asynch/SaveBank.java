// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that saves a net-banking account.
// The bank is kept for the signed-in user (GetWallet lists it with type "netbanking"); with nobody signed in it is
// refused ("", {"message":..}).
package com.citrus.asynch;

import android.content.Context;
import com.citrus.netbank.Bank;
import com.citrus.mobile.Callback;

public class SaveBank {
    private final Callback callback;

    public SaveBank(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute(Bank bank) {
        Accounts.save(callback, bank.bankName, "name", bank.bankName, "bank", bank.bankName, "type", "netbanking");
    }
}
