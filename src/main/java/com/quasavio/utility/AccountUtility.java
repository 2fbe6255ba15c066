/*
 * Static checks that return true or false for a mobile number, an email address and a password.
 */
package com.quasavio.utility;

import android.util.Patterns;

public class AccountUtility {
    public static boolean validateMobileNos(String mobileNos) {
        try {
            // Ten or more characters that parse to a value in 7000000000..9999999999 pass:
            // "9876543210" is true and "6123456789" is false; null or non-digit input ends in a
            // caught exception and false.
            if (mobileNos.length() >= 10) {
                long mobileNosTemp = Long.valueOf(mobileNos);
                if (mobileNosTemp >= 7000000000L && mobileNosTemp <= 9999999999L)
                    return true;
            }
        } catch (NumberFormatException nfe) {

        } catch (Exception e) {

        }
        return false;
    }

    public static boolean eMailValidation(String emailstring) {
        return Patterns.EMAIL_ADDRESS.matcher(emailstring).matches();
    }

    public static boolean passwordvalidation(String password) {
        // matches() must cover the whole string, so this allows 6 to 20 characters and no spaces.
        String regexStr = "[^ ]{6,20}$";
        return password.matches(regexStr);
    }
}
