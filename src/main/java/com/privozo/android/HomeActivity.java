package com.privozo.android;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.fragments.AtomWalletFragment;
import com.quasavio.fragments.CitrusWalletFragment;
import com.quasavio.fragments.ManualPaymentFragment;
import com.quasavio.fragments.MapFragement;
import com.quasavio.fragments.PickUpFragement;
import com.quasavio.fragments.RoutingPlanFragment;
import com.quasavio.global.LocationProvider;
import com.quasavio.fragments.SafeAssureDialogFragment;
import com.quasavio.nio.asyncTasks.BookTaxiAsync;
import com.quasavio.nio.asyncTasks.GetLatLngFromAddressAsyn;
import com.quasavio.nio.asyncTasks.GoogleRouteApiAsync;
import com.quasavio.nio.asyncTasks.ModifyBookingAsync;
import com.quasavio.objects.CabInfo;
import com.quasavio.objects.QuasavioRoute;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.util.ArrayList;
import java.util.Date;

/**
 * The main screen: the map with the booking form (PickUpFragement) under the drawer, whose other
 * rows open in content_frame. The intent may ask for a drawer row (wallet, feedback, SafeAssure),
 * a wallet's sign-in, or the trip payment page (FROM MANUAL/MANUAL1 or a cab in "Saathi"),
 * or carry a trip to book again, return or modify.
 */
public class HomeActivity extends ParentActivity implements View.OnClickListener {

    public static final String FROM_WHERE = "FROM_WHERE";
    public static final String HOME_ACTIVITY = "HOME_ACTIVITY";
    /** A drawer position to open once, on the next home screen shown (-1: none). */
    public static int fragmentPosition = -1;
    /** Extra: a drawer position to open, from a screen that has no room for drawer fragments. */
    public static final String FRAGMENT_POSITION = "fragmentPosition";

    public PickUpFragement pickUpFragement;
    /** The route and approximate fare of the trip being booked. */
    public RoutingPlanFragment routingPlanFragment;
    /** The booking being modified, null while a new booking is made. */
    private String modifyBookingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        intializeDataBase();
        getNavigation();
        com.quasavio.fragments.SettingsFragment.setXidKey(this);
        SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
        new LocationProvider(this); // the device's last known place (else Mumbai), for the map and the suggestions
        if (savedInstanceState == null) {
            pickUpFragement = new PickUpFragement(this);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.map_frame, new MapFragement(this))
                    .add(R.id.booking_frame, pickUpFragement)
                    .add(R.id.route_frame, routingPlanFragment = new RoutingPlanFragment())
                    .commitNow();
        } else {
            pickUpFragement = (PickUpFragement) getSupportFragmentManager().findFragmentById(R.id.booking_frame);
            routingPlanFragment = (RoutingPlanFragment) getSupportFragmentManager().findFragmentById(R.id.route_frame);
        }
    }

    /** The booking form's views exist from here on (the fragments are started). */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View view = pickUpFragement.getView();
        view.findViewById(R.id.pick_continue_BT).setOnClickListener(this);
        view.findViewById(R.id.travel_later_booking_BT).setOnClickListener(this);
        readIntent(getIntent());
        // The SafeAssure intro is shown once, on the first home screen.
        if (!SharedPreferenceConnector.readBoolean(this, ContactListActivity.SAFE_ASSURE_DIALOG, false)) {
            SharedPreferenceConnector.writeBoolean(this, ContactListActivity.SAFE_ASSURE_DIALOG, true);
            SafeAssureDialogFragment.newInstance(this).show(getSupportFragmentManager(), "");
        }
    }

    private void readIntent(Intent intent) {
        Bundle b = intent.getExtras();
        if (b == null) {
            return;
        }
        String wallet = b.getString(WALLET);
        if ("addCitrusWallet".equals(wallet)) {
            setFragment(new CitrusWalletFragment(), MY_WALLET);
        } else if ("addAtomWallet".equals(wallet)) {
            setFragment(new AtomWalletFragment(), MY_WALLET);
        } else if ("MANUAL".equals(b.getString("FROM")) || "MANUAL1".equals(b.getString("FROM")) || b.getString("Saathi") != null) {
            setFragment(new ManualPaymentFragment(), MY_WALLET);
        } else if (wallet != null || b.getString("FROM") != null) {
            fragmentPosition = MY_WALLET;
        } else if (FROM_FEEDBACK.equals(b.getString(FEEDBACK))) {
            fragmentPosition = WRITE_TO_US;
        } else if (ContactListActivity.FROM_DIALOG.equals(b.getString(ContactListActivity.SAFE_ASSURE))) {
            fragmentPosition = SAFE_ASSURE;
        } else if (b.containsKey(FRAGMENT_POSITION)) {
            fragmentPosition = b.getInt(FRAGMENT_POSITION);
        }
        if (b.getString("Title") != null) {
            UiUtility.showDialog(this, b.getString("Title"), b.getString("Content"));
        }
        String bookingId = b.getString(BookingDetailsActivity.BOOKING_ID);
        if (b.getString("PickUp") != null) {
            fillTrip(b.getString("PickUp"), b.getString("PickUplatlong"), b.getString("Drop"), b.getString("Droplatlong"));
        } else if (bookingId != null && !bookingId.equals("")) {
            QuasavioTrip trip = bookingTable.getBooking(bookingId);
            if (trip != null) {
                if (BookingDetailsActivity.BOOKING_FOR_MODIFY.equals(b.getString(BookingDetailsActivity.BOOKING_FOR_WHAT))) {
                    modifyBookingId = bookingId;
                    fillTrip(trip.getPickupArea(), trip.getPickupLatLng(), trip.getDropArea(), trip.getDropLatLng());
                } else {
                    fillTrip(trip.getDropArea(), trip.getDropLatLng(), trip.getPickupArea(), trip.getPickupLatLng());
                }
            }
        }
    }

    /** Puts a known pickup and drop in the booking form; one without coordinates is geocoded. */
    private void fillTrip(String pickup, String pickupLatLng, String drop, String dropLatLng) {
        String[][] fields = {{"PICK", pickup, pickupLatLng}, {"DROP", drop, dropLatLng}};
        for (String[] field : fields) {
            if (field[1] == null || field[1].equals("")) {
                continue;
            }
            SharedPreferenceConnector.SELECTED_ADDRESS = field[0];
            LatLng latLng = Utility.convertStringToLatLng(field[2]);
            if (latLng != null) {
                gotAddressFromLatLng(latLng, field[1], true);
            } else {
                gotAddressFromLatLng(null, field[1], true);
                new GetLatLngFromAddressAsyn(this, false, true, field[1]).execute(field[1]);
            }
        }
        SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragmentPosition >= 0) {
            int position = fragmentPosition;
            fragmentPosition = -1;
            setFragment(selectItem(position, this), position);
        }
    }

    /** The booking form comes back to the front: any drawer fragment is closed. */
    public void showBooking() {
        getFragmentManager().popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment shown = getFragmentManager().findFragmentById(R.id.content_frame);
        if (shown != null) {
            getFragmentManager().beginTransaction().remove(shown).commit();
        }
    }

    /** Coordinates found for an address typed or passed in: the address is placed with them. */
    public void gotLatLngFromAddress(LatLng latLng, String address, boolean zoom) {
        if (latLng == null) {
            UiUtility.showToastMessageToUser(this, "No such area found");
            return;
        }
        String field = address.equals(tripToBook.getDropArea()) && "".equals(tripToBook.getDropLatLng()) ? "DROP" : "PICK";
        String selected = SharedPreferenceConnector.SELECTED_ADDRESS;
        SharedPreferenceConnector.SELECTED_ADDRESS = field;
        gotAddressFromLatLng(latLng, address, zoom);
        SharedPreferenceConnector.SELECTED_ADDRESS = selected;
    }

    /** Once pickup and drop both have coordinates, their route and approximate fare are fetched. */
    @Override
    public void gotAddressFromLatLng(LatLng latLng, String address, boolean zoom) {
        super.gotAddressFromLatLng(latLng, address, zoom);
        LatLng pickup = Utility.convertStringToLatLng(tripToBook.getPickupLatLng());
        LatLng drop = Utility.convertStringToLatLng(tripToBook.getDropLatLng());
        if (latLng != null && (latLng.latitude != 0.0 || latLng.longitude != 0.0) && pickup != null && drop != null) {
            QuasavioRoute route = new QuasavioRoute();
            route.setSource(pickup);
            route.setDestination(drop);
            routingPlanFragment.ShowPlanning();
            new GoogleRouteApiAsync(this, false).execute(route);
        }
    }

    @Override
    public void googleRouteResult(QuasavioRoute route, boolean cabRoute) {
        super.googleRouteResult(route, cabRoute);
        if (route == null || route.cost == null) {
            routingPlanFragment.ShowError();
            return;
        }
        // "12.3 km" or "850 m"
        String distance = route.route_distance.replace(",", "");
        long metres = distance.endsWith(" km") ? Math.round(Double.parseDouble(distance.replace(" km", "")) * 1000)
                : (long) Double.parseDouble(distance.replace(" m", ""));
        routingPlanFragment.ShowDistance(route.time_to_travel, metres, route.cost);
    }

    @Override
    public void gotNearestCabs(ArrayList<CabInfo> cabs) {
        super.gotNearestCabs(cabs);
        String distance = nearestCabDistance();
        pickUpFragement.setCabTime(distance != null ? distance : "not");
    }

    /** Travel now (pickup in five minutes) or confirm the travel-later time: books or modifies. */
    @Override
    public void onClick(View v) {
        if (PickUpFragement.location_TV.getText().toString().equals("")
                || PickUpFragement.dropLocation_TV.getText().toString().equals("")) {
            UiUtility.showToastMessageToUser(this, getResources().getString(R.string.ToastPickDrop));
            return;
        }
        if (v.getId() == R.id.pick_continue_BT) {
            setPickupTime(new Date(System.currentTimeMillis() + 5 * 60 * 1000L));
        } else if (!setLaterTime()) {
            UiUtility.showToastMessageToUser(this, getResources().getString(R.string.pickalert));
            return;
        }
        if (modifyBookingId != null) {
            tripToBook.setBookingId(modifyBookingId);
            new ModifyBookingAsync(this, tripToBook, true).execute("");
        } else {
            new BookTaxiAsync(this, tripToBook, true).execute("");
        }
    }

    /** The travel-later time shown in the form, "dd/MM/yyyy hh:mm:ss a"; false if none is valid. */
    private boolean setLaterTime() {
        try {
            Date date = new java.text.SimpleDateFormat("dd/MM/yyyy hh:mm:ss a")
                    .parse(PickUpFragement.travel_later_time_TV.getText().toString());
            setPickupTime(date);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void modifyTaxiBookingCallback(String data) {
        modifyBookingId = null;
        super.modifyTaxiBookingCallback(data);
    }

    @Override
    public void onBackPressed() {
        if (closeDrawerLayout()) {
            return;
        }
        super.onBackPressed();
    }
}
