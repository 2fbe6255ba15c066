/*
 * Fixed values shared by the library: checkout hosts and the pay-init endpoints built from them,
 * the intent extra and preference keys, the UTF-8 charset and SHA-256 digest name, and two sign-in
 * approval URL fragments that mark a popup as finished.
 */
package com.co.brisarex;

public class COLibConstants {

    public static final String SANDBOX_HOST = "checkout-sandbox.payments.example";
    public static final String PRODUCTION_HOST = "checkout.payments.example";

    public static final String CO_URL_PAY_INIT = "https://"+SANDBOX_HOST+"/api/v1/co/pay/init";
    public static final String PRODUCTION_CO_URL_PAY_INIT = "https://"+PRODUCTION_HOST+"/api/v1/co/pay/init";


    public static final String CO_REQUEST_JSON = "co_request_json";
    public static final String CO_REQUEST_ENCODING="UTF-8";

    public static final String CO_CONFIG_FILE_NAME = "checkout_config.properties";
    public static final String BUILD = "build";
    public static final String ENV = "env";

    public static final String ENCODING = "UTF-8";
    public static final String ALGO = "SHA-256";
    /**
     * Matched with contains, not equality, against each finished page URL.
     */
    public static final String FB_AUTH_COMPLETE = "m.facebook.com/v2.2/dialog/oauth?";
    public static final String GOOGLE_AUTH_COMPLETE = "accounts.google.com/o/oauth2/approval";
}
