package com.privozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.parser.CommonParser;
import com.quasavio.nio.wsInvoker.BookTaxiWSInvoker;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.utility.Utility;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/** What the job tests share: the stand-in server, the signed-in state, waiting for the app and the ways through its screens. */
public abstract class JobTestSupport {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    protected final Application app = RuntimeEnvironment.getApplication();
    protected String mobile;

    /** The device's clock runs at the present, as the launcher sets it. */
    @Before
    public void presentClock() {
        AppLauncher.presentClock();
    }

    /** A new user, under a fresh mobile, signed in on this device. */
    protected void signInAs(String name, String email) {
        signInAs("97" + (10000000 + new Random().nextInt(89999999)), name, email);
    }

    /** The user signed in on this device as sign-in leaves it: the mobile, the name and, unless null, the e-mail. */
    protected void signInAs(String mobile, String name, String email) {
        this.mobile = mobile;
        SharedPreferenceConnector.writeString(app, "mobileNos", mobile);
        SharedPreferenceConnector.writeString(app, "nameOfUser", name);
        if (email != null) SharedPreferenceConnector.writeString(app, "emailId", email);
    }

    /** Ravi Iyer, registered and verified on the server under the mobile. */
    protected static void knownUser(String mobile, String password) {
        Map<String, String> u = new HashMap<String, String>();
        for (String[] kv : new String[][] {{"mobile", mobile}, {"firstName", "Ravi"}, {"lastName", "Iyer"}, {"email", "ravi@example.com"},
                {"password", password}, {"verified", "1"}, {"corporateCode", ""}, {"privilegeNo", ""}}) {
            u.put(kv[0], kv[1]);
        }
        StandInServer.users().put(mobile, u);
    }

    /** A trip from Andheri East to Bandra West, pickup in the given minutes. */
    protected static QuasavioTrip trip(int minutes) {
        QuasavioTrip trip = new QuasavioTrip();
        trip.setPickupDateTime(new Date(System.currentTimeMillis() + minutes * 60_000L));
        trip.setPickupArea("ANDHERI EAST");
        trip.setPickupLandmark("Andheri Station");
        trip.setPickupLatLng("19.1197,72.8468");
        trip.setDropArea("BANDRA WEST");
        trip.setDropLandmark("Bandstand");
        trip.setDropLatLng("19.0544,72.8206");
        return trip;
    }

    /** A booking of this user made the way the app's booking request makes it, pickup in the given minutes. */
    protected String book(int minutes) throws Exception {
        QuasavioUser user = new QuasavioUser();
        user.setMobile(mobile);
        user.setName("Asha Rao");
        QuasavioTrip trip = trip(minutes);
        trip.setGuestUser(user);
        trip.setNooffcabsRequired("1");
        return new CommonParser().parseData(Utility.convertStreamToString(new BookTaxiWSInvoker(trip).invokeWebService())).getData();
    }

    /** Dispatcher minutes pass until the booking reaches the status. */
    protected static Map<String, String> advance(String no, String status) {
        Map<String, String> b = StandInServer.bookings().get(no);
        for (int i = 0; i < 500 && !status.equals(b.get("status")); i++) StandInServer.tick();
        assertEquals(status, b.get("status"));
        return b;
    }

    /** The code of the last OTP that the server sent to the mobile by SMS. */
    protected static String lastOtpTo(String mobile) {
        String code = null;
        for (Map<String, String> m : StandInServer.messages()) {
            if (mobile.equals(m.get("to")) && "sms".equals(m.get("channel"))) code = m.get("text").replaceAll("\\D", "");
        }
        return code;
    }

    // ---- screens ----

    /** A new sign-in screen, signed in on as the user does. */
    protected static Activity signInScreen(String mobile, String password) {
        return signInOn(Robolectric.buildActivity(SignInActivity.class).setup().get(), mobile, password);
    }

    /** Types the mobile and the password in the sign-in screen and submits them. */
    protected static Activity signInOn(Activity signIn, String mobile, String password) {
        type(signIn, R.id.signin_mobile_ET, mobile);
        type(signIn, R.id.signin_password_ET, password);
        signIn.findViewById(R.id.signin_submit_BT).performClick();
        return signIn;
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits (as the clock runs) for the app to start the given screen; other screens started meanwhile are passed by. */
    protected Intent started(Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitForRunningClock(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the app to start the given screen and opens it. */
    protected <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        return start(screen, started(screen));
    }

    /** Picks a drawer row as the user does. */
    protected static HomeActivity drawer(HomeActivity home, int row) {
        home.mDrawerList.performItemClick(null, row, row);
        idle();
        return home;
    }

    /** My bookings, loaded afresh from the server. */
    protected MyBookingActivity myBookings() throws Exception {
        MyBookingActivity.bookings = null;
        return loaded(start(MyBookingActivity.class, new Intent(app, MyBookingActivity.class)));
    }

    protected static MyBookingActivity loaded(MyBookingActivity list) throws Exception {
        waitFor(() -> list.getAllBookings() != null);
        idle();
        return list;
    }

    /** The list of a tab of My bookings (0 today, 1 upcoming, 2 older), shown. */
    protected static ListView tab(MyBookingActivity list, int position) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        idle();
        return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.bookinglist_LV);
    }

    protected static int row(ListView lv, String no) {
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (((QuasavioTrip) lv.getAdapter().getItem(i)).getBookingId().equals(no)) return i;
        }
        return -1;
    }

    /** Opens the menu of the booking's row. */
    protected static ShadowAlertDialog menu(ListView lv, String no) {
        lv.getAdapter().getView(row(lv, no), null, lv).findViewById(R.id.menu_IV).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Taps the booking's row; the screen it starts comes back. */
    protected static Intent tap(Activity list, ListView lv, String no) {
        int i = row(lv, no);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        return shadowOf(list).getNextStartedActivity();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the latest dialog's views. */
    protected static List<String> dialogTexts() {
        List<String> texts = new ArrayList<String>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.getWindow() != null) collect(d.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The dialog on screen that holds the view id (a loader may have opened after it). */
    protected static Dialog dialogWith(int id) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    // ---- waiting ----

    /** Runs the main looper's due tasks. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app's background work, the device clock standing still. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the app's background work, the device clock running on (delayed tasks come due). */
    protected static void waitForRunningClock(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
