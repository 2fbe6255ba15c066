// Stand-in for the Paytm payment-gateway SDK (billing, not served by any registry): every
// transaction is declined (unpaid), reported through onTransactionFailure.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, PaytmMerchant merchant, Object clientCertificate) {
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
            final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Transaction declined");
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionFailure("Transaction declined", response));
    }
}
