// Stand-in for the Paytm payment-gateway SDK (billing, not served by any registry): an order's
// parameters; no payment is made, so they are not kept.
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {
    public PaytmOrder(Map<String, String> params) {
    }
}
