// Stand-in for the Citrus payment SDK (billing, not served by any registry): hears the answer of a
// wallet or payment task: (success JSON, "") or ("", error JSON with "message").
package com.citrus.mobile;

public interface Callback {
    /** The error every wallet and payment task answers with: nothing is paid or linked. */
    String DECLINED = "{\"message\":\"Declined: Citrus wallet and payments are not available\"}";

    void onTaskexecuted(String success, String error);
}
