/*
 * Static string helpers: a null-or-empty test and a trim of surrounding double quotes.
 */
package com.quasavio.wifi.intentfilter.wificonnect.helpers;

import android.support.annotation.NonNull;

public class StringUtil {
    public static boolean isEmpty(final CharSequence str) {
        return str == null || str.toString().isEmpty();
    }

    @NonNull
    public static String trimQuotes(final String str) {
        // Empty input is returned unchanged; otherwise every leading and trailing quote is
        // stripped, so "\"\"ab\"c\"" becomes ab"c with the inner quote kept.
        return !StringUtil.isEmpty(str) ?
                str.replaceAll("^\"*", "")
                        .replaceAll("\"*$", "") :
                str;
    }
}
