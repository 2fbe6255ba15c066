// Stand-in for the Citrus payment SDK (billing, not served by any registry): how a bank is named.
package com.citrus.netbank;

public enum BankPaymentType {
    TOKEN
}
