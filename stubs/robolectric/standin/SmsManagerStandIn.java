/*
 * Device stand-in for the phone's SMS radio and network (android.telephony.SmsManager, as a Robolectric
 * shadow on top of Robolectric's ShadowSmsManager, which records every text sent). A text to the booking
 * short code 5550100100 goes on to the stand-in server (StandInServer.shortCode); the phone reports it
 * sent and delivered (the sent and delivery PendingIntents fire with RESULT_OK), and the server's reply
 * arrives as an incoming SMS (the SMS_RECEIVED broadcast, ordered as the platform sends it) from the
 * server's sender. Other texts stay recorded only.
 * The sender's mobile the server sees is the phone's own number, TelephonyManager's line-1 number (the
 * test sets it, as a SIM carries it): the network, not the app, tells the short code who sent a text.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.EncodeException;
import com.android.internal.telephony.GsmAlphabet;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;

import stubserver.StandInServer;

@Implements(SmsManager.class)
public class SmsManagerStandIn extends ShadowSmsManager {

    @Implementation
    @Override
    protected void sendTextMessage(String to, String center, String text, PendingIntent sent, PendingIntent delivered) {
        super.sendTextMessage(to, center, text, sent, delivered);
        if (!StandInServer.SHORT_CODE.equals(to)) return;
        Application app = RuntimeEnvironment.getApplication();
        String me = app.getSystemService(TelephonyManager.class).getLine1Number();
        try {
            if (sent != null) sent.send(Activity.RESULT_OK);
            String reply = StandInServer.shortCode(me == null ? "" : me, text);
            if (delivered != null) delivered.send(Activity.RESULT_OK);
            if (reply != null) app.sendOrderedBroadcast(incoming(StandInServer.SMS_SENDER, reply), null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An incoming SMS as the radio delivers it: a GSM SMS-DELIVER PDU with an alphanumeric sender and a 7-bit text. */
    public static Intent incoming(String from, String text) throws EncodeException {
        byte[] addr = GsmAlphabet.stringToGsm7BitPacked(from), body = GsmAlphabet.stringToGsm7BitPacked(text);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[] {0, 0x04, (byte) ((addr[0] * 7 + 3) / 4), (byte) 0xD0});
        pdu.write(addr, 1, addr.length - 1);
        pdu.writeBytes(new byte[] {0, 0x00, 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00});
        pdu.writeBytes(body); // the septet count, then the packed text
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
    }
}
