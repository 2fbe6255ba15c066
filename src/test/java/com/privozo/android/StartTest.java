package com.privozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.database.BookingTable;
import com.quasavio.objects.QuasavioTrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The start: the launcher's splash routes by the sign-in state and the unrated trips. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends JobTestSupport {

    @Test
    public void newUserLandsOnProfileDefault() throws Exception {
        Activity screen = AppLauncher.launch();

        assertTrue(screen instanceof ProfileDefaultActivity);
        assertTrue(screen.findViewById(R.id.signin_BT).isShown());
    }

    @Test
    public void signedInUserWithNothingToRateLandsOnHomeWithDrawer() throws Exception {
        SharedPreferenceConnector.writeString(app, "mobileNos", "9820000001");

        Activity screen = AppLauncher.launch();

        assertTrue(screen instanceof HomeActivity);
        assertEquals(14, ((HomeActivity) screen).mDrawerList.getAdapter().getCount());
    }

    @Test
    public void bookingLinkOpensTheBooking() throws Exception {
        SharedPreferenceConnector.writeString(app, "mobileNos", "9820000002");
        QuasavioTrip trip = new QuasavioTrip();
        trip.setBookingId("DL1");
        trip.setTripStatus("ADVNC");
        trip.setPickupArea("Andheri");
        trip.setDropArea("Bandra");
        trip.setPickupDateTime(new Date(System.currentTimeMillis() + 3600000));
        BookingTable table = new BookingTable(app);
        table.open();
        table.insertIntoTable(trip);
        table.close();
        Map<String, String> booking = new HashMap<String, String>();
        for (String key : new String[] {"driver", "cabNo", "driverMobile"}) {
            booking.put(key, "");
        }
        booking.put("bookingNo", "DL1");
        booking.put("status", "ADVNC");
        stubserver.StandInServer.bookings().put("DL1", booking);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mob.ridehail.example?id=DL1"));
        link.setPackage(app.getPackageName());
        Activity screen = AppLauncher.follow(link);

        assertTrue(screen instanceof BookingDetailsActivity);
        assertTrue(AppLauncher.visibleTexts(screen).contains("Booking Id: DL1"));
    }
}
