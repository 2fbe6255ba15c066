package com.privozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.co.ixnoro.MyJavaScriptInterface;
import com.co.ixnoro.PayInitActivity;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.fragments.AtomWalletFragment;
import com.quasavio.fragments.CitrusWalletFragment;
import com.quasavio.fragments.ManualPaymentFragment;
import com.quasavio.fragments.TransactionListFragment;
import com.quasavio.fragments.WalletFragment;
import com.quasavio.nio.wsInvoker.ManualPaymentWSInvoker;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.Utility;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Map;

import mpesa.com.mpesasdk.activities.LoadMoneyActivity;
import stubserver.StandInServer;

/** Wallets and payments: every wallet stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends JobTestSupport {

    @Before
    public void signIn() {
        signInAs("Asha Rao", "asha@mail.example");
    }

    @After
    public void forgetTheTripPayment() {
        SharedPreferenceConnector.FROM_WHERE = "";
    }

    @Test
    public void walletHubShowsMilesAndOffersAndSendsNewPayuUserToSignUp() throws Exception {
        HomeActivity home = home(new Intent().putExtra("FROM", "WALLET"));
        Fragment hub = shown(home, WalletFragment.class);
        waitForRunningClock(() -> text(hub, R.id.tab_miles_TV).equals("0") && text(hub, R.id.wallet_offers_TV).contains("RIDE50"));
        hub.getView().findViewById(R.id.wallet_payu).performClick();
        next(PayuOTP.class);
    }

    @Test
    public void tripIsPaidManuallyFromTheBookingWithAllItsFields() throws Exception {
        String no = completedTrip();
        SharedPreferenceConnector.writeString(app, SharedPreferenceConnector.ATOM_CARD_NO, "5000111122223333");
        SharedPreferenceConnector.writeString(app, SharedPreferenceConnector.ATOM_EMAIL, "asha@atom.example");
        BookingDetailsActivity details = Robolectric.buildActivity(BookingDetailsActivity.class,
                new Intent(app, BookingDetailsActivity.class).putExtra("TRIP_OBJ", completed(no))).setup().get();
        details.findViewById(R.id.amount_in_wallet).performClick();
        idle();
        Dialog pay = dialogWith(R.id.atom);
        pay.findViewById(R.id.atom).performClick();
        ((EditText) pay.findViewById(R.id.fare_ET)).setText("250");
        ((EditText) pay.findViewById(R.id.toll_ET)).setText("20");
        ((EditText) pay.findViewById(R.id.tip_ET)).setText("10");
        pay.findViewById(R.id.confirm_BT).performClick();
        waitForRunningClock(() -> dialogTexts().stream().anyMatch(t -> t.contains("Payment declined")));
        Map<String, String> sent = payment(no);
        assertEquals("280", sent.get("amount"));
        assertEquals("250|20|10|0", sent.get("fare") + "|" + sent.get("toll") + "|" + sent.get("tip") + "|" + sent.get("tabMilesValue"));
        assertTrue(StandInServer.cabs().containsKey(sent.get("cabNo"))); // the trip's cab, kept on the finished booking
        assertEquals(StandInServer.bookings().get(no).get("cabNo"), sent.get("cabNo"));
        assertEquals("ATOM|5000111122223333|asha@atom.example|" + mobile + "|TRIPE", sent.get("paymentMode") + "|" + sent.get("accessToken")
                + "|" + sent.get("email") + "|" + sent.get("mobile") + "|" + sent.get("tripStatus"));
    }

    @Test
    public void walletAddedFromTheBookingPaysItsCabAfterSignIn() throws Exception {
        HomeActivity home = home(new Intent().putExtra("Saathi", "MH01AB1234").putExtra(ParentActivity.WALLET, ParentActivity.ADD_WALLET));
        Fragment page = shown(home, ManualPaymentFragment.class);
        assertEquals("MH01AB1234", text(page, R.id.manual_cab_no_ET));
        page.getView().findViewById(R.id.confirm_BT).performClick();
        assertEquals(app.getString(R.string.TOllTIP), ShadowToast.getTextOfLatestToast());
        ((EditText) page.getView().findViewById(R.id.fare_ET)).setText("120");
        ((RadioButton) page.getView().findViewById(R.id.manual_payu)).setChecked(true);
        page.getView().findViewById(R.id.confirm_BT).performClick();
        PayuOTP signUp = next(PayuOTP.class);
        assertEquals("MH01AB1234", signUp.getIntent().getStringExtra("Saathi"));
        assertEquals("MANUAL_PAYU", SharedPreferenceConnector.FROM_WHERE);
    }

    @Test
    public void payuSignUpByOtpThenAddMoneyIsDeclined() throws Exception {
        PayuOTP otp = Robolectric.buildActivity(PayuOTP.class, new Intent(app, PayuOTP.class)).setup().get();
        type(otp, R.id.payu_mobileNo_ET, "12345");
        otp.findViewById(R.id.payu_continue_otp_BT).performClick();
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        type(otp, R.id.payu_mobileNo_ET, mobile);
        otp.findViewById(R.id.payu_continue_otp_BT).performClick();
        waitForToast("OTP sent to XXXXXX");
        type(otp, R.id.payu_otp, "000000");
        otp.findViewById(R.id.verify_otp_BT).performClick();
        waitForToast("Invalid OTP");
        type(otp, R.id.payu_otp, lastOtpTo(mobile));
        otp.findViewById(R.id.verify_otp_BT).performClick();
        PayuAddMoneyActivity add = next(PayuAddMoneyActivity.class);
        assertTrue(SharedPreferenceConnector.readString(app, SharedPreferenceConnector.PAYU_TOKEN, "").startsWith("PAYU"));
        add.findViewById(R.id.button_500).performClick();
        add.findViewById(R.id.add_money_button).performClick();
        waitForRunningClock(() -> dialogTexts().stream().anyMatch(t -> t.contains("Adding Rs. 500 failed: DECLINED")));
        assertEquals("PAYU", StandInServer.manualPayments().get(StandInServer.manualPayments().size() - 1).get("paymentMode"));
    }

    @Test
    public void historyListsTheServersTransactions() throws Exception {
        for (String total : new String[] {"100", "200"}) {
            Utility.convertStreamToString(new ManualPaymentWSInvoker("T", "K", "MH01AB1234", total, "0", "0", total, mobile,
                    "asha@mail.example", "NO", "CITRUS", "0").invokeWebService());
        }
        HomeActivity home = home(new Intent().putExtra("FROM", "WALLET"));
        shown(home, WalletFragment.class).getView().findViewById(R.id.wallet_history).performClick();
        idle();
        ListView list = (ListView) shown(home, TransactionListFragment.class).getView().findViewById(R.id.transactions_list);
        waitForRunningClock(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Rs. 200", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.amt)).getText().toString());
    }

    @Test
    public void onlinePaymentOfATripIsReportedThenFoundDeclined() throws Exception {
        BookingDetailsActivity details = Robolectric.buildActivity(BookingDetailsActivity.class,
                new Intent(app, BookingDetailsActivity.class).putExtra("TRIP_OBJ", completed(completedTrip()))).setup().get();
        details.findViewById(R.id.pay_now).performClick();
        waitForRunningClock(() -> text(details, R.id.amount_in_wallet).equals("Please Pay by Cash/by Manual Wallet Payment"));
        Map<String, String> t = StandInServer.manualPayments().get(StandInServer.manualPayments().size() - 1);
        assertTrue(t.get("merchantTransactionId").startsWith("PPTX"));
        assertEquals(mobile + "|DECLINED", t.get("mobile") + "|" + t.get("status"));
    }

    @Test
    public void citrusSignUpThenSignInThenAddMoneyIsDeclined() throws Exception {
        String email = "asha" + System.nanoTime() + "@citrus.example";
        Fragment citrus = citrusStartedWith(email);
        assertEquals(View.GONE, citrus.getView().findViewById(R.id.login_BT).getVisibility());
        ((EditText) citrus.getView().findViewById(R.id.password_ET)).setText("secret1");
        citrus.getView().findViewById(R.id.register_BT).performClick();
        assertEquals("MANUAL", started(HomeActivity.class).getStringExtra("FROM"));
        assertTrue(SharedPreferenceConnector.readString(app, SharedPreferenceConnector.CITRUS_ACCESS_TOKEN, "").startsWith("bearer  "));
        assertEquals("", SharedPreferenceConnector.readString(app, SharedPreferenceConnector.CITRUS_PASSWORD, ""));
        // Signed out of the wallet (as log-out leaves it), the known e-mail signs in.
        SharedPreferenceConnector.writeString(app, SharedPreferenceConnector.CITRUS_EMAIL, "");
        Fragment login = citrusStartedWith(email);
        assertEquals(View.GONE, login.getView().findViewById(R.id.register_BT).getVisibility());
        ((EditText) login.getView().findViewById(R.id.password_ET)).setText("wrong");
        login.getView().findViewById(R.id.login_BT).performClick();
        waitForRunningClock(() -> dialogTexts().contains(app.getString(R.string.CitrusInvalidPassword)));
        ((EditText) login.getView().findViewById(R.id.password_ET)).setText("secret1");
        login.getView().findViewById(R.id.login_BT).performClick();
        waitForRunningClock(() -> login.getView().findViewById(R.id.add_money_layout).getVisibility() == View.VISIBLE
                && text(login, R.id.current_balance_in_add_money).equals("Rs. 0"));
        assertEquals("", SharedPreferenceConnector.readString(app, SharedPreferenceConnector.CITRUS_PASSWORD, ""));
        login.getView().findViewById(R.id._500_BT).performClick();
        PaymentOptionActivity pay = next(PaymentOptionActivity.class);
        assertEquals("Rs. 500", text(pay, R.id.current_balance));
        pay.findViewById(R.id.credit_card).performClick();
        type(pay, R.id.card_number_ET, "4111111111111111");
        type(pay, R.id.cardholder_name_ET, "Asha Rao");
        type(pay, R.id.card_CVV_ET, "123");
        type(pay, R.id.card_expiry_date_ET, "12/30");
        pay.findViewById(R.id.pay_now_BT).performClick();
        waitForToast("Declined: Citrus payments");
    }

    @Test
    public void paytmSignInByOtpThenBalanceIsZeroAndAddMoneyDeclined() throws Exception {
        HomeActivity home = home(new Intent().putExtra("FROM", "WALLET"));
        shown(home, WalletFragment.class).getView().findViewById(R.id.wallet_paytm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForRunningClock(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("OTP sent"));
        AlertDialog otp = ShadowAlertDialog.getLatestAlertDialog();
        app.sendBroadcast(new Intent("paytm_otp").putExtra("otp", lastOtpTo(mobile)).setPackage(app.getPackageName()));
        idle();
        otp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PaytmAddMoneyActivity paytm = next(PaytmAddMoneyActivity.class);
        waitForRunningClock(() -> text(paytm, R.id.wallet_balance_TV).endsWith("0"));
        type(paytm, R.id.amountWallet_ET, "5");
        paytm.findViewById(R.id.add_money_button).performClick();
        assertEquals(app.getString(R.string.Toastless10), ShadowToast.getTextOfLatestToast());
        paytm.findViewById(R.id.button_200).performClick();
        paytm.findViewById(R.id.add_money_button).performClick();
        waitForToast("Payment Transaction Failed");
    }

    @Test
    public void freechargeOtpLoginThenCheckoutIsDeclined() throws Exception {
        FreechargeOTP otp = Robolectric.buildActivity(FreechargeOTP.class, new Intent(app, FreechargeOTP.class)).setup().get();
        String email = text(otp, R.id.payu_email_ET);
        type(otp, R.id.payu_email_ET, "x");
        otp.findViewById(R.id.payu_continue_otp_BT).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // a bad address leaves the screen usable
        type(otp, R.id.payu_email_ET, email);
        otp.findViewById(R.id.payu_continue_otp_BT).performClick();
        waitForRunningClock(() -> otp.findViewById(R.id.payu_verify_otp).getVisibility() == View.VISIBLE);
        type(otp, R.id.payu_otp, lastOtpTo(mobile));
        otp.findViewById(R.id.verify_otp_BT).performClick();
        FreechargeAddMoneyActivity add = next(FreechargeAddMoneyActivity.class);
        type(add, R.id.amountWallet_ET, "300");
        add.findViewById(R.id.add_money_button).performClick();
        PayInitActivity checkout = next(PayInitActivity.class);
        JSONObject request = new JSONObject(checkout.getIntent().getStringExtra("co_request_json"));
        assertEquals("300", request.getString("amount"));
        assertTrue(request.getString("loginToken").startsWith("FREECHARGE"));
        // The checkout page declines and goes on to the failure page, whose body the page hands to HTMLOUT.
        String page = Utility.convertStreamToString(new URL(request.getString("furl")).openStream());
        WebView web = checkout.findViewById(R.id.co_webview);
        ((MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("HTMLOUT")).processHTML(page);
        waitForRunningClock(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("Adding money failed: .*declined.*"));
    }

    @Test
    public void atomWalletEnrolsShowsZeroBalanceAndChecksAmounts() throws Exception {
        Fragment atom = shown(home(new Intent().putExtra(ParentActivity.WALLET, "addAtomWallet")), AtomWalletFragment.class);
        EditText first = atom.getView().findViewById(R.id.firstname_ET);
        assertEquals("Asha", first.getText().toString());
        first.setText("");
        atom.getView().findViewById(R.id.add_atom_wallet_BT).performClick();
        assertEquals(app.getString(R.string.edit_field_cant_be_blank), String.valueOf(first.getError()));
        first.setText("Asha");
        atom.getView().findViewById(R.id.add_atom_wallet_BT).performClick();
        waitForRunningClock(() -> text(atom, R.id.current_balance_in_add_money).equals("Rs. 0.00"));
        EditText amount = atom.getView().findViewById(R.id.add_money_text);
        Button add = atom.getView().findViewById(R.id.paytm_add_money_in_current_balance_BT);
        amount.setText("20");
        add.performClick();
        assertEquals(app.getString(R.string.Toastless50), ShadowToast.getTextOfLatestToast());
        amount.setText("20000");
        add.performClick();
        assertEquals(app.getString(R.string.AtomToast10000), ShadowToast.getTextOfLatestToast());
        atom.getView().findViewById(R.id._500_BT).performClick();
        assertTrue(next(AtomAddMoneyWebViewActivity.class).getIntent().getStringExtra(AtomWalletFragment.ADD_MONEY).contains("amountToAdd=500"));
        waitForToast("Payment declined");
    }

    @Test
    public void mpesaLoadsMoneyOnItsPortal() throws Exception {
        MPesaAddMoneyActivity pesa = Robolectric.buildActivity(MPesaAddMoneyActivity.class, new Intent(app, MPesaAddMoneyActivity.class)).setup().get();
        pesa.findViewById(R.id.button_500).performClick();
        pesa.findViewById(R.id.add_money_button).performClick();
        LoadMoneyActivity load = next(LoadMoneyActivity.class);
        assertTrue(shadowOf((WebView) load.findViewById(mpesa.com.mpesasdk.R.id.mpesaloadMoneyWebView)).getLastLoadedUrl()
                .contains("fromMSISDN=" + mobile + "&amt=500"));
    }

    // ---- helpers ----

    private HomeActivity home(Intent extras) {
        Intent intent = new Intent(app, HomeActivity.class).putExtras(extras);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return home;
    }

    private static Fragment shown(Activity home, Class<? extends Fragment> type) {
        Fragment f = home.getFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(type, f.getClass());
        return f;
    }

    /** The Citrus wallet opened afresh and started with the e-mail, terms accepted: its password form. */
    private Fragment citrusStartedWith(String email) throws InterruptedException {
        Fragment citrus = shown(home(new Intent().putExtra(ParentActivity.WALLET, "addCitrusWallet")), CitrusWalletFragment.class);
        ((EditText) citrus.getView().findViewById(R.id.startup_email_ET)).setText(email);
        citrus.getView().findViewById(R.id.add_paytm_wallet).performClick();
        assertEquals("Please Accept Terms & Conditions!", ShadowToast.getTextOfLatestToast());
        ((CheckBox) citrus.getView().findViewById(R.id.tnc)).setChecked(true);
        citrus.getView().findViewById(R.id.add_paytm_wallet).performClick();
        waitForRunningClock(() -> citrus.getView().findViewById(R.id.login_layout).getVisibility() == View.VISIBLE);
        return citrus;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static void waitForToast(String part) throws InterruptedException {
        waitForRunningClock(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(part));
    }

    /** A trip of this user, booked and driven to its end by the stand-in's dispatcher. */
    private String completedTrip() throws Exception {
        String no = book(0);
        advance(no, "TRIPE");
        return no;
    }

    /** The completed trip as the app holds it. */
    private static QuasavioTrip completed(String no) {
        QuasavioTrip trip = trip(0);
        trip.setBookingId(no);
        trip.setTripStatus("TRIPE");
        return trip;
    }

    private static Map<String, String> payment(String bookingNo) {
        for (Map<String, String> t : StandInServer.manualPayments()) if (bookingNo.equals(t.get("bookingNo"))) return t;
        return null;
    }
}
