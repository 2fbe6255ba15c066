/*
 * Checks request parameters before SDK calls are made. Each static method takes the values for one
 * operation, mostly in a string map. It returns null when every required value is present and
 * non-empty, or otherwise the message for the first missing one. Checks run in a fixed order and
 * stop at the first failure, so a caller sees one problem at a time. register adds conditional
 * checks driven by a registration flag, an auth mode and a userAction entry. A separate helper
 * shows a message as a centered toast.
 */
package mpesa.com.mpesasdk.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.util.HashMap;

public class Validations {



    /**
     * Returns null when pin, confirmPin and dob are all non-null and non-empty, checked in that
     * order; otherwise it returns the message naming the first empty one. It does not compare pin
     * with confirmPin. Only the empty string counts as missing, so a value made of spaces passes.
     */
    public static String setPin(String pin,String confirmPin,String dob)
    {
        // message stays null through every passing check, and that null is the success result
        // callers must test for.
        String message=null;

        // equalsIgnoreCase against the empty literal is true only for an empty string, and the
        // null test runs first, so absent and empty values are treated the same.
        if(pin==null || "".equalsIgnoreCase(pin))
        {
            message="Mandatory parameter not passed:pin";
            return message;
        }
        if(confirmPin==null || "".equalsIgnoreCase(confirmPin))
        {
            message="Mandatory parameter not passed:confirmPin";
            return message;
        }

        if(dob==null || "".equalsIgnoreCase(dob))
        {
            message="Mandatory parameter not passed:dob";
            return message;
        }

        return message;
    }

    /**
     * Requires msisdn, refKey and merchantCde entries, in that order. For example, a map with
     * msisdn and merchantCde but no refKey returns the refKey message without looking at
     * merchantCde. A key mapped to null counts as absent. The map itself must not be null, since
     * get is called on it directly.
     */
    public static String getOTP(HashMap<String,String> mpinDetails)
    {
        String message=null;

        if(mpinDetails.get("msisdn")==null || "".equalsIgnoreCase(mpinDetails.get("msisdn")))
        {
            message="Mandatory parameter not passed:msisdn";
            return message;
        }
        if(mpinDetails.get("refKey")==null || "".equalsIgnoreCase(mpinDetails.get("refKey")))
        {
            message="Mandatory parameter not passed:refKey";
            return message;
        }

        if(mpinDetails.get("merchantCde")==null || "".equalsIgnoreCase(mpinDetails.get("merchantCde")))
        {
            message="Mandatory parameter not passed:merchantCde";
            return message;
        }

        return message;
    }


    /**
     * Checks the same three base keys as getOTP, then otpCde and refNum, in that order.
     */
    public static String validateOTP(HashMap<String,String> mpinDetails)
    {
        String message=null;

        if(mpinDetails.get("msisdn")==null || "".equalsIgnoreCase(mpinDetails.get("msisdn")))
        {
            message="Mandatory parameter not passed:msisdn";
            return message;
        }
        if(mpinDetails.get("refKey")==null || "".equalsIgnoreCase(mpinDetails.get("refKey")))
        {
            message="Mandatory parameter not passed:refKey";
            return message;
        }

        if(mpinDetails.get("merchantCde")==null || "".equalsIgnoreCase(mpinDetails.get("merchantCde")))
        {
            message="Mandatory parameter not passed:merchantCde";
            return message;
        }

        if(mpinDetails.get("otpCde")==null || "".equalsIgnoreCase(mpinDetails.get("otpCde")))
        {
            message="Mandatory parameter not passed:otpCde";
            return message;
        }

        if(mpinDetails.get("refNum")==null || "".equalsIgnoreCase(mpinDetails.get("refNum")))
        {
            message="Mandatory parameter not passed:refNum";
            return message;
        }



        return message;
    }

    /**
     * Adds amount, txnDate, transRefNo, userName and password after the base keys. Only presence
     * is checked: amount is not parsed and the format of txnDate is not examined.
     */
    public static String makePayment(HashMap<String,String> mpinDetails)
    {
        String message=null;

        if(mpinDetails.get("msisdn")==null || "".equalsIgnoreCase(mpinDetails.get("msisdn")))
        {
            message="Mandatory parameter not passed:msisdn";
            return message;
        }
        if(mpinDetails.get("refKey")==null || "".equalsIgnoreCase(mpinDetails.get("refKey")))
        {
            message="Mandatory parameter not passed:refKey";
            return message;
        }

        if(mpinDetails.get("merchantCde")==null || "".equalsIgnoreCase(mpinDetails.get("merchantCde")))
        {
            message="Mandatory parameter not passed:merchantCde";
            return message;
        }

        if(mpinDetails.get("amount")==null || "".equalsIgnoreCase(mpinDetails.get("amount")))
        {
            message="Mandatory parameter not passed:amount";
            return message;
        }

        if(mpinDetails.get("txnDate")==null || "".equalsIgnoreCase(mpinDetails.get("txnDate")))
        {
            message="Mandatory parameter not passed:txnDate";
            return message;
        }

        if(mpinDetails.get("transRefNo")==null || "".equalsIgnoreCase(mpinDetails.get("transRefNo")))
        {
            message="Mandatory parameter not passed:transRefNo";
            return message;
        }

        // The key looked up is userName while the message text says username, so callers that
        // match on message text must use the lower-case form.
        if(mpinDetails.get("userName")==null || "".equalsIgnoreCase(mpinDetails.get("userName")))
        {
            message="Mandatory parameter not passed:username";
            return message;
        }

        if(mpinDetails.get("password")==null || "".equalsIgnoreCase(mpinDetails.get("password")))
        {
            message="Mandatory parameter not passed:password";
            return message;
        }

        return message;
    }

    /**
     * Checks the base keys plus userName and password; unlike makePayment, it requires no amount
     * or transaction fields.
     */
    public static String seedCustomer(HashMap<String,String> mpinDetails)
    {
        String message=null;

        if(mpinDetails.get("msisdn")==null || "".equalsIgnoreCase(mpinDetails.get("msisdn")))
        {
            message="Mandatory parameter not passed:msisdn";
            return message;
        }
        if(mpinDetails.get("refKey")==null || "".equalsIgnoreCase(mpinDetails.get("refKey")))
        {
            message="Mandatory parameter not passed:refKey";
            return message;
        }

        if(mpinDetails.get("merchantCde")==null || "".equalsIgnoreCase(mpinDetails.get("merchantCde")))
        {
            message="Mandatory parameter not passed:merchantCde";
            return message;
        }



        if(mpinDetails.get("userName")==null || "".equalsIgnoreCase(mpinDetails.get("userName")))
        {
            message="Mandatory parameter not passed:username";
            return message;
        }

        if(mpinDetails.get("password")==null || "".equalsIgnoreCase(mpinDetails.get("password")))
        {
            message="Mandatory parameter not passed:password";
            return message;
        }

        return message;
    }

    /**
     * Always requires the base keys plus firstName, lastName, motherMaidenName and dobDoi. The
     * mpin checks apply only when customerRegFlag is Y in either case. The OTP and terms checks
     * apply only when userAction is register, and authMode matters only inside that branch.
     */
    public static String register(HashMap<String,String> mpinDetails,String authMode,String customerRegFlag)
    {

        String message=null;

        if(mpinDetails.get("msisdn")==null || "".equalsIgnoreCase(mpinDetails.get("msisdn")))
        {
            message="Mandatory parameter not passed:msisdn";
            return message;
        }
        if(mpinDetails.get("refKey")==null || "".equalsIgnoreCase(mpinDetails.get("refKey")))
        {
            message="Mandatory parameter not passed:refKey";
            return message;
        }

        if(mpinDetails.get("merchantCde")==null || "".equalsIgnoreCase(mpinDetails.get("merchantCde")))
        {
            message="Mandatory parameter not passed:merchantCde";
            return message;
        }

        if(mpinDetails.get("firstName")==null || "".equalsIgnoreCase(mpinDetails.get("firstName")))
        {
            message="Mandatory parameter not passed:firstName";
            return message;
        }

        if(mpinDetails.get("lastName")==null || "".equalsIgnoreCase(mpinDetails.get("lastName")))
        {
            message="Mandatory parameter not passed:lastName";
            return message;
        }

        if(mpinDetails.get("motherMaidenName")==null || "".equalsIgnoreCase(mpinDetails.get("motherMaidenName")))
        {
            message="Mandatory parameter not passed:motherMaidenName";
            return message;
        }
        if(mpinDetails.get("dobDoi")==null || "".equalsIgnoreCase(mpinDetails.get("dobDoi")))
        {
            message="Mandatory parameter not passed:dobDoi";
            return message;
        }

        // Calling equalsIgnoreCase on the literal means a null flag simply skips this block, and
        // both y and Y enable it.
        if("Y".equalsIgnoreCase(customerRegFlag))
        {
            if(mpinDetails.get("mpin")==null || "".equalsIgnoreCase(mpinDetails.get("mpin")))
            {
                message="Mandatory parameter not passed:mpin";
                return message;
            }
            if(mpinDetails.get("cnfrmMpin")==null || "".equalsIgnoreCase(mpinDetails.get("cnfrmMpin")))
            {
                message="Mandatory parameter not passed:Confirm Mpin";
            return message;
            }
            // This is reached only with both values non-empty. The comparison ignores case, so for
            // example abcd and ABCD count as equal, while 1234 and 1243 return the mismatch
            // message.
            if(mpinDetails.get("mpin")!=null && mpinDetails.get("cnfrmMpin")!=null && !mpinDetails.get("mpin").equalsIgnoreCase(mpinDetails.get("cnfrmMpin")))
        {
            message="Both the PIN should be same";
            return message;
        }
        }



        // A missing userAction, or any value other than register in any case, skips the OTP and
        // terms checks entirely. The method then returns null once the name and date checks have
        // passed.
        if(mpinDetails.get("userAction")!=null && "register".equalsIgnoreCase(mpinDetails.get("userAction")))
        {


            // The OTP code and its reference number are needed only for authMode O or B, in either
            // case; any other mode, including null, goes straight to the terms check.
            if("O".equalsIgnoreCase(authMode) || "B".equalsIgnoreCase(authMode)){

                if(mpinDetails.get("otpCde")==null || "".equalsIgnoreCase(mpinDetails.get("otpCde")))
                {
                    message="Mandatory parameter not passed:otpCde";
                    return message;
                }

                if(mpinDetails.get("otpRefNum")==null || "".equalsIgnoreCase(mpinDetails.get("otpRefNum")))
                {
                    message="Mandatory parameter not passed:otpRefNum";
                    return message;
                }

            }

            // tnc must be present and must not be the string false in any case. Any other
            // non-empty value, such as true or yes, is accepted as agreement.
            if(mpinDetails.get("tnc")==null || "".equalsIgnoreCase(mpinDetails.get("tnc")) || "false".equalsIgnoreCase(mpinDetails.get("tnc")))
            {
                message="Please check the terms and conditions";
                return message;
            }

        }



        return message;
    }

    /**
     * Checks the base keys plus otpCde and otpRefNum. The key here is otpRefNum, whereas
     * validateOTP reads refNum.
     */
    public static String getBalance(HashMap<String,String> mpinDetails)
    {

        String message=null;

        if(mpinDetails.get("msisdn")==null || "".equalsIgnoreCase(mpinDetails.get("msisdn")))
        {
            message="Mandatory parameter not passed:msisdn";
            return message;
        }
        if(mpinDetails.get("refKey")==null || "".equalsIgnoreCase(mpinDetails.get("refKey")))
        {
            message="Mandatory parameter not passed:refKey";
            return message;
        }

        if(mpinDetails.get("merchantCde")==null || "".equalsIgnoreCase(mpinDetails.get("merchantCde")))
        {
            message="Mandatory parameter not passed:merchantCde";
            return message;
        }



        if(mpinDetails.get("otpCde")==null || "".equalsIgnoreCase(mpinDetails.get("otpCde")))
        {
            message="Mandatory parameter not passed:otpCde";
            return message;
        }

        if(mpinDetails.get("otpRefNum")==null || "".equalsIgnoreCase(mpinDetails.get("otpRefNum")))
        {
            message="Mandatory parameter not passed:otpRefNum";
            return message;
        }

        return message;
    }

    /**
     * Checks only the three base keys, the same set as getOTP.
     */
    public static String getEntityStatus(HashMap<String,String> mpinDetails)
    {
        String message=null;

        if(mpinDetails.get("msisdn")==null || "".equalsIgnoreCase(mpinDetails.get("msisdn")))
        {
            message="Mandatory parameter not passed:msisdn";
            return message;
        }
        if(mpinDetails.get("refKey")==null || "".equalsIgnoreCase(mpinDetails.get("refKey")))
        {
            message="Mandatory parameter not passed:refKey";
            return message;
        }

        if(mpinDetails.get("merchantCde")==null || "".equalsIgnoreCase(mpinDetails.get("merchantCde")))
        {
            message="Mandatory parameter not passed:merchantCde";
            return message;
        }
        return message;
    }


    /**
     * This function shows a long toast centered on the screen
     *
     * @param context
     *            - Context of the class calling this
     * @param toastMessage
     *            - Message to be displayed in toast
     */
    public static void showShortToast(Context context, String toastMessage) {
        // Toast.makeText throws when called from a thread without a Looper, so this must be
        // invoked from the UI thread.
        final Toast toast = Toast.makeText(context, toastMessage,
                Toast.LENGTH_LONG);
        // Zero x and y offsets keep the toast at the exact screen center instead of its default
        // lower position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
