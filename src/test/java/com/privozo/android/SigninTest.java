package com.privozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.DBHelper.preferences;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.fragments.TabCorpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.SmsManagerStandIn;
import stubserver.StandInServer;

/** Sign-in, registration, OTP, passwords, corporate login, log out. */
@RunWith(RobolectricTestRunner.class)
public class SigninTest extends JobTestSupport {

    @Test
    public void newUserRegistersVerifiesOtpSetsPasswordAndSignsIn() throws Exception {
        String mobile = "9811100001";
        Activity reg = Robolectric.buildActivity(ProfileDefaultActivity.class).setup().get();
        type(reg, R.id.reg_first_name_ET, "Asha");
        type(reg, R.id.reg_last_name_ET, "Rao");
        type(reg, R.id.reg_email_ET, "asha@example.com");
        type(reg, R.id.reg_mobile_ET, mobile);
        reg.findViewById(R.id.register_BT).performClick();

        Activity otp = next(OTPVerification.class);
        type(otp, R.id.otp, lastOtpTo(mobile));
        otp.findViewById(R.id.verify_otp_BT).performClick();

        Activity reset = next(ResetPassword.class);
        type(reset, R.id.new_password_ET, "secret1");
        type(reset, R.id.confirm_password_ET, "secret1");
        reset.findViewById(R.id.reset_password_BT).performClick();

        Activity signIn = next(SignInActivity.class);
        assertEquals(mobile, ((EditText) signIn.findViewById(R.id.signin_mobile_ET)).getText().toString());
        type(signIn, R.id.signin_password_ET, "secret1");
        signIn.findViewById(R.id.signin_submit_BT).performClick();

        started(TutorialScreenActivity.class);
        assertEquals(mobile, pref("mobileNos"));
        assertEquals("Asha Rao", pref("nameOfUser"));
        assertEquals("NO", pref(SharedPreferenceConnector.OTP_SCREEN));
    }

    @Test
    public void knownUserSignsInAndLandsOnHome() throws Exception {
        knownUser("9811100002", "pass123");
        Activity landing = Robolectric.buildActivity(ProfileDefaultActivity.class).setup().get();
        landing.findViewById(R.id.signin_BT).performClick();
        signInOn(next(SignInActivity.class), "9811100002", "pass123");

        next(TutorialScreenActivity.class);
        started(HomeActivity.class);
        assertEquals("ravi@example.com", pref("emailId"));
    }

    @Test
    public void wrongPasswordShowsServersMessage() throws Exception {
        knownUser("9811100003", "pass123");
        signInScreen("9811100003", "wrong");

        waitForRunningClock(() -> dialogTexts().contains("Invalid mobile number or password"));
        assertEquals("", pref("mobileNos"));
    }

    @Test
    public void forgotPasswordSendsOtpAndOpensVerification() throws Exception {
        knownUser("9811100004", "pass123");
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.signin_mobile_ET, "9811100004");
        signIn.findViewById(R.id.forgot_password_TV).performClick();

        assertEquals("9811100004", started(OTPVerification.class).getStringExtra("Mobile123"));
        waitForRunningClock(() -> "SMS sent..".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(lastOtpTo("9811100004"));
    }

    @Test
    public void resendOtpSendsANewOne() throws Exception {
        knownUser("9811100005", "pass123");
        Activity otp = start(OTPVerification.class, new Intent(app, OTPVerification.class).putExtra("Mobile123", "9811100005"));
        otp.findViewById(R.id.resend_otp).performClick();

        waitForRunningClock(() -> app.getString(R.string.SENTSUCCESSFULLY).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(lastOtpTo("9811100005"));
    }

    @Test
    public void otpBySmsFillsTheField() throws Exception {
        Activity otp = start(OTPVerification.class, new Intent(app, OTPVerification.class).putExtra("Mobile123", "9811100006"));
        app.sendBroadcast(SmsManagerStandIn.incoming("TABCAB", "Your verification code is:482913"));
        idle();

        assertEquals("482913", ((EditText) otp.findViewById(R.id.otp)).getText().toString());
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

        waitForRunningClock(() -> !new preferences(app).select("value", "key", "CORPCODE", null, null).isEmpty());
        assertEquals("ACME01", new preferences(app).select("value", "id", "3", null, null).get(0).get(0));
        assertEquals(app.getString(R.string.logout_text), login.getText().toString());
        login.performClick();
        assertTrue(new preferences(app).select("value", "id", "3", null, null).isEmpty());
    }

    @Test
    public void forgotPasswordDialogInSettingsRequestsAnOtp() throws Exception {
        HomeActivity home = signedInSettings("9811100008");
        home.findViewById(R.id.profile_reset_BT).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pswd_mobile)).setText("9811100008");
        dialog.findViewById(R.id.retrieve).performClick();

        assertEquals("9811100008", started(OTPVerification.class).getStringExtra("Mobile123"));
        waitForRunningClock(() -> lastOtpTo("9811100008") != null);
    }

    @Test
    public void logoutFromSettingsReturnsToTheFirstScreen() throws Exception {
        HomeActivity home = signedInSettings("9811100009");
        new preferences(app).insert(1, "LANGUAGE", "hi");
        new preferences(app).insert(3, "CORPCODE", "ACME01");
        home.findViewById(R.id.profile_logout_BT).performClick();
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        started(ProfileDefaultActivity.class);
        assertEquals("", pref("mobileNos"));
        assertEquals("en", new preferences(app).select("value", "key", "LANGUAGE", null, null).get(0).get(0));
        assertTrue(new preferences(app).select("value", "id", "3", null, null).isEmpty());

        signInScreen("9811100009", "pass123");
        started(TutorialScreenActivity.class);
        assertEquals("ravi@example.com", pref("emailId"));
    }

    @Test
    public void shortOrEmptyMobileIsRefusedBeforeAnyCall() throws Exception {
        int sent = StandInServer.messages().size();
        Activity signIn = signInScreen("98111", "pass123");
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
        signInAs(mobile, "Ravi Iyer", "ravi@example.com");
        return drawer(Robolectric.buildActivity(HomeActivity.class).setup().get(), ParentActivity.SETTINGS);
    }

    private String pref(String key) {
        return SharedPreferenceConnector.readString(app, key, "");
    }
}
