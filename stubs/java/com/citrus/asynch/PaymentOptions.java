// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that lists the banks a wallet can be topped up from.
// It answers the stand-in's own list of card schemes and (placeholder) banks:
// {"creditCard":[..],"debitCard":[..],"netBanking":[{"bankName","issuerCode"}]}.
package com.citrus.asynch;

import com.citrus.mobile.Callback;

public class PaymentOptions {
    static final String OPTIONS = "{\"creditCard\":[\"VISA\",\"MASTERCARD\"],\"debitCard\":[\"VISA\",\"MASTERCARD\"],"
            + "\"netBanking\":[{\"bankName\":\"Example Bank\",\"issuerCode\":\"EXB\"},{\"bankName\":\"Sample Bank\",\"issuerCode\":\"SMB\"}]}";
    private final Callback callback;

    public PaymentOptions(Callback callback, String walletType) {
        this.callback = callback;
    }

    public void execute() {
        Accounts.answer(callback, OPTIONS, "");
    }
}
