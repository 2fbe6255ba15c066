// Stand-in for the Citrus payment SDK (billing, not served by any registry): a card to pay with;
// Savecard keeps its details (not the CVV), no payment is made with it.
package com.citrus.card;

public class Card {
    public String number, expiryMonth, expiryYear, holderName, type;

    /** A saved card, by its token. */
    public Card(String token, String cvv) {
    }

    public Card(String number, String expiryMonth, String expiryYear, String cvv, String holderName, String type) {
        this.number = number;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.holderName = holderName;
        this.type = type;
    }
}
