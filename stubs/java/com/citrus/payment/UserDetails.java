// Stand-in for the Citrus payment SDK (billing, not served by any registry): the payer's details;
// no payment is made, so they are not kept.
package com.citrus.payment;

import org.json.JSONObject;

public class UserDetails {
    public UserDetails(JSONObject customer) {
    }
}
