// Stand-in for the Citrus payment SDK (billing, not served by any registry): a wallet top-up's
// amount and return URL; no top-up is made, so they are not kept.
package com.citrus.cash;

public class LoadMoney {
    public LoadMoney(String amount, String returnUrl) {
    }
}
