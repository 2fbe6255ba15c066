// Stand-in for the Citrus payment SDK (billing, not served by any registry): a card to pay with;
// no payment is made, so its details are not kept.
package com.citrus.card;

public class Card {
    /** A saved card, by its token. */
    public Card(String token, String cvv) {
    }

    public Card(String number, String expiryMonth, String expiryYear, String cvv, String holderName, String type) {
    }
}
