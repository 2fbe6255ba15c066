/*
 * Receives incoming SMS broadcasts, rebuilds each message from its PDU, and routes it by sender
 * address to an app-internal broadcast carrying a value cut from the body. Payment senders yield
 * an OTP token by splitting the body on spaces or dots. A tabcab sender's body is either a plain
 * OTP after a colon or a tagged ciphertext, which is decrypted with Crypto and broadcast as a
 * verification, a booking status or an offline status. Every outgoing intent is limited to this
 * app's package by setPackage, and the last extracted value is left in msgBody across calls.
 */
package com.privozo.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.quasavio.global.Crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.kobjects.base64.Base64;

public class SmsListener extends BroadcastReceiver {

    /**
     * Overwritten by each matching message and never reset, so it keeps the value from the most
     * recent match, even from an earlier broadcast.
     */
    public String msgBody;
    private SharedPreferences preferences;
    Context context;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only SMS_RECEIVED is handled; any other action falls through with no effect.
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    // The "pdus" extra holds one byte array per PDU. A multipart SMS arrives as
                    // several entries, and each part is matched and parsed on its own here.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    SmsMessage[] msgs = new SmsMessage[pdus.length];
                    for (int i = 0, msgs_length = msgs.length; i < msgs_length; i++) {
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        String msg_from = msgs[i].getOriginatingAddress();
                        // Senders are matched with contains, so a prefixed address such as
                        // "AD-PAYUMN" still matches. Branches are tried in order, and the first
                        // one that matches wins.
                        if (msg_from.contains("PAYUMN") || msg_from.contains("PayU")) {
                            // Takes the second space-separated word, e.g. "Your 482913 is the
                            // code" gives "482913". A one-word body throws
                            // ArrayIndexOutOfBoundsException, which the outer catch absorbs.
                            msgBody = msgs[i].getMessageBody().split(" ")[1];
                            Intent payu_otp = new Intent("payu_otp");
                            payu_otp.putExtra("otp", msgBody);
                            payu_otp.setPackage(context.getPackageName());
                            context.sendBroadcast(payu_otp);
                        } else if (msg_from.contains("PAYTM")) {
                            // Keeps the last dot-separated sentence and cuts it at the first "is".
                            // For example, "Thanks. 4321 is your OTP" gives " 4321 is your OTP",
                            // then " 4321 ", then "4321". The cut is on the substring, so a word
                            // like "this" also splits.
                            String[] arr = msgs[i].getMessageBody().split("\\.");
                            msgBody = arr[arr.length - 1].split("is")[0].trim();
                            Intent payu_otp = new Intent("paytm_otp");
                            payu_otp.putExtra("otp", msgBody);
                            payu_otp.setPackage(context.getPackageName());
                            context.sendBroadcast(payu_otp);
                        } else if (msg_from.contains("FCHRGE")) {
                            // Takes the first space-separated word of the body as the OTP.
                            msgBody = msgs[i].getMessageBody().split(" ")[0];
                            Intent payu_otp = new Intent("fchrge_otp");
                            payu_otp.putExtra("otp", msgBody);
                            payu_otp.setPackage(context.getPackageName());
                            context.sendBroadcast(payu_otp);
                        } else if (msg_from.toLowerCase().contains("tabcab")) {
                            // The VERIFIED test ignores case, but the replace below removes only
                            // the exact text "Verified|".
                            if (msgs[i].getMessageBody().toUpperCase().contains("VERIFIED")) {
                                Crypto crypto = new Crypto();
                                // The decrypted text is pipe-delimited. Field 0 is sent as the
                                // mobile number.
                                String message = crypto.decrypt(msgs[i].getMessageBody().replace("Verified|", ""), "SMS_KEY_PLACEHOLDER");
                                // A plaintext such as "9876543210|Name|LOGIN" sends both the
                                // number and the name. Any other plaintext sends only the number.
                                if (message.toUpperCase().contains("LOGIN")) {
                                    msgBody = message.split("\\|")[0];
                                    String name = message.split("\\|")[1];
                                    Intent tabcab_otp = new Intent("verify_tabcab");
                                    tabcab_otp.putExtra("mobileno", msgBody);
                                    tabcab_otp.putExtra("name", name);
                                    tabcab_otp.setPackage(context.getPackageName());
                                    context.sendBroadcast(tabcab_otp);
                                } else {
                                    msgBody = message.split("\\|")[0];
                                    Intent tabcab_otp = new Intent("verify_tabcab");
                                    tabcab_otp.putExtra("mobileno", msgBody);
                                    tabcab_otp.setPackage(context.getPackageName());
                                    context.sendBroadcast(tabcab_otp);
                                }
                                // SMS_RECEIVED is an ordered broadcast, so aborting keeps
                                // lower-priority receivers from getting verification messages. The
                                // other branches let the message continue.
                                this.abortBroadcast();
                            } else if (msgs[i].getMessageBody().contains("Hail|")) {
                                Crypto crypto = new Crypto();
                                String message = crypto.decrypt(msgs[i].getMessageBody().replace("Hail|", ""), "SMS_KEY_PLACEHOLDER");
                                Intent tabcab_otp = new Intent("book_tabcab");
                                tabcab_otp.putExtra("status", message);
                                tabcab_otp.setPackage(context.getPackageName());
                                context.sendBroadcast(tabcab_otp);
                            } else if (msgs[i].getMessageBody().contains("OFFLINE|")) {
                                Crypto crypto = new Crypto();
                                String message = crypto.decrypt(msgs[i].getMessageBody().replace("OFFLINE|", ""), "SMS_KEY_PLACEHOLDER");
                                Intent tabcab_otp = new Intent("offline_tabcab");
                                tabcab_otp.putExtra("status", message);
                                tabcab_otp.setPackage(context.getPackageName());
                                context.sendBroadcast(tabcab_otp);
                            } else {
                                // Takes the text after the first colon without trimming, e.g.
                                // "OTP: 5678" gives " 5678". A body with no colon throws, and the
                                // outer catch absorbs it.
                                msgBody = msgs[i].getMessageBody().split(":")[1];
                                new OTPVerification();
                                Intent tabcab_otp = new Intent("otp_tabcab");
                                tabcab_otp.putExtra("otp", msgBody);
                                tabcab_otp.setPackage(context.getPackageName());
                                context.sendBroadcast(tabcab_otp);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse or decrypt failure also skips the remaining PDUs of this
                    // broadcast, and is only printed.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Decrypts Base64 AES/CBC/PKCS5 text. The key's UTF-8 bytes are copied into a 16-byte array,
     * cut off past 16 bytes or zero-filled below it. For example, a 10-byte key leaves bytes 10–15
     * at zero, giving an AES-128 key.
     */
    String Decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] keyBytes = new byte[16];
        byte[] b = key.getBytes("UTF-8");
        int len = b.length;
        if (len > keyBytes.length) len = keyBytes.length;
        System.arraycopy(b, 0, keyBytes, 0, len);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        // A wrong key or corrupted input makes doFinal throw, and the exception propagates to the
        // caller.
        byte[] results = cipher.doFinal(Base64.decode(text));
        return new String(results, "UTF-8");
    }
}
