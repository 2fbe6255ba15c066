package com.privozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.database.SafeAssureContactsTable;
import com.quasavio.databaseObj.SafeShareContactsTableObject;
import com.quasavio.fragments.SafeAssureFragment;
import com.quasavio.global.CameraService;
import com.quasavio.global.SafeAssureCall;
import com.quasavio.global.SafeAssureService;
import com.quasavio.reciever.SafeAssureScheduleReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/** SafeAssure: guardians, SOS, alerts with position and photos, calls, info page, e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SafeTest extends JobTestSupport {

    @Before
    public void signedInWithContacts() {
        signInAs("Asha Rao", null);
        SafeAssureService.currentLoc = null;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void guardianPickedFromContactsIsStoredShownReplacedAndRemoved() throws Exception {
        Activity screen = guardians();
        screen = pick(screen, R.id.guardian_father_layout, "1");
        assertEquals("Ravi Rao(9820012345)", text(screen, R.id.FATHER));

        pick(screen, R.id.guardian_mother_layout, "1"); // the same number again
        assertEquals("Choose another contact this contact already exists", ShadowToast.getTextOfLatestToast());
        screen = pick(screen, R.id.guardian_father_layout, "2"); // replaces the father
        assertEquals("Meera Rao(9820067890)", text(screen, R.id.FATHER));
        assertEquals(1, rows(screen).size());

        screen.findViewById(R.id.father_cross).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(rows(screen).isEmpty());
        assertEquals(app.getString(R.string.DeleteSuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsAddGuardiansFromTheContactListAndDeleteThem() throws Exception {
        ActivityController<HomeActivity> home = drawer(ParentActivity.SETTINGS);
        home.get().findViewById(R.id.add_contacts).performClick();
        Activity list = contactList(shadowOf(home.get()).getNextStartedActivity(), 2);
        check(list, 1);
        shadowOf(list).clickMenuItem(R.id.contact_add);
        assertTrue(list.isFinishing());
        assertEquals("9820067890", rows(list).get(0).getNumber());

        home.pause().resume();
        ListView stored = (ListView) home.get().findViewById(R.id.contacts_LV);
        assertEquals("ADD YOUR GUARDIANS (4)", text(home.get(), R.id.add_contacts));
        stored.getAdapter().getView(0, null, stored).findViewById(R.id.deletelistitem_IV).performClick();
        assertTrue(rows(list).isEmpty());
    }

    @Test
    public void contactListAllowsFiveGuardiansAtMost() throws Exception {
        Activity screen = guardians();
        for (int i = 0; i < 4; i++) store(screen, "98200000" + i + i);
        Activity list = contactList(new Intent(app, ContactListActivity.class), 2);
        check(list, 0);
        shadowOf(list).clickMenuItem(R.id.contact_add);
        assertEquals(5, rows(list).size());

        list = contactList(new Intent(app, ContactListActivity.class), 1);
        check(list, 0);
        shadowOf(list).clickMenuItem(R.id.contact_add);
        assertEquals("maximum 5 contacts are allowed.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, rows(list).size());
    }

    @Test
    public void sosDuringATripSchedulesAlertsThatReachTheServerAndThenCalls() throws Exception {
        advance(book(0), "TRIPS");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.1197);
        here.setLongitude(72.8468);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity screen = guardians();
        store(screen, "9820012345");

        screen.findViewById(R.id.safe_assure_btn).performClick();
        waitFor(() -> alarms().peekNextScheduledAlarm() != null);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM)); // the siren's
        assertEquals("9820012345,02200000001", SharedPreferenceConnector.readString(app, "safeAssureMobileNos", ""));
        assertEquals(CameraService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(SafeAssureCall.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        int before = StandInServer.safeAssureAlerts().size();
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        run(SafeAssureService.class, shadowOf(app).getNextStartedService());
        waitFor(() -> StandInServer.safeAssureAlerts().size() > before);
        Map<String, String> alert = StandInServer.safeAssureAlerts().get(before);
        assertEquals("9820012345,02200000001," + mobile, alert.get("mobileNumbers"));
        assertEquals("19.1197,72.8468", alert.get("latlng"));
        assertEquals("Asha Rao", alert.get("name"));
    }

    @Test
    public void sosWithNoBookingAtAllStillAlertsTheGuardians() throws Exception {
        Activity screen = guardians();
        store(screen, "9820012345");
        screen.findViewById(R.id.safe_assure_btn).performClick();
        waitFor(() -> alarms().peekNextScheduledAlarm() != null);
        assertEquals("9820012345", SharedPreferenceConnector.readString(app, "safeAssureMobileNos", ""));
    }

    @Test
    public void alertsStopAfterTwenty() throws Exception {
        SafeAssureScheduleReceiver.triggerTimer(app);
        SharedPreferenceConnector.writeInteger(app, "safeAssureSMSCount", 20);
        int before = StandInServer.safeAssureAlerts().size();
        run(SafeAssureService.class, new Intent(app, SafeAssureService.class));
        waitFor(() -> alarms().peekNextScheduledAlarm() == null);
        Thread.sleep(300);
        assertEquals(before, StandInServer.safeAssureAlerts().size());
    }

    @Test
    public void callsEachGuardianInTurn() throws Exception {
        SharedPreferenceConnector.writeString(app, "safeAssureMobileNos", "9820012345,9820067890");
        run(SafeAssureCall.class, new Intent(app, SafeAssureCall.class));
        assertEquals("tel:9820012345", nextCall());
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("tel:9820067890", nextCall());
    }

    @Test
    public void photoAlertPostsBothPicturesWithThePositionForTheSafeAssureMail() throws Exception {
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        SharedPreferenceConnector.writeString(app, "safeAssureEmail", "meera@mail.example");
        int before = StandInServer.safeAssureAlerts().size();
        run(CameraService.class, new Intent(app, CameraService.class));
        waitFor(() -> StandInServer.safeAssureAlerts().size() > before);
        Map<String, String> alert = StandInServer.safeAssureAlerts().get(before);
        assertEquals("meera@mail.example", alert.get("email"));
        assertEquals("19.074788,72.874338", alert.get("latlng")); // no fix yet: the city centre
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(StandInServer.messages().stream().anyMatch(m -> "meera@mail.example".equals(m.get("to"))));
    }

    @Test
    public void introOnFirstHomeLeadsToTheSafeAssurePageAndItsGuardians() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView intro = (TextView) dialogWith(R.id.safeAssure_TV).findViewById(R.id.safeAssure_TV);
        ((Spanned) intro.getText()).getSpans(0, intro.length(), ClickableSpan.class)[0].onClick(intro);
        idle();
        assertTrue(home.getFragmentManager().findFragmentById(R.id.content_frame) instanceof SafeAssureFragment);
        WebView page = (WebView) home.findViewById(R.id.webview);
        assertEquals("http://www.cabservice.example/safeassure.html", shadowOf(page).getLastLoadedUrl());
        home.findViewById(R.id.add_contacts_BT).performClick();
        assertEquals(SafeAssureAddGuardianActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void safeAssureEmailIsChangedInSettingsAndABadOneRefused() throws Exception {
        HomeActivity home = drawer(ParentActivity.SETTINGS).get();
        home.findViewById(R.id.settings_safe_assure_email_ET).performClick();
        idle();
        android.app.Dialog dialog = dialogWith(R.id.safeassure_email);
        EditText email = (EditText) dialog.findViewById(R.id.safeassure_email);
        email.setText("meera@");
        dialog.findViewById(R.id.retrieve).performClick();
        assertNotNull(email.getError());
        assertEquals("", SharedPreferenceConnector.readString(app, "safeAssureEmail", ""));

        email.setText("meera@mail.example");
        dialog.findViewById(R.id.retrieve).performClick();
        assertEquals("meera@mail.example", SharedPreferenceConnector.readString(app, "safeAssureEmail", ""));
        assertEquals("meera@mail.example", text(home, R.id.settings_safe_assure_email_ET));
    }

    // ---- helpers ----

    private Activity guardians() {
        return Robolectric.buildActivity(SafeAssureAddGuardianActivity.class, new Intent(app, SafeAssureAddGuardianActivity.class)).setup().get();
    }

    /** Taps a slot, picks the contact in the phone's contacts, and opens the screen the app restarts. */
    private Activity pick(Activity screen, int slot, String contactId) {
        screen.findViewById(slot).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
        Intent restart = shadowOf(screen).getNextStartedActivity();
        return restart == null ? screen : Robolectric.buildActivity(SafeAssureAddGuardianActivity.class, restart).setup().get();
    }

    private static List<SafeShareContactsTableObject> rows(Activity a) {
        SafeAssureContactsTable table = new SafeAssureContactsTable(a);
        table.open();
        return table.getData();
    }

    private static void store(Activity a, String number) {
        SafeShareContactsTableObject guardian = new SafeShareContactsTableObject(0, "Guardian " + number, number);
        guardian.setImage("");
        guardian.setTag("add");
        SafeAssureContactsTable table = new SafeAssureContactsTable(a);
        table.open();
        table.insertIntoTable(guardian);
    }

    private ActivityController<HomeActivity> drawer(int row) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        drawer(home.get(), row);
        return home;
    }

    private static Activity contactList(Intent intent, int offered) throws Exception {
        Activity list = Robolectric.buildActivity(ContactListActivity.class, intent).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.contactlist_LV);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == offered);
        return list;
    }

    private static void check(Activity list, int row) {
        ListView lv = (ListView) list.findViewById(R.id.contactlist_LV);
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.listitem_checkbox).performClick();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static <T extends Service> void run(Class<T> service, Intent intent) {
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    private String nextCall() throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }

    /** The phone's contacts (the device's provider): id, name, one mobile number each; nobody has a photo. */
    public static class Contacts extends ContentProvider {
        static final String[][] people = {{"1", "Ravi Rao", "9820012345"}, {"2", "Meera Rao", "9820067890"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> path = uri.getPathSegments();
            if (path.get(0).equals("data")) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                for (String[] p : people) if (p[0].equals(args[0])) phones.addRow(new Object[]{p[2]});
                return phones;
            }
            if (path.size() > 2) return null;
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.PHOTO_URI, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            for (String[] p : people) if (path.size() == 1 || p[0].equals(path.get(1))) c.addRow(new Object[]{p[0], p[1], null, "1"});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
