package com.privozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.DBHelper.preferences;
import com.android.internal.telephony.GsmAlphabet;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.fragments.TabCorpFragment;
import com.quasavio.global.Crypto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/** Sign-in, registration, OTP, passwords, corporate login, log out (J03-J12, J59). */
@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newUserRegistersVerifiesOtpSetsPasswordAndSignsIn() throws Exception {
        String mobile = "9811100001";
        Activity reg = Robolectric.buildActivity(ProfileDefaultActivity.class).setup().get();
        type(reg, R.id.reg_first_name_ET, "Asha");
        type(reg, R.id.reg_last_name_ET, "Rao");
        type(reg, R.id.reg_email_ET, "asha@example.com");
        type(reg, R.id.reg_mobile_ET, mobile);
        reg.findViewById(R.id.register_BT).performClick();

        Activity otp = open(next(OTPVerification.class));
        type(otp, R.id.otp, lastOtpTo(mobile));
        otp.findViewById(R.id.verify_otp_BT).performClick();

        Activity reset = open(next(ResetPassword.class));
        type(reset, R.id.new_password_ET, "secret1");
        type(reset, R.id.confirm_password_ET, "secret1");
        reset.findViewById(R.id.reset_password_BT).performClick();

        Activity signIn = open(next(SignInActivity.class));
        assertEquals(mobile, ((EditText) signIn.findViewById(R.id.signin_mobile_ET)).getText().toString());
        type(signIn, R.id.signin_password_ET, "secret1");
        signIn.findViewById(R.id.signin_submit_BT).performClick();

        next(TutorialScreenActivity.class);
        assertEquals(mobile, pref("mobileNos"));
        assertEquals("Asha Rao", pref("nameOfUser"));
        assertEquals("NO", pref(SharedPreferenceConnector.OTP_SCREEN));
    }

    @Test
    public void knownUserSignsInAndLandsOnHome() throws Exception {
        knownUser("9811100002", "pass123");
        Activity landing = Robolectric.buildActivity(ProfileDefaultActivity.class).setup().get();
        landing.findViewById(R.id.signin_BT).performClick();
        Activity signIn = open(next(SignInActivity.class));
        type(signIn, R.id.signin_mobile_ET, "9811100002");
        type(signIn, R.id.signin_password_ET, "pass123");
        signIn.findViewById(R.id.signin_submit_BT).performClick();

        open(next(TutorialScreenActivity.class));
        next(HomeActivity.class);
        assertEquals("ravi@example.com", pref("emailId"));
    }

    @Test
    public void wrongPasswordShowsServersMessage() throws Exception {
        knownUser("9811100003", "pass123");
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.signin_mobile_ET, "9811100003");
        type(signIn, R.id.signin_password_ET, "wrong");
        signIn.findViewById(R.id.signin_submit_BT).performClick();

        waitFor(() -> dialogTexts().contains("Invalid mobile number or password"));
        assertEquals("", pref("mobileNos"));
    }

    @Test
    public void forgotPasswordSendsOtpAndOpensVerification() throws Exception {
        knownUser("9811100004", "pass123");
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.signin_mobile_ET, "9811100004");
        signIn.findViewById(R.id.forgot_password_TV).performClick();

        assertEquals("9811100004", next(OTPVerification.class).getStringExtra("Mobile123"));
        waitFor(() -> "SMS sent..".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(lastOtpTo("9811100004"));
    }

    @Test
    public void resendOtpSendsANewOne() throws Exception {
        knownUser("9811100005", "pass123");
        Activity otp = open(new Intent(app, OTPVerification.class).putExtra("Mobile123", "9811100005"));
        otp.findViewById(R.id.resend_otp).performClick();

        waitFor(() -> app.getString(R.string.SENTSUCCESSFULLY).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(lastOtpTo("9811100005"));
    }

    @Test
    public void otpBySmsFillsTheFieldAndBookingRepliesAreDecrypted() throws Exception {
        Activity otp = open(new Intent(app, OTPVerification.class).putExtra("Mobile123", "9811100006"));
        app.sendBroadcast(sms("TABCAB", "Your verification code is:482913"));
        app.sendBroadcast(sms("TABCAB", "OFFLINE|" + new Crypto().encrypt("Booking 1042 confirmed", "SMS_KEY_PLACEHOLDER")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("482913", ((EditText) otp.findViewById(R.id.otp)).getText().toString());
        Intent offline = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("offline_tabcab".equals(i.getAction())) offline = i;
        }
        assertEquals("Booking 1042 confirmed", offline.getStringExtra("status"));
    }

    @Test
    public void corporateLoginStoresItsCodeAndLogoutRemovesIt() throws Exception {
        knownUser("9811100007", "pass123");
        SharedPreferenceConnector.writeString(app, "mobileNos", "9811100007");
        SharedPreferenceConnector.writeString(app, "password", "pass123");
        Activity corp = Robolectric.buildActivity(TabCorpFragment.class).setup().get();
        type(corp, R.id.corpcode_ET, "ACME01");
        type(corp, R.id.corppassword_ET, "acme@123");
        TextView login = (TextView) corp.findViewById(R.id.login_BT);
        login.performClick();

        waitFor(() -> !new preferences(app).select("value", "key", "CORPCODE", null, null).isEmpty());
        assertEquals("ACME01", new preferences(app).select("value", "id", "3", null, null).get(0).get(0));
        assertEquals(app.getString(R.string.logout_text), login.getText().toString());
        login.performClick();
        assertTrue(new preferences(app).select("value", "id", "3", null, null).isEmpty());
    }

    @Test
    public void forgotPasswordDialogInSettingsRequestsAnOtp() throws Exception {
        HomeActivity home = signedInSettings("9811100008");
        home.findViewById(R.id.profile_reset_BT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pswd_mobile)).setText("9811100008");
        dialog.findViewById(R.id.retrieve).performClick();

        assertEquals("9811100008", next(OTPVerification.class).getStringExtra("Mobile123"));
        waitFor(() -> lastOtpTo("9811100008") != null);
    }

    @Test
    public void logoutFromSettingsReturnsToTheFirstScreen() throws Exception {
        HomeActivity home = signedInSettings("9811100009");
        new preferences(app).insert(1, "LANGUAGE", "hi");
        new preferences(app).insert(3, "CORPCODE", "ACME01");
        home.findViewById(R.id.profile_logout_BT).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        next(ProfileDefaultActivity.class);
        assertEquals("", pref("mobileNos"));
        assertEquals("en", new preferences(app).select("value", "key", "LANGUAGE", null, null).get(0).get(0));
        assertTrue(new preferences(app).select("value", "id", "3", null, null).isEmpty());

        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.signin_mobile_ET, "9811100009");
        type(signIn, R.id.signin_password_ET, "pass123");
        signIn.findViewById(R.id.signin_submit_BT).performClick();
        next(TutorialScreenActivity.class);
        assertEquals("ravi@example.com", pref("emailId"));
    }

    @Test
    public void shortOrEmptyMobileIsRefusedBeforeAnyCall() throws Exception {
        int sent = StandInServer.messages().size();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.signin_mobile_ET, "98111");
        type(signIn, R.id.signin_password_ET, "pass123");
        signIn.findViewById(R.id.signin_submit_BT).performClick();
        signIn.findViewById(R.id.forgot_password_TV).performClick();
        assertNotNull(((EditText) signIn.findViewById(R.id.signin_mobile_ET)).getError());

        Activity reg = Robolectric.buildActivity(ProfileDefaultActivity.class).setup().get();
        type(reg, R.id.reg_first_name_ET, "Asha");
        type(reg, R.id.reg_email_ET, "asha@example.com");
        reg.findViewById(R.id.register_BT).performClick();
        assertNotNull(((EditText) reg.findViewById(R.id.reg_mobile_ET)).getError());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(sent, StandInServer.messages().size());
    }

    // ---- helpers ----

    /** Home with the signed-in state that sign-in leaves, showing the settings row of the drawer. */
    private HomeActivity signedInSettings(String mobile) {
        knownUser(mobile, "pass123");
        SharedPreferenceConnector.writeString(app, "mobileNos", mobile);
        SharedPreferenceConnector.writeString(app, "nameOfUser", "Ravi Iyer");
        SharedPreferenceConnector.writeString(app, "emailId", "ravi@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.mDrawerList.performItemClick(null, ParentActivity.SETTINGS, ParentActivity.SETTINGS);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void knownUser(String mobile, String password) {
        Map<String, String> u = new HashMap<String, String>();
        u.put("mobile", mobile);
        u.put("firstName", "Ravi");
        u.put("lastName", "Iyer");
        u.put("email", "ravi@example.com");
        u.put("password", password);
        u.put("verified", "1");
        u.put("corporateCode", "");
        u.put("privilegeNo", "");
        StandInServer.users().put(mobile, u);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String pref(String key) {
        return SharedPreferenceConnector.readString(app, key, "");
    }

    /** The code of the last OTP SMS that the server sent to mobile. */
    private static String lastOtpTo(String mobile) {
        String code = null;
        for (Map<String, String> m : StandInServer.messages()) {
            if (mobile.equals(m.get("to")) && "sms".equals(m.get("channel"))) code = m.get("text").split(":")[1];
        }
        return code;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Waits for the app to start the given screen (other screens started meanwhile are passed by). */
    private Intent next(Class<?> screen) throws InterruptedException {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static List<String> dialogTexts() {
        List<String> texts = new java.util.ArrayList<String>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.getWindow() != null) collect(d.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** An incoming SMS as the radio delivers it: a GSM SMS-DELIVER PDU with an alphanumeric sender and a UCS-2 text. */
    private static Intent sms(String from, String text) throws Exception {
        byte[] addr = GsmAlphabet.stringToGsm7BitPacked(from);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(0x04);
        pdu.write((addr[0] * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.write(addr, 1, addr.length - 1);
        pdu.write(0);
        pdu.write(0x08);
        pdu.write(new byte[] {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
    }
}
