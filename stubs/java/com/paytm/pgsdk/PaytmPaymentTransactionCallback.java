// Stand-in for the Paytm payment-gateway SDK (billing, not served by any registry): hears how a
// transaction ended.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void someUIErrorOccurred(String errorMessage);

    void onTransactionSuccess(Bundle response);

    void onTransactionFailure(String errorMessage, Bundle response);

    void networkNotAvailable();

    void clientAuthenticationFailed(String errorMessage);

    void onErrorLoadingWebPage(int errorCode, String errorMessage, String failingUrl);

    void onBackPressedCancelTransaction();
}
