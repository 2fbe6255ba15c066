// Stand-in for the Citrus payment SDK (billing, not served by any registry): the task that saves a card.
// The card is kept for the signed-in user (GetWallet lists it: scheme, "<scheme> <type>", holder, masked number,
// expiry, type); with nobody signed in it is refused ("", {"message":..}).
package com.citrus.asynch;

import android.content.Context;
import com.citrus.card.Card;
import com.citrus.mobile.Callback;

public class Savecard {
    private final Callback callback;

    public Savecard(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute(Card card) {
        String scheme = card.number.startsWith("4") ? "VISA" : card.number.startsWith("5") ? "MASTERCARD" : "CARD";
        Accounts.save(callback, card.number, "scheme", scheme, "name", scheme + " " + card.type, "owner", card.holderName,
                "number", "XXXX-XXXX-XXXX-" + card.number.substring(Math.max(0, card.number.length() - 4)),
                "expiryDate", card.expiryMonth + "/" + card.expiryYear, "type", card.type);
    }
}
