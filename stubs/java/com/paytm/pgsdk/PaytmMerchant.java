// Stand-in for the Paytm payment-gateway SDK (billing, not served by any registry): the merchant's
// checksum URLs; no payment is made, so they are not kept.
package com.paytm.pgsdk;

public class PaytmMerchant {
    public PaytmMerchant(String checksumGenerationUrl, String checksumValidationUrl) {
    }
}
