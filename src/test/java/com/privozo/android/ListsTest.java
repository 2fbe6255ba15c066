package com.privozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnelia.social.core.MmiMap;
import com.quasavio.database.TagsTable;
import com.quasavio.databaseObj.TagsTableObject;
import com.quasavio.fragments.MapFragement;
import com.quasavio.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import stubserver.StandInServer;

/** Booking lists, details, cancel, tracking, receipts, rating and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends JobTestSupport {

    @Before
    public void signIn() {
        signInAs("Asha Rao", "asha@mail.example");
        MyBookingActivity.bookings = null;
    }

    @Test
    public void drawerOpensMyBookingsWithTodaysAndUpcomingTripsAndPagesOn() throws Exception {
        String first = book(0);
        for (int i = 0; i < 10; i++) book(0);
        String tomorrow = book(24 * 60);
        HomeActivity home = (HomeActivity) AppLauncher.launch();
        home.mDrawerList.performItemClick(null, ParentActivity.MY_BOOKINGS, 0);
        MyBookingActivity list = loaded(start(MyBookingActivity.class, shadowOf(home).getNextStartedActivity()));

        ListView today = tab(list, 0);
        assertEquals(9, today.getAdapter().getCount()); // the first page of 10 holds 9 of today's
        assertTrue(row(tab(list, 1), tomorrow) >= 0);
        today.setSelection(8); // scrolled to the end of the page
        idle();
        list.listFragment.getView().findViewById(R.id.getnextbookings).performClick();
        waitFor(() -> row(today, first) >= 0);
    }

    @Test
    public void detailsShowTheServersLiveStatusDriverAndTagName() throws Exception {
        TagsTableObject tag = new TagsTableObject();
        tag.setTagName("Home");
        tag.setAddress("ANDHERI EAST");
        TagsTable tags = new TagsTable(app);
        tags.open();
        tags.insertIntoTable(tag);
        String no = lastNight(book(0)); // booked for last night, the cab is still on its way
        MyBookingActivity list = myBookings();
        Map<String, String> b = advance(no, "ASIGN");

        BookingDetailsActivity details = start(BookingDetailsActivity.class, tap(list, tab(list, 2), no));
        waitFor(() -> text(details, R.id.booking_details_driver_name).equals(b.get("driver")));
        assertEquals(b.get("cabNo"), text(details, R.id.booking_details_car_no));
        assertEquals("RideNow is reserved for you.", text(details, R.id.booking_details_booking_status));
        assertEquals("Home", text(details, R.id.booking_details_booking_pickup));
    }

    @Test
    public void cancelFromDetailsCancelsOnTheServer() throws Exception {
        String no = book(24 * 60);
        MyBookingActivity list = myBookings();
        BookingDetailsActivity details = start(BookingDetailsActivity.class, tap(list, tab(list, 1), no));

        details.findViewById(R.id.return_trip).performClick(); // "CANCEL CAB" for a cab not yet allotted
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "PXCNL".equals(StandInServer.bookings().get(no).get("status")));
        waitFor(() -> text(details, R.id.booking_details_booking_status).equals("Booking is Cancelled."));
    }

    @Test
    public void cancelFromAnUpcomingRowCancelsOnTheServerAndInTheList() throws Exception {
        String no = book(24 * 60);
        MyBookingActivity list = myBookings();
        menu(tab(list, 1), no).clickOnItem(1); // Cancel
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "PXCNL".equals(StandInServer.bookings().get(no).get("status")));

        ListView upcoming = tab(myBookings(), 1);
        assertEquals("Cancelled", label(upcoming, no));
    }

    @Test
    public void trackerPlacesTheCabWhereTheServerHasItAndCallsTheDriver() throws Exception {
        String no = book(0);
        MapFragement.mMap = new MmiMap();
        MyBookingActivity list = myBookings();
        CabLocatorActivity waiting = start(CabLocatorActivity.class, tap(list, tab(list, 0), no)); // no cab yet: from the second poll the server's answer shows
        assertEquals(Utility.convertStringToLatLng(trip(0).getPickupLatLng()), MapFragement.mMap.cameraTarget); // the map opens on the pickup
        waitForRunningClock(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Alert".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals("Job is in progress.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        waiting.findViewById(R.id.callDriver_BT).performClick();
        assertNull(shadowOf(waiting).getNextStartedActivity()); // no driver to dial yet
        Map<String, String> b = advance(no, "ASIGN");
        CabLocatorActivity tracker = tracker(no);
        assertEquals(b.get("pickupArea"), text(tracker, R.id.cab_details_pickUp_TV));
        assertEquals(b.get("dropArea"), text(tracker, R.id.cab_details_drop_TV));

        assertTrue(MapFragement.mMap.cabMarkers.contains(Utility.convertStringToLatLng(b.get("cabLat") + "," + b.get("cabLng"))));
        assertTrue(MapFragement.mMap.polylines.containsKey(MmiMap.PolylineType.ROUTE)); // the cab's way to the pickup
        tracker.findViewById(R.id.callDriver_BT).performClick();
        Intent call = shadowOf(tracker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + b.get("driverMobile"), call.getDataString());
    }

    @Test
    public void cancelFromTheTrackerCancelsOnTheServer() throws Exception {
        String no = book(0);
        advance(no, "ASIGN");
        CabLocatorActivity tracker = tracker(no);

        tracker.findViewById(R.id.cancel_BT).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "PXCNL".equals(StandInServer.bookings().get(no).get("status")));
    }

    @Test
    public void shareTripSendsTheDrop() throws Exception {
        BookingDetailsActivity details = completedDetails();
        Intent share = sheet(details, R.id.txt_backup);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("BANDRA WEST"));
    }

    @Test
    public void startAsksToRateTheLastTripAndRefusesALowRatingWithoutReason() throws Exception {
        String no = book(0);
        advance(no, "TRIPE");
        Activity details = AppLauncher.launch();
        assertTrue(details instanceof BookingDetailsActivity);

        details.findViewById(R.id.rating2).performClick();
        details.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.compliant), ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.rating5).performClick();
        details.findViewById(R.id.submit).performClick();
        waitFor(() -> "5".equals(StandInServer.bookings().get(no).get("rating")));
    }

    @Test
    public void feedbackIsRecordedAgainstTheBooking() throws Exception {
        BookingDetailsActivity details = completedDetails();
        details.findViewById(R.id.booking_details_feedback).performClick();
        idle();
        ((EditText) details.findViewById(R.id.feeback_ET)).setText("Driver was kind");
        details.findViewById(R.id.submitFeedback_btn).performClick();
        waitFor(() -> StandInServer.feedback().stream().anyMatch(f -> f.get("bookingNo").equals(booked) && f.get("comment").equals("Driver was kind")));
    }

    @Test
    public void receiptShowsTheServersFare() throws Exception {
        BookingDetailsActivity details = completedDetails();
        String net = StandInServer.bookings().get(booked).get("NetAmount");
        waitFor(() -> text(details, R.id.ride_amount).equals("Rs. " + Double.parseDouble(net)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page is drawn for real, as on a phone
    public void receiptDownloadWritesThePdf() throws Exception {
        BookingDetailsActivity details = completedDetails();
        sheet(details, R.id.download_receipt);
        File pdf = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Receipt_" + booked + ".pdf");
        waitFor(() -> ("Receipt saved to " + pdf.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        byte[] written = Files.readAllBytes(pdf.toPath());
        String text = new String(written, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF") && text.contains("/Count 1"));
        int image = text.indexOf("stream\n", text.indexOf("/Subtype /Image")) + 7;
        Bitmap page = BitmapFactory.decodeByteArray(written, image, written.length - image);
        boolean ink = false; // the receipt's lines, drawn on the white page
        for (int y = 0; y < page.getHeight(); y += 2) for (int x = 0; x < page.getWidth(); x += 2) ink |= Color.red(page.getPixel(x, y)) < 100;
        assertTrue(page.getWidth() == 595 && ink);
    }

    @Test
    public void emailReceiptFromACompletedRowMailsIt() throws Exception {
        String no = book(0);
        advance(no, "TRIPE");
        menu(tab(myBookings(), 0), no).clickOnItem(3); // Email Receipt
        waitFor(() -> "Receipt mailed to asha@mail.example".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandInServer.messages().stream().anyMatch(m -> m.toString().contains(no)));
    }

    @Test
    public void manualWalletPayFromACompletedRowOpensThePaymentForm() throws Exception {
        String no = book(0);
        advance(no, "TRIPE");
        menu(tab(myBookings(), 0), no).clickOnItem(5); // Manual Wallet Pay
        assertNotNull(dialogWith(R.id.fare_ET));
    }

    @Test
    public void tripSurveyOpensTheSurveyPageWithTheSignedInUsersMobileAndEmail() throws Exception {
        mobile = "9811100031";
        knownUser(mobile, "pass123");
        signInScreen(mobile, "pass123");
        started(TutorialScreenActivity.class);
        Intent survey = sheet(completedDetails(), R.id.txt_survey);
        assertTrue(survey.getStringExtra("url").endsWith("/" + mobile + "/ravi@example.com/MOBIL"));
    }

    @Test
    public void rateOurAppOpensTheStore() throws Exception {
        BookingDetailsActivity details = completedDetails();
        details.findViewById(R.id.rate_our_app).performClick();
        assertEquals("market://details?id=com.privozo.android", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void tabsFollowThePickupDayAndRowsOpenTrackerOrDetailsByStatus() throws Exception {
        String today = book(0), tomorrow = book(24 * 60), yesterday = lastNight(book(0));
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.JAPAN); // the lists read English dates on a phone in any language
        try {
            MyBookingActivity list = myBookings();
            ListView all = tab(list, 0), upcoming = tab(list, 1), older = tab(list, 2);

            assertTrue(row(all, today) >= 0 && row(all, tomorrow) < 0 && row(all, yesterday) < 0);
            assertTrue(row(upcoming, tomorrow) >= 0 && row(upcoming, today) < 0 && row(upcoming, yesterday) < 0);
            assertTrue(row(older, yesterday) >= 0 && row(older, today) < 0 && row(older, tomorrow) < 0);
            assertEquals(CabLocatorActivity.class.getName(), tap(list, all, today).getComponent().getClassName()); // INQUE
            assertEquals(BookingDetailsActivity.class.getName(), tap(list, upcoming, tomorrow).getComponent().getClassName()); // ADVNC
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void anOpenBookingIsExpiredOnlyADayAfterItsPickup() throws Exception {
        String done = book(0);
        advance(done, "TRIPE");
        String fresh = book(0), old = book(0);
        setPickup(done, daysAgo(2));
        setPickup(old, daysAgo(2));
        MyBookingActivity list = myBookings();
        ListView older = tab(list, 2);

        assertEquals("Pending", label(tab(list, 0), fresh));
        assertEquals("Expired", label(older, old));
        assertEquals("Completed", label(older, done));
        BookingDetailsActivity details = start(BookingDetailsActivity.class, tap(list, older, old));
        assertEquals("Booking is Expired", text(details, R.id.booking_details_booking_status));
    }

    // ---- helpers ----

    /** The booking of completedDetails(). */
    private String booked;

    private static void setPickup(String no, Date when) {
        StandInServer.bookings().get(no).put("pickupDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(when));
    }

    private static String lastNight(String no) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        setPickup(no, new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day.format(daysAgo(1)) + " 23:59"));
        return no;
    }

    private static Date daysAgo(int days) {
        return new Date(System.currentTimeMillis() - days * 24 * 3600_000L);
    }

    private BookingDetailsActivity completedDetails() throws Exception {
        String no = booked = book(0);
        advance(no, "TRIPE");
        MyBookingActivity list = myBookings();
        return start(BookingDetailsActivity.class, tap(list, tab(list, 0), no));
    }

    private CabLocatorActivity tracker(String no) throws Exception {
        MapFragement.mMap = new MmiMap();
        MyBookingActivity list = myBookings();
        CabLocatorActivity tracker = start(CabLocatorActivity.class, tap(list, tab(list, 0), no));
        waitFor(() -> text(tracker, R.id.saathiID_TV).length() > 0);
        return tracker;
    }

    private static String label(ListView lv, String no) {
        View view = lv.getAdapter().getView(row(lv, no), null, lv);
        return ((TextView) view.findViewById(R.id.pickUp_status_TV)).getText().toString();
    }

    private static Intent sheet(BookingDetailsActivity details, int item) throws InterruptedException {
        details.findViewById(R.id.more).performClick();
        dialogWith(item).findViewById(item).performClick();
        return shadowOf(details).getNextStartedActivity();
    }
}
