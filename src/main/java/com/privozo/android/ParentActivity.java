package com.privozo.android;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.adapters.NavigationAdapter;
import com.quasavio.database.BookingTable;
import com.quasavio.fragments.FeedbackFragment;
import com.quasavio.fragments.GiftOffersFragment;
import com.quasavio.fragments.MapFragement;
import com.quasavio.fragments.PickUpFragement;
import com.quasavio.fragments.RateCardFragment;
import com.quasavio.fragments.Referal_Code_Fragment;
import com.quasavio.fragments.SafeAssureFragment;
import com.quasavio.fragments.SettingsFragment;
import com.quasavio.fragments.TabCorpFragment;
import com.quasavio.fragments.TabnotesFragment;
import com.quasavio.fragments.WalletFragment;
import com.quasavio.nio.asyncTasks.GetLatLngFromAddressAsyn;
import com.quasavio.nio.asyncTasks.GetNearestCabsAsyn;
import com.quasavio.nio.model.beans.ActivateTripWiFiResult;
import com.quasavio.objects.CabInfo;
import com.quasavio.objects.QuasavioCab;
import com.quasavio.objects.QuasavioRoute;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.SignUp;
import com.quasavio.objects.TripReceipt;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens: the navigation drawer, the fragment for each drawer position, and
 * the callbacks that the web-service tasks call on the screen that started them. A screen
 * overrides a callback to do more, and calls super first.
 */
public class ParentActivity extends AppCompatActivity {

    public static final String WALLET = "WALLET";
    public static final String ADD_WALLET = "ADD_WALLET";
    public static final String FEEDBACK = "FEEDBACK";
    public static final String FROM_FEEDBACK = "FROM_FEEDBACK";

    // drawer positions (the rows of R.array.navigation_items; row 13 holds the social links)
    public static final int BOOK_CAB = 0, MY_WALLET = 1, MY_BOOKINGS = 2, OFFERS = 3, RATE_CARD = 4,
            SAFE_ASSURE = 5, KERB_BOOKING = 6, CORPORATE_RIDE = 7, REFER = 8, WRITE_TO_US = 9,
            SETTINGS = 10, TAB_NOTES = 11, OFFLINE_BOOKING = 12;

    public DrawerLayout mDrawerLayout;
    public ListView mDrawerList;
    public ActionBarDrawerToggle mDrawerToggle;
    public NavigationAdapter navigationAdapter;

    protected BookingTable bookingTable;

    /** The trip put together on this screen: pickup, drop and pickup time. */
    public QuasavioTrip tripToBook = new QuasavioTrip();
    public ArrayList<CabInfo> nearestCabs = new ArrayList<CabInfo>();

    /**
     * Wraps the screen set by setContentView in the drawer (R.layout.navigation_drawer) and fills
     * the drawer's list with the menu rows.
     */
    public void getNavigation() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View screen = content.getChildAt(0);
        content.removeView(screen);
        mDrawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.navigation_drawer, content, false);
        ((FrameLayout) mDrawerLayout.findViewById(R.id.drawer_content)).addView(screen);
        content.addView(mDrawerLayout);
        mDrawerList = (ListView) mDrawerLayout.findViewById(R.id.left_drawer);

        String[] names = getResources().getStringArray(R.array.navigation_items);
        TypedArray icons = getResources().obtainTypedArray(R.array.navigation_icons);
        List<Map<String, String>> menu = new ArrayList<Map<String, String>>();
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < names.length; i++) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("name", names[i]);
            row.put("icon", String.valueOf(icons.getResourceId(i, 0)));
            menu.add(row);
            values.add(names[i]);
        }
        icons.recycle();
        navigationAdapter = new NavigationAdapter(this, R.layout.listitem_navigation, menu, values);
        mDrawerList.setAdapter(navigationAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeDrawerLayout();
                setFragment(selectItem(position, ParentActivity.this), position);
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /** Closes the drawer if it is open; true when it was open. */
    public boolean closeDrawerLayout() {
        if (mDrawerLayout != null && mDrawerList != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    /**
     * The fragment shown for a drawer position. Rows that are screens of their own start that
     * screen and give null; the booking row brings up the home screen's booking view.
     */
    public Fragment selectItem(int position, ParentActivity activity) {
        Fragment fragment = null;
        Class<?> screen = null;
        switch (position) {
            case BOOK_CAB:
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).showBooking();
                } else {
                    screen = HomeActivity.class;
                }
                break;
            case MY_WALLET:
                fragment = new WalletFragment();
                break;
            case MY_BOOKINGS:
                screen = MyBookingActivity.class;
                break;
            case OFFERS:
                fragment = new GiftOffersFragment();
                break;
            case RATE_CARD:
                fragment = new RateCardFragment();
                break;
            case SAFE_ASSURE:
                fragment = new SafeAssureFragment();
                break;
            case KERB_BOOKING:
                screen = CurbbookingActivity.class;
                break;
            case CORPORATE_RIDE:
                screen = TabCorpFragment.class;
                break;
            case REFER:
                fragment = new Referal_Code_Fragment();
                break;
            case WRITE_TO_US:
                fragment = new FeedbackFragment();
                break;
            case SETTINGS:
                fragment = new SettingsFragment();
                break;
            case TAB_NOTES:
                fragment = new TabnotesFragment();
                break;
            case OFFLINE_BOOKING:
                screen = OfflinebookingActivity.class;
                break;
            default:
                break;
        }
        if (screen != null) {
            Intent intent = new Intent(activity, screen);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        return fragment;
    }

    /**
     * Shows a drawer fragment in this screen's content_frame. A screen without one hands the
     * position to the home screen, which opens it there.
     */
    public void setFragment(Fragment fragment, int position) {
        if (fragment == null) {
            return;
        }
        View frame = findViewById(R.id.content_frame);
        if (frame == null) {
            Intent home = new Intent(this, HomeActivity.class);
            home.putExtra(HomeActivity.FRAGMENT_POSITION, position);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        if (mDrawerList != null) {
            mDrawerList.setItemChecked(position, true);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens the bookings table that this screen reads and writes; it is closed with the screen. */
    public void intializeDataBase() {
        bookingTable = new BookingTable(this);
        bookingTable.open();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bookingTable != null) {
            bookingTable.close();
        }
    }

    /**
     * An address for the field being chosen (SharedPreferenceConnector.SELECTED_ADDRESS, "PICK" or
     * "DROP"). Without coordinates (0,0) the address is geocoded first and comes back here; a
     * failed geocode (null) leaves only the text. A pickup is marked on the map and its nearest
     * cabs are fetched.
     */
    public void gotAddressFromLatLng(LatLng latLng, String address, boolean zoom) {
        if (address == null) {
            return;
        }
        boolean drop = "DROP".equals(SharedPreferenceConnector.SELECTED_ADDRESS);
        TextView field = drop ? PickUpFragement.dropLocation_TV : PickUpFragement.location_TV;
        if (field != null) {
            field.setText(address);
            if (!drop) { // a new pickup has no tag yet
                PickUpFragement.setTagImage(false);
            }
        }
        if (drop) {
            tripToBook.setDropArea(address);
            tripToBook.setDropLandmark(address);
        } else {
            tripToBook.setPickupArea(address);
            tripToBook.setPickupLandmark(address);
            tripToBook.setPickupAddress(address);
        }
        if (latLng == null) {
            return;
        }
        if (latLng.latitude == 0.0 && latLng.longitude == 0.0) {
            if (drop) { // the end has no point until its geocode answers
                tripToBook.setDropLatLng("");
            } else {
                tripToBook.setPickupLatLng("");
            }
            (this instanceof HomeActivity ? new GetLatLngFromAddressAsyn((HomeActivity) this, false, zoom, address)
                    : new GetLatLngFromAddressAsyn(this, false, zoom)).execute(address);
            return;
        }
        String latLngText = Utility.convertLatLngToString(latLng);
        if (drop) {
            tripToBook.setDropLatLng(latLngText);
        } else {
            tripToBook.setPickupLatLng(latLngText);
            new GetNearestCabsAsyn(this, latLngText, false).execute();
        }
        if (MapFragement.mMap != null) {
            MapFragement.mMap.addMarker(new MarkerOptions().position(latLng).title(drop ? "Drop" : "Pickup").snippet(address));
            if (zoom) {
                MapFragement.zoomToLocation(latLng);
            }
        }
    }

    /** Shows the free cabs near the pickup on the map. */
    public void gotNearestCabs(ArrayList<CabInfo> cabs) {
        nearestCabs = cabs;
        if (MapFragement.mMap != null) {
            for (CabInfo cab : cabs) {
                MapFragement.mMap.addCabMarker(cab.lat + "," + cab.lng);
            }
        }
    }

    /** The distance from the pickup to the nearest of the cabs found, as "1.2 km"; null if none. */
    public String nearestCabDistance() {
        LatLng pickup = Utility.convertStringToLatLng(tripToBook.getPickupLatLng());
        float best = -1;
        for (CabInfo cab : nearestCabs) {
            float[] d = new float[1];
            try {
                Location.distanceBetween(pickup.latitude, pickup.longitude,
                        Double.parseDouble(cab.lat), Double.parseDouble(cab.lng), d);
            } catch (Exception e) {
                continue;
            }
            if (best < 0 || d[0] < best) {
                best = d[0];
            }
        }
        return best < 0 ? null : String.format(java.util.Locale.US, "%.1f km", best / 1000);
    }

    /** The pickup time chosen for the trip being booked. */
    public void setPickupTime(Date date) {
        tripToBook.setPickupDateTime(date);
    }

    /** A booking was made: it is kept in the bookings table and its details are shown. */
    public void gotTaxiBookingCallback(String bookingId) {
        tripToBook.setBookingId(bookingId);
        showBookedTrip();
    }

    /** A booking was changed: the stored trip is updated and its details are shown. */
    public void modifyTaxiBookingCallback(String data) {
        UiUtility.showToastMessageToUser(this, "Booking modified," + "BookingId:" + tripToBook.getBookingId());
        showBookedTrip();
    }

    private void showBookedTrip() {
        if (tripToBook.getPickupDateTime() == null) {
            tripToBook.setPickupDateTime(new Date(System.currentTimeMillis() + 5 * 60 * 1000L));
        }
        if (tripToBook.getTripStatus() == null || tripToBook.getTripStatus().isEmpty()) {
            tripToBook.setTripStatus("ADVNC");
        }
        intializeDataBase();
        if (bookingTable.getBooking(tripToBook.getBookingId()) == null) {
            bookingTable.insertIntoTable(tripToBook);
        } else {
            bookingTable.updateTable(tripToBook);
        }
        Intent details = new Intent(this, BookingDetailsActivity.class);
        details.putExtra("TRIP_OBJ", tripToBook);
        details.putExtra(HomeActivity.FROM_WHERE, HomeActivity.HOME_ACTIVITY);
        startActivity(details);
        tripToBook = new QuasavioTrip();
    }

    /** The latest status of a booking and its cab (null until a driver is assigned). */
    public void updatedBookedTaxi(String status, QuasavioCab cab, boolean fromHome) {
        UiUtility.dismissLoader();
    }

    /** A booking was cancelled; the task has already stored the status and opened home. */
    public void cancelledBookedTaxi(String status) {
    }

    public void gotAllBookings(List<QuasavioTrip> result) {
        if (result.isEmpty()) {
            UiUtility.showToastMessageToUser(this, "No bookings found.");
        }
    }

    /** Draws a route (the trip's, or the cab's way to the pickup) on the map. */
    public void googleRouteResult(QuasavioRoute route, boolean cabRoute) {
        if (route == null) {
            UiUtility.showToastMessageToUser(this, getResources().getString(R.string.error_some_error_occured));
        } else if (route.route_distance != null) {
            tripToBook.setDistance(route.route_distance);
        }
    }

    public void tripReceiptDetails(TripReceipt receipt) {
        UiUtility.dismissLoader();
    }

    public void transactionInquiryResponse(String status) {
        UiUtility.showToastMessageToUser(this, "Transaction " + status);
    }

    /** Shows the cab's Wi-Fi network and password. */
    public void gotactivateWifi(ActivateTripWiFiResult result) {
        UiUtility.cancelLoader();
        UiUtility.showDialog(this, "Wi-Fi", "Network: " + result.getWifiSSID() + "\nPassword: " + result.getWifiDevicePassword());
    }

    /** A new account waits for the OTP sent to its mobile number. */
    public void onSuccessSignUp(SignUp signUp) {
        Intent otp = new Intent(this, OTPVerification.class);
        otp.putExtra("fromPage", true);
        otp.putExtra("MobileSignUp", signUp.getMobile());
        startActivity(otp);
    }

    /** SafeAssure alerts are raised from the guardians screen. */
    void ActivateSafeAssure(boolean isTripStarted) {
        startActivity(new Intent(this, SafeAssureAddGuardianActivity.class));
    }
}
