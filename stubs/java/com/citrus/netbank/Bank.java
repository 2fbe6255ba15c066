// Stand-in for the Citrus payment SDK (billing, not served by any registry): a net-banking account
// to pay with; no payment is made, so its details are not kept.
package com.citrus.netbank;

public class Bank {
    public Bank(String bankName, String issuerCode) {
    }

    public Bank(String token, BankPaymentType type) {
    }
}
