package com.privozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.global.QuasaVioApplication;
import com.quasavio.global.TabcabLocationProvider;
import com.quasavio.nio.MobileAppService.BookingStatusDetail;
import com.quasavio.nio.MobileAppService.IWsdl2CodeEvents;
import com.quasavio.nio.MobileAppService.MobileAppService;
import com.quasavio.nio.MobileAppService.VectorLocationDetail;
import com.quasavio.nio.MobileAppService.VectorString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StandInServer;

/** Settings and profile, push registration, airport notification, info and error screens, SOAP client, app start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends JobTestSupport {

    /** A known user, signed in as the app's sign-in leaves it. */
    @Before
    public void signIn() {
        signInAs("Ravi Iyer", "ravi@example.com");
        knownUser(mobile, "pass123");
    }

    @Test
    public void profileEditRefusesABadEmailThenReachesTheServer() throws Exception {
        HomeActivity home = drawer(ParentActivity.SETTINGS);
        click(home, R.id.profile_edit_tv);
        type(home, R.id.profile_name_ET, "Meera");
        type(home, R.id.profile_lastname_ET, "Shah");
        type(home, R.id.profile_email_ET, "meera@");
        click(home, R.id.profile_save_BT);
        assertEquals(app.getString(R.string.error_enter_proper_emailid), ShadowToast.getTextOfLatestToast());

        type(home, R.id.profile_email_ET, "meera@example.com");
        click(home, R.id.profile_save_BT);
        waitForRunningClock(() -> app.getString(R.string.DataSaveSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("meera@example.com", StandInServer.users().get(mobile).get("email"));
        assertEquals("Shah", StandInServer.users().get(mobile).get("lastName"));
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordShowsTheServersRefusalThenTheNewOneSignsIn() throws Exception {
        HomeActivity home = drawer(ParentActivity.SETTINGS);
        click(home, R.id.profile_change_password_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_pwd)).setText("pass123");
        ((EditText) dialog.findViewById(R.id.new_pwd)).setText("newpass9");
        ((EditText) dialog.findViewById(R.id.confirm_pwd)).setText("newpass8");
        dialog.findViewById(R.id.change_pwd).performClick();
        assertEquals(app.getString(R.string.err_msg_password), String.valueOf(((EditText) dialog.findViewById(R.id.confirm_pwd)).getError()));
        for (String old : new String[] {"wrong", "pass123"}) {
            ((EditText) dialog.findViewById(R.id.old_pwd)).setText(old);
            ((EditText) dialog.findViewById(R.id.new_pwd)).setText("newpass9");
            ((EditText) dialog.findViewById(R.id.confirm_pwd)).setText("newpass9");
            dialog.findViewById(R.id.change_pwd).performClick();
            String expected = old.equals("wrong") ? "Old password is incorrect" : "Password changed successfully.";
            waitForRunningClock(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }

        signInScreen(mobile, "newpass9");
        started(TutorialScreenActivity.class);
    }

    @Test
    public void deviceRegistersOnceForPush() throws Exception {
        home();
        waitForRunningClock(() -> StandInServer.devices().values().stream().anyMatch(d -> mobile.equals(d.get("mobile"))));
        assertTrue(SharedPreferenceConnector.readBoolean(app, "isDeviceRegistered", false));

        StandInServer.devices().values().removeIf(d -> mobile.equals(d.get("mobile")));
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        Thread.sleep(300);
        assertFalse(StandInServer.devices().values().stream().anyMatch(d -> mobile.equals(d.get("mobile"))));
    }

    @Test
    public void insideTheAirportOneWelcomeNotificationADayOpensHome() throws Exception {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(19.0920);
        at.setLongitude(72.8520);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
        home();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TabcabLocationProvider.class.getName(), service.getComponent().getClassName());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        for (long hoursAgo : new long[] {0, 1, 48}) {
            long last = SharedPreferenceConnector.readLong(app, SharedPreferenceConnector.LAST_AIRPORT_NOTIFICATION_TIMESTAMP, 0) - hoursAgo * 3600000L;
            SharedPreferenceConnector.writeLong(app, SharedPreferenceConnector.LAST_AIRPORT_NOTIFICATION_TIMESTAMP, last);
            nm.cancelAll();
            Robolectric.buildService(TabcabLocationProvider.class, service).create().startCommand(0, 1);
            int expected = hoursAgo == 1 ? 0 : 1;
            waitForRunningClock(() -> (expected == 0 || SharedPreferenceConnector.readLong(app, SharedPreferenceConnector.LAST_AIRPORT_NOTIFICATION_TIMESTAMP, 0) != last)
                    && shadowOf(nm).getAllNotifications().size() >= expected);
            Thread.sleep(300);
            assertEquals(expected, shadowOf(nm).getAllNotifications().size());
        }
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("RideNow welcomes you to Mumbai", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("RideNow welcomes you to Mumbai", opens.getStringExtra("Title"));
    }

    @Test
    public void offlineTheErrorScreenOffersCallKerbOfflineAndRetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity error = AppLauncher.launch();
        assertTrue(error instanceof ErrorScreenActivity);

        click(error, R.id.errorDetail);
        assertEquals("tel:05550100200", shadowOf(app).getNextStartedActivity().getData().toString());
        click(error, R.id.text1);
        assertEquals(CurbbookingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(error, R.id.bookoffline);
        assertEquals(OfflinebookingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(error, R.id.error_refresh);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        click(error, R.id.error_refresh);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerInfoScreensLoadTheirPagesAndShareLinks() throws Exception {
        HomeActivity home = drawer(ParentActivity.OFFERS);
        assertEquals("https://www.cabapp.example/offers.html", loadedUrl(home));
        drawer(home, ParentActivity.RATE_CARD);
        assertEquals("http://www.cabservice.example/?page_id=17", loadedUrl(home));
        SharedPreferenceConnector.writeString(app, SharedPreferenceConnector.PASSWORD, "pass 123");
        drawer(home, ParentActivity.TAB_NOTES);
        assertEquals("https://www.ridenotes.example/tabnotes.php?user=" + mobile + "&password=pass%20123", loadedUrl(home));

        drawer(home, ParentActivity.REFER);
        click(home, R.id.itemImageThumbnailImgVw1_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        ListView list = home.mDrawerList;
        list.getAdapter().getView(13, null, list).findViewById(R.id.facebook).performClick();
        assertEquals("https://www.facebook.com/ExampleCabs", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void gpsTurningOnIsToldByToast() {
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GPS is turning on", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soapClientBooksAndReadsTheBookingStatusFromTheServer() {
        final Exception[] failed = new Exception[1];
        MobileAppService soap = new MobileAppService(new IWsdl2CodeEvents() {
            public void Wsdl2CodeFinished(String methodName, Object data) { }
            public void Wsdl2CodeStartedRequest() { }
            public void Wsdl2CodeFinishedWithException(Exception ex) { failed[0] = ex; }
            public void Wsdl2CodeEndedRequest() { }
        });
        VectorString saved = soap.SaveNewBooking("APP", 1, true, "Mr", "Ravi", "", "Iyer", mobile, "", "ravi@example.com", null, false,
                "Mr", "Ravi", "", "Iyer", mobile, "", "", java.time.LocalDateTime.now().plusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")), true, "", "ANDHERI", "Andheri Station", "Andheri Station",
                "", "BANDRA", "Bandra Station", "", "", "", "");
        assertNull(failed[0]);
        assertEquals("Booking Done Successfully", saved.get(1));
        BookingStatusDetail status = soap.GetBookingStatus(saved.get(0), 0, true);
        assertEquals(saved.get(0), status.bookingNo);
        assertEquals(mobile, status.mobileNo);
        assertEquals(mobile, StandInServer.bookings().get(saved.get(0)).get("mobile"));
        VectorLocationDetail places = soap.GetLocationDetails("andheri");
        assertFalse(places.isEmpty());
        assertNull(soap.GetBookingStatus("NO-SUCH", 0, true));
        assertTrue(failed[0].getMessage(), failed[0].getMessage().length() > 0);
    }

    @Test
    public void appStartOpensTheDatabaseAndTheFileLogKeepsTheAppsLines() throws Exception {
        home();
        assertTrue(app instanceof QuasaVioApplication);
        assertEquals(4, android.database.DatabaseUtils.longForQuery(((QuasaVioApplication) app).getDbHelper().getReadableDatabase(),
                "select count(*) from sqlite_master where name in ('tblTags','safeShareContactsTable','tblRecent','tblBookings')", null));
        File log = new File(android.os.Environment.getExternalStorageDirectory(), "traff_logs");
        waitForRunningClock(() -> log.listFiles() != null && log.listFiles().length == 1);
        assertTrue(new String(Files.readAllBytes(log.listFiles()[0].toPath())).contains("| INFO | RegisterDeviceAsync | Inputs:"));
    }

    // ---- helpers ----

    private HomeActivity home() throws Exception {
        Activity screen = AppLauncher.launch();
        assertTrue(screen instanceof HomeActivity);
        return (HomeActivity) screen;
    }

    private HomeActivity drawer(int position) throws Exception {
        return drawer(home(), position);
    }

    private static String loadedUrl(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
