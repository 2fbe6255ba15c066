// Stand-in for the Citrus payment SDK (billing, not served by any registry): hears the answer of a
// wallet or payment task: (success JSON, "") or ("", error JSON with "message").
package com.citrus.mobile;

public interface Callback {
    /** The error every top-up (PG.load) answers with: nothing is paid. */
    String DECLINED = "{\"message\":\"Declined: Citrus payments are not available\"}";

    void onTaskexecuted(String success, String error);
}
