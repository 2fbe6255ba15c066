// Stand-in for the Citrus payment SDK (billing, not served by any registry): a net-banking account
// to pay with; SaveBank keeps its name, no payment is made with it.
package com.citrus.netbank;

public class Bank {
    public String bankName;

    public Bank(String bankName, String issuerCode) {
        this.bankName = bankName;
    }

    public Bank(String token, BankPaymentType type) {
    }
}
