// Stand-in for the Citrus payment SDK (billing, not served by any registry): the SDK's settings;
// nothing is reached with them, so they are not kept.
package com.citrus.mobile;

public class Config {
    public static void setEnv(String env) {
    }

    public static void setupSignupId(String id) {
    }

    public static void setupSignupSecret(String secret) {
    }

    public static void setSigninId(String id) {
    }

    public static void setSigninSecret(String secret) {
    }
}
