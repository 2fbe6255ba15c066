package com.privozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evnelia.social.core.MmiMap;
import com.google.android.gms.maps.model.LatLng;
import com.quasavio.database.RecentTable;
import com.quasavio.fragments.MapFragement;
import com.quasavio.nio.asyncTasks.BookTaxiAsync;
import com.quasavio.objects.QuasavioTrip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import de.mrapp.android.dialog.MaterialDialog;
import stubserver.StandInServer;

/** Choosing places and booking a cab from the home screen, tags and recents. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends JobTestSupport {

    @Before
    public void signIn() {
        signInAs("Ravi Naik", null);
        MapFragement.mMap = new MmiMap();
        StandInServer.cabs().values().forEach(c -> c.put("state", "free")); // the fleet starts the day free
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @Test
    public void twoPlacesFromSuggestionsBookedNowAreHeldByTheServer() throws Exception {
        HomeActivity home = homeWithTrip();
        click(home, R.id.pick_continue_BT);
        Map<String, String> b = booking(home);

        assertEquals("Powai Lake, Powai, Mumbai", b.get("pickupArea"));
        assertEquals("Juhu Beach, Juhu, Mumbai", b.get("dropArea"));
        assertEquals(mobile, b.get("mobile"));
        assertEquals("CANCEL CAB", details(home, b).getText());
    }

    @Test
    public void aSecondBookingFromTheSameHomeScreenForLaterBooksThePickedTime() throws Exception {
        HomeActivity home = homeWithTrip();
        click(home, R.id.pick_continue_BT);
        details(home, booking(home));
        ShadowToast.reset();
        choose(home, R.id.pick_location_ET_drop, "Chembur", 1);
        String chembur = choose(home, R.id.pick_location_ET, "Chembur", 1); // both ends at one place: each keeps its own geocode
        waitFor(() -> MapFragement.mMap.markers.stream().filter(m -> chembur.equals(m.getSnippet())).count() == 2);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        pickTime(home, R.id.pick_continue_BT_later, at, 10, 30);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(at.getTime()) + " 10:30:00 AM", text(home, R.id.travel_later_time_TV));

        click(home, R.id.travel_later_booking_BT);
        Map<String, String> b = booking(home);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(at.getTime()) + " 10:30:00", b.get("pickupDateTime"));
        assertEquals(b.get("dropLat") + "," + b.get("dropLng"), b.get("pickupLat") + "," + b.get("pickupLng"));
        assertEquals("CANCEL CAB", details(home, b).getText());
    }

    @Test
    public void aPickupUnderFiveMinutesAheadIsRefused() throws Exception {
        HomeActivity home = homeWithTrip();
        Calendar now = Calendar.getInstance();
        pickTime(home, R.id.pick_continue_BT_later, now, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));

        assertEquals(app.getString(R.string.pickalert), ((MaterialDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertEquals("", text(home, R.id.travel_later_time_TV));
        click(home, R.id.travel_later_booking_BT);
        assertEquals(app.getString(R.string.pickalert), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modifyingABookingMovesItsPickupOnTheServer() throws Exception {
        String no = book(0);
        MyBookingActivity list = myBookings();
        menu(tab(list, 0), no).clickOnItem(3); // Modify
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        HomeActivity home = start(HomeActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("ANDHERI EAST", text(home, R.id.pick_location_ET));

        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 2);
        pickTime(home, R.id.travel_later_layout, at, 18, 5);
        click(home, R.id.travel_later_booking_BT);
        String when = new SimpleDateFormat("yyyy-MM-dd").format(at.getTime()) + " 18:05:00";
        waitFor(() -> ("Booking modified,BookingId:" + no).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(when, StandInServer.bookings().get(no).get("pickupDateTime"));
    }

    @Test
    public void myLocationIsNamedByReverseGeocoding() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.0178);
        here.setLongitude(72.8478);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("Dadar TT Circle, Dadar West, Mumbai, Maharashtra, India", choose(home, R.id.pick_location_ET, "", 0));
    }

    @Test
    public void aTypedAreaIsValidatedAndAnUnknownOneGetsNearbyAreas() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.pick_location_ET);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SuggestionsActivity suggestions = Robolectric.buildActivity(SuggestionsActivity.class, request.intent).setup().get();
        EditText typed = (EditText) suggestions.findViewById(R.id.suggestion_editText);
        ListView list = (ListView) suggestions.findViewById(R.id.listItems_dialog);
        typed.setText("Xyzzy Nagar");
        typed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 5); // the five areas nearest, no "my location" row
        assertFalse(suggestions.isFinishing());

        typed.setText("Thane");
        typed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(suggestions::isFinishing);
        shadowOf(home).receiveResult(request.intent, shadowOf(suggestions).getResultCode(), shadowOf(suggestions).getResultIntent());
        assertEquals("Thane", text(home, R.id.pick_location_ET));
    }

    @Test
    public void nearestFreeCabsAreMarkedOnTheMap() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        choose(home, R.id.pick_location_ET, "Andh", 1);
        waitFor(() -> !MapFragement.mMap.cabMarkers.isEmpty());

        for (LatLng cab : MapFragement.mMap.cabMarkers) {
            assertTrue(StandInServer.cabs().values().stream().anyMatch(c -> !"busy".equals(c.get("state"))
                    && Double.parseDouble(c.get("Lat")) == cab.latitude && Double.parseDouble(c.get("Lng")) == cab.longitude));
        }
        assertTrue(text(home, R.id.cab_time).matches("Your nearest cab is \\d+\\.\\d km away"));
    }

    @Test
    public void routeAndApproximateFareAreShownForTheTrip() throws Exception {
        HomeActivity home = homeWithTrip();
        waitFor(() -> home.findViewById(R.id.numbers).getVisibility() == View.VISIBLE);

        assertTrue(text(home, R.id.distance).matches("\\d+\\.\\d+ Km"));
        assertTrue(text(home, R.id.time).matches("\\d+ mins"));
        assertTrue(text(home, R.id.cost).matches("Rs\\. \\d+\\.\\d\\d \\(Inclusive of S\\.Tax & 18% Discount\\)"));
    }

    @Test
    public void returnTripBooksTheWayBack() throws Exception {
        Intent back = new Intent(app, HomeActivity.class).putExtra("PickUp", "JUHU").putExtra("PickUplatlong", "19.0988,72.8267")
                .putExtra("Drop", "Powai Lake").putExtra("Droplatlong", "").putExtra("from", "return_trip");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        waitFor(() -> !home.tripToBook.getDropLatLng().isEmpty());
        click(home, R.id.pick_continue_BT);
        Map<String, String> b = booking(home);

        assertEquals("JUHU", b.get("pickupArea"));
        assertEquals("19.125700", b.get("dropLat"));
    }

    @Test
    public void kerbBookingBooksTheCabAtTheKerb() throws Exception {
        CurbbookingActivity kerb = kerb();
        String cab = freeCab();
        ((EditText) kerb.findViewById(R.id.cabno)).setText(cab);
        ((EditText) kerb.findViewById(R.id.drop_location_ET)).setText("BANDRA WEST");
        kerb.findViewById(R.id.book_BT).performClick();

        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Booking request confirmed"));
        String no = ShadowToast.getTextOfLatestToast().replaceAll(".*:", "");
        assertEquals(cab, StandInServer.bookings().get(no).get("cabNo"));
        assertEquals("KERB", StandInServer.bookings().get(no).get("source"));
    }

    @Test
    public void kerbBookingWithAnInvalidCabNumberIsRefusedBeforeAnyCall() throws Exception {
        CurbbookingActivity kerb = kerb();
        EditText cabNo = (EditText) kerb.findViewById(R.id.cabno);
        cabNo.setText("MH02AB1234");
        ((EditText) kerb.findViewById(R.id.drop_location_ET)).setText("BANDRA WEST");
        kerb.findViewById(R.id.book_BT).performClick();
        kerb.findViewById(R.id.autoautenticate_BT).performClick();
        idle();

        assertEquals(app.getString(R.string.cabnoerror), String.valueOf(cabNo.getError()));
        assertFalse(StandInServer.bookings().values().stream().anyMatch(b -> mobile.equals(b.get("mobile"))));
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void kerbBookingBySmsSendsTheCabAndShowsTheReply() throws Exception {
        SmsStore store = Robolectric.setupContentProvider(SmsStore.class, "sms");
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(mobile); // the phone's own number
        CurbbookingActivity kerb = kerb();
        ((EditText) kerb.findViewById(R.id.cabno)).setText("MH01BD6012");
        ((EditText) kerb.findViewById(R.id.drop_location_ET)).setText("BANDRA WEST");
        kerb.findViewById(R.id.autoautenticate_BT).performClick();
        idle();

        Map<String, String> b = mine();
        assertEquals("Booking Done Successfully," + b.get("bookingNo"), ShadowToast.getTextOfLatestToast());
        assertEquals("MH01BD6012", b.get("cabNo"));
        assertEquals("BANDRA WEST", b.get("dropArea"));
        assertEquals("[7]", store.deleted.toString()); // the booking SMS leaves the phone's store
        assertEquals(HomeActivity.class.getName(), shadowOf(kerb).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineBookingBySmsSendsPlaceDropAndTimeAndShowsTheBookingId() throws Exception {
        SmsStore store = Robolectric.setupContentProvider(SmsStore.class, "sms");
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.mDrawerList.performItemClick(null, ParentActivity.OFFLINE_BOOKING, 0);
        OfflinebookingActivity offline = Robolectric.buildActivity(OfflinebookingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        android.location.Location here = new android.location.Location("fused");
        here.setLatitude(19.1197);
        here.setLongitude(72.8468);
        offline.onLocationChanged(here); // the fused location provider reports where the phone is
        ((EditText) offline.findViewById(R.id.drop_location_ET)).setText("BANDRA WEST");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        pickTime(offline, R.id.travel_later_layout, at, 9, 15);
        offline.findViewById(R.id.book_BT).performClick();
        idle();

        Map<String, String> b = mine();
        assertTrue(ShadowToast.showedToast("Booking request confirmed,BookingId:" + b.get("bookingNo")));
        assertEquals("19.119700", b.get("pickupLat"));
        assertEquals("BANDRA WEST", b.get("dropArea"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(at.getTime()) + " 09:15:00", b.get("pickupDateTime"));
        assertEquals("[7]", store.deleted.toString());
    }

    @Test
    public void trafficAlertsSubscribedFromTheNewBookingsDetails() throws Exception {
        HomeActivity home = homeWithTrip();
        click(home, R.id.pick_continue_BT);
        String no = booking(home).get("bookingNo");
        BookingDetailsActivity details = Robolectric.buildActivity(BookingDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.booking_details_yes_to_subs_btn).performClick();

        waitFor(() -> "1".equals(StandInServer.bookings().get(no).get("trafficAlerts")));
        assertEquals(mobile, StandInServer.bookings().get(no).get("trafficMobile"));
    }

    @Test
    public void trackingARunningTripSwitchesOnTheCabsWifi() throws Exception {
        HomeActivity home = homeWithTrip();
        click(home, R.id.pick_continue_BT);
        Map<String, String> b = booking(home);
        advance(b.get("bookingNo"), "TRIPS");
        home.mDrawerList.performItemClick(null, ParentActivity.MY_BOOKINGS, 0);
        MyBookingActivity list = Robolectric.buildActivity(MyBookingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> list.getAllBookings() != null);
        ListView today = (ListView) list.listFragment.getView().findViewById(R.id.bookinglist_LV);
        waitFor(() -> today.getAdapter() != null && today.getAdapter().getCount() > 0);
        today.performItemClick(null, 0, 0);
        Robolectric.buildActivity(CabLocatorActivity.class, shadowOf(list).getNextStartedActivity()).setup();

        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog
                && ((MaterialDialog) d).getMessage().toString().startsWith("Network: RideNow-" + b.get("cabNo"))));
    }

    @Test
    public void aSavedTagIsOfferedInSuggestionsAndFillsTheDrop() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String address = choose(home, R.id.pick_location_ET, "Pow", 1);
        click(home, R.id.tag_star);
        Dialog dialog = dialogWith(android.R.id.edit);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Gym");
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        click(home, R.id.pick_location_ET_drop);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SuggestionsActivity suggestions = Robolectric.buildActivity(SuggestionsActivity.class, request.intent).setup().get();
        ViewGroup tags = (ViewGroup) suggestions.findViewById(R.id.tags_flow);
        TextView gym = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals("Gym")) gym = (TextView) tags.getChildAt(i);
        }
        gym.performClick();
        shadowOf(home).receiveResult(request.intent, shadowOf(suggestions).getResultCode(), shadowOf(suggestions).getResultIntent());
        assertEquals(address, text(home, R.id.pick_location_ET_drop));
    }

    @Test
    public void aBookingCachesTheCoordinatesOfAnAreaItGeocoded() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        QuasavioTrip trip = new QuasavioTrip();
        trip.setPickupArea("Worli Sea Face");
        trip.setPickupLatLng("19.0096,72.8169");
        trip.setDropArea("Churchgate Station");
        trip.setPickupDateTime(new Date(System.currentTimeMillis() + 3600_000L));
        new BookTaxiAsync(home, trip, false).execute("");
        booking(home);

        RecentTable recent = new RecentTable(app);
        recent.open();
        assertEquals("18.9322,72.8264", recent.getLatLng("Churchgate Station"));
        assertNull(recent.getLatLng("Worli Sea Face")); // known coordinates are not looked up
    }

    // ---- helpers ----

    /** The home screen with a pickup (Powai) and a drop (Juhu) picked from the suggestions. */
    private HomeActivity homeWithTrip() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        choose(home, R.id.pick_location_ET, "Powai", 1);
        choose(home, R.id.pick_location_ET_drop, "Juhu", 1);
        return home;
    }

    /** Taps a field of the booking form, types in the suggestions screen and picks a row; the row's address comes back. */
    private String choose(HomeActivity home, int field, String typed, int row) throws Exception {
        click(home, field);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SuggestionsActivity suggestions = Robolectric.buildActivity(SuggestionsActivity.class, request.intent).setup().get();
        ((EditText) suggestions.findViewById(R.id.suggestion_editText)).setText(typed);
        ListView list = (ListView) suggestions.findViewById(R.id.listItems_dialog);
        waitFor(() -> list.getAdapter().getCount() > row);
        list.performItemClick(null, row, row);
        shadowOf(home).receiveResult(request.intent, shadowOf(suggestions).getResultCode(), shadowOf(suggestions).getResultIntent());
        waitFor(() -> MapFragement.mMap.markers.stream().anyMatch(m -> text(home, field).equals(m.getSnippet()))); // placed where geocoded; an earlier test's tracker may add markers without a snippet
        return text(home, field);
    }

    /** Opens the date-time picker with the view and sets the day and time. */
    private static void pickTime(FragmentActivity screen, int opener, Calendar day, int hour, int minute) {
        screen.findViewById(opener).performClick();
        idle();
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER");
        ((DatePicker) picker.getView().findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.getView().findViewById(R.id.timePicker)).setHour(hour);
        ((TimePicker) picker.getView().findViewById(R.id.timePicker)).setMinute(minute);
        picker.getView().findViewById(R.id.timePicker_setSetTime_btn).performClick();
        idle();
    }

    /** The server's booking whose id the app showed. */
    private static Map<String, String> booking(Activity screen) throws Exception {
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Booking request confirmed,BookingId:"));
        return StandInServer.bookings().get(ShadowToast.getTextOfLatestToast().replaceAll(".*:", ""));
    }

    /** The details screen that the home screen opened for the booking, shown and closed again; its cancel-or-book-again button comes back. */
    private static Button details(HomeActivity home, Map<String, String> b) {
        Intent shown = shadowOf(home).getNextStartedActivity();
        assertEquals(b.get("bookingNo"), ((QuasavioTrip) shown.getSerializableExtra("TRIP_OBJ")).getBookingId());
        ActivityController<BookingDetailsActivity> details = Robolectric.buildActivity(BookingDetailsActivity.class, shown).setup();
        Button button = (Button) details.get().findViewById(R.id.return_trip);
        details.pause().stop().destroy();
        return button;
    }

    /** The server's booking of this user. */
    private Map<String, String> mine() {
        return StandInServer.bookings().values().stream().filter(b -> mobile.equals(b.get("mobile"))).findFirst().get();
    }

    /** The phone's SMS store, holding the last SMS sent until the app deletes it; it records the ids the app deletes. */
    public static class SmsStore extends ContentProvider {
        final List<String> deleted = new ArrayList<String>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "thread_id", "address", "body"});
            if (deleted.isEmpty()) c.addRow(new Object[] {7, 3, StandInServer.SHORT_CODE, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText()});
            return c;
        }
        @Override public int delete(Uri uri, String where, String[] args) { deleted.add(args[1]); return 1; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private CurbbookingActivity kerb() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.mDrawerList.performItemClick(null, ParentActivity.KERB_BOOKING, 0);
        CurbbookingActivity kerb = Robolectric.buildActivity(CurbbookingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AutoCompleteTextView drop = (AutoCompleteTextView) kerb.findViewById(R.id.drop_location_ET);
        waitFor(() -> drop.getAdapter() != null);
        assertEquals("ANDHERI EAST", drop.getAdapter().getItem(0)); // the server's areas of the city
        return kerb;
    }

    private static String freeCab() {
        return StandInServer.cabs().values().stream().filter(c -> !"busy".equals(c.get("state"))).findFirst().get().get("cabNo");
    }
}
