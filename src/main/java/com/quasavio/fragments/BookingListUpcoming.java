/*
 * Shows the user's upcoming cab bookings inside a MyBookingActivity and sends taps on them to
 * other screens. When the fragment becomes visible, it takes all bookings from the host activity
 * and keeps those whose pickup falls on a later calendar day. It then binds them to a
 * BookingListAdapter, or shows the empty layout instead. Callbacks such as gotAllBookings,
 * gotNextBookings and cancelledBookedTaxi rebuild, refill or update that same adapter, so the last
 * two need it to exist already. Scrolling to the end of the list shows a button for more bookings,
 * and each item tap starts another activity and finishes the host.
 */
package com.quasavio.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.privozo.android.BookingDetailsActivity;
import com.privozo.android.CabLocatorActivity;
import com.privozo.android.HomeActivity;
import com.privozo.android.MyBookingActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.adapters.BookingListAdapter;
import com.quasavio.database.BookingTable;
import com.quasavio.nio.asyncTasks.RefreshBookingAsync;
import com.quasavio.objects.QuasavioCab;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.TripReceipt;
import com.quasavio.utility.UiUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *  Display Booking list of Cabs
 */
@SuppressLint("ValidFragment")
public class BookingListUpcoming extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener,
        AbsListView.OnScrollListener {

    /**
     * Defining Variables
     */
    private ListView bookingList_LV;
    /**
     * Holds the list; it is hidden whenever emptyList_LL is shown, and the two views are switched
     * as a pair.
     */
    private RelativeLayout bookingList_RL;
    private LinearLayout emptyList_LL;
    private BookingListAdapter bookingListAdapter;
    private Button bookNow;
    /**
     * Set only by the one-argument constructor, so it stays null when the system recreates the
     * fragment through the no-argument one.
     */
    private ParentActivity _activity;
    private View _view;
    private List<QuasavioTrip> bookingList;
    private String mobileNo;
    private TripReceipt tripReceipt;
    private QuasavioTrip quasavioTrip;
    private Button getNextBookings;
    private QuasavioCab quasavioCab;
    /**
     * Filled by gotAllBookings from trip status: TRIPE goes here, and TRIPS, ASIGN and OFFER go to
     * upcomingTripUser. Nothing here clears either list, so entries build up across calls.
     */
    List<QuasavioTrip> completeTripUser = new ArrayList<QuasavioTrip>();
    List<QuasavioTrip> upcomingTripUser = new ArrayList<QuasavioTrip>();
    /**
     * Last position passed to downloadReceipt.
     */
    int pos;
    /**
     * Intent extra keys that the started activities use to read the booking id, the trip object
     * and the cancel flag.
     */
    public static final String BOOKING_ID = "BOOKING_ID";
    public static final String TRIP_OBJ = "TRIP_OBJ";
    public static final String ALLOW_CANCEL = "ALLOW_CANCEL";
    /**
     * End position of the list at which the "next bookings" button was last shown, so onScroll
     * shows it only once per new end.
     */
    private int preLast = 0;
    private List<RefreshBookingAsync> refreshBookingAsyncsList = null;

    /**
     * Overried Constructoer
     */
    public BookingListUpcoming() {

    }

    /**
     * Keeps the host activity for direct creation. The no-argument constructor above is still
     * needed, because the system uses it to recreate the fragment.
     */
    public BookingListUpcoming(ParentActivity activity) {
        _activity = activity;
    }

    /**
     * Trips shown by the adapter after setUserVisibleHint; cleared and rebuilt on each visible
     * pass.
     */
    List<QuasavioTrip> upcomingTrips = new ArrayList<QuasavioTrip>();

    /**
     * Inflates the list layout, then wires the views and listeners before returning the root; both
     * steps need _view set first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        System.out.println("on create");
        _view = inflater.inflate(R.layout.fragment_mybooking_list, container, false);
        tripReceipt = new TripReceipt();

        intilizeUIElements();
        setUI();
        return _view;
    }

    /**
     * TODO : Intializing UI ELements
     */
    public void intilizeUIElements() {

        // Every view is found in _view, so this must run after inflation in onCreateView.
        bookingList_LV = (ListView) _view.findViewById(R.id.bookinglist_LV);
        bookNow = (Button) _view.findViewById(R.id.mybooking_book_now_Btn);
        bookingList_RL = (RelativeLayout) _view.findViewById(R.id.bookinglist_RL);
        emptyList_LL = (LinearLayout) _view.findViewById(R.id.emptylist_LL);

        getNextBookings = (Button) _view.findViewById(R.id.getnextbookings);
        getNextBookings.setOnClickListener(this);
        bookNow.setOnClickListener(this);

        // Setting on item cilck and on scroll new instance to this class
        bookingList_LV.setOnItemClickListener(this);
        bookingList_LV.setOnScrollListener(this);
        // Mobile number is read from shared preferences under "mobileNos", defaulting to an empty
        // string when nothing is stored.
        mobileNo = SharedPreferenceConnector
                .readString(getActivity(), "mobileNos", "");
    }

    /*
     * TODO : On Click Listeners
     */
    @Override
    public void onClick(View view) {
        // Routes clicks by view id: the "next bookings" button and the "book now" button each get
        // their own handler, and any other id is ignored.
        switch (view.getId()) {
            case R.id.getnextbookings:
                getNextBookings();
                break;

            case R.id.mybooking_book_now_Btn:
                onBookingTap();
                break;

            default:
                break;
        }
    }

    public void setUI() {

    }

    /**
     * Overriding Method to get Data in visible fragment
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs only when shown and attached. The cast makes MyBookingActivity a precondition, and
        // a ClassCastException here is outside the try below.
        if (isVisibleToUser && getActivity() != null) {

            bookingList = ((MyBookingActivity) getActivity()).getAllBookings();
            String from_tab = SharedPreferenceConnector.readString(getActivity(),
                    SharedPreferenceConnector.FROM_TAB, "");
            // When the stored tab marker is "future", the host is asked to select that tab and
            // fetch its bookings.
            if (from_tab.equals("future")) {
                ((MyBookingActivity) getActivity()).SelectTabToGetBookings(from_tab);
            }

            // Each pickup value's toString() text must match this pattern. Names of days and
            // months are read in English, as Date.toString() writes them. Any parse failure jumps
            // to the catch below and shows the empty view.
            DateFormat format = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US);
            Date currentDate = new Date();
            // Cleared first, so the adapter never shows trips left over from an earlier visible
            // pass.
            upcomingTrips.clear();
            try {
                if (bookingList.size() > 0 || bookingList != null) {
                    for (Integer i = 0; i < bookingList.size(); i++) {
                        Date pickupDate = format.parse(bookingList.get(i).getPickupDateTime().toString());
                        long difference = currentDate.getTime() - pickupDate.getTime();
                        int days = (int) ((currentDate.getTime() - pickupDate.getTime()) / (1000 * 60 * 60 * 24));

                        // Keep only trips whose pickup day is after today
                        Calendar calActul = Calendar.getInstance();
                        calActul.setTime(pickupDate);
                        Calendar calSystem = Calendar.getInstance();
                        calSystem.setTime(currentDate);
                        // Compares year, then month, then day. A later year or a later month in
                        // the same year is kept outright. In the same month, day 12 is kept when
                        // today is day 10, but day 10 itself is not.
                        if (calActul.get(Calendar.YEAR) > calSystem.get(Calendar.YEAR)) {
                            upcomingTrips.add(bookingList.get(i));

                        } else if (calActul.get(Calendar.YEAR) >= calSystem.get(Calendar.YEAR)) {

                            if (calActul.get(Calendar.MONTH) > calSystem.get(Calendar.MONTH)) {
                                upcomingTrips.add(bookingList.get(i));
                            } else if (calActul.get(Calendar.MONTH) >= calSystem.get(Calendar.MONTH)) {

                                if (calActul.get(Calendar.DAY_OF_MONTH) > calSystem.get(Calendar.DAY_OF_MONTH)) {
                                    upcomingTrips.add(bookingList.get(i));
                                } else if (calActul.get(Calendar.DAY_OF_MONTH) < calSystem
                                        .get(Calendar.DAY_OF_MONTH)) {

                                }

                            }

                        }

                    }
                    // Builds a new adapter over upcomingTrips and swaps visibility to the list, or
                    // shows only the empty layout when no trip qualifies.
                    if (upcomingTrips.size() != 0) {
                        bookingListAdapter = new BookingListAdapter(this, R.layout.list_mybooking,
                                upcomingTrips);
                        bookingList_LV.setAdapter(bookingListAdapter);
                        bookingList_RL.setVisibility(View.VISIBLE);
                        emptyList_LL.setVisibility(View.GONE);

                    } else {
                        bookingList_RL.setVisibility(View.GONE);
                        emptyList_LL.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyList_LL.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any exception in the block ends up here, a parse failure included, and shows the
                // empty layout. The views are set only in onCreateView, so they are null-checked
                // first.
                if (bookingList_RL != null)
                    bookingList_RL.setVisibility(View.GONE);
                if (emptyList_LL != null)
                    emptyList_LL.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * All Bookings has been fetech from parent class are displayed in views.
     */
    public void gotAllBookings(List<QuasavioTrip> result) {
        try {

            // Sorts each result by status string; statuses not named here are skipped. An
            // exception, for example from a null status, stops the loop and is only logged.
            for (Integer i = 0; i < result.size(); i++) {
                if (result.get(i).getTripStatus().equals("TRIPE")) {
                    /*
                     * complete Trip User
					 */
                    completeTripUser.add(result.get(i));
                } else if (result.get(i).getTripStatus().equals("TRIPS") || result.get(i).getTripStatus().equals("ASIGN")
                        || result.get(i).getTripStatus().equals("OFFER")) {

                    upcomingTripUser.add(result.get(i));
                } else if (result.get(i).getTripStatus().equals("PXCNL")) {
                    Log.e("listView", result.get(i).toString());
                }

            }
        } catch (Exception e) {

            Log.e("ListError", e.toString());
        }

        // The adapter is built from bookingList, not from result; result only decides between
        // showing a list and showing the empty layout.
        if (result.size() != 0) {
            bookingListAdapter = new BookingListAdapter(this, R.layout.list_mybooking,
                    bookingList);
            bookingList_LV.setAdapter(bookingListAdapter);
        } else {
            bookingList_RL.setVisibility(View.GONE);
            emptyList_LL.setVisibility(View.VISIBLE);
        }

    }

    public void gotNextBookings(List<QuasavioTrip> result) {
        // The button is hidden on every reply. A non-empty result refills the existing adapter
        // from bookingList, and an empty one only shows a toast.
        getNextBookings.setVisibility(View.GONE);
        if (result.size() != 0) {
            bookingListAdapter.refill(bookingList);
        } else {
            UiUtility.showToastMessageToUser(getActivity(),
                    getResources().getString(R.string.NoMoreBookingFound));
        }
    }

    /**
     * TODO : Override Activity Lifecycle Methods
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Status decides the target. ADVNC, NCA and PXCNL open booking details with the whole
        // trip, and the first two also warn with a toast. Any other status opens the cab locator
        // with the booking id.
        final QuasavioTrip obj = (QuasavioTrip) parent.getItemAtPosition(position);
        if (obj.getTripStatus().equals("ADVNC") || obj.getTripStatus().equals("NCA") || obj.getTripStatus().equals("PXCNL")) {
            if (obj.getTripStatus().equals("ADVNC") || obj.getTripStatus().equals("NCA")) {
                UiUtility.showToastMessageToUser(getActivity(), getResources().getString(R.string.CAbYetAlloted));
            }
            Intent startBookingDetailsActivity = new Intent(getActivity(), BookingDetailsActivity.class);
            startBookingDetailsActivity.putExtra(TRIP_OBJ, obj);
            startBookingDetailsActivity.putExtra(ALLOW_CANCEL, "");
            startBookingDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startBookingDetailsActivity.putExtra("from", "future");
            startActivity(startBookingDetailsActivity);
            // Finishing the host removes MyBookingActivity from the back stack, so Back does not
            // return to this list.
            getActivity().finish();
        } else {
            Intent startCabLocatorActivity = new Intent(getActivity(), CabLocatorActivity.class);
            startCabLocatorActivity.putExtra(BOOKING_ID, obj.getBookingId());
            startCabLocatorActivity.putExtra("CompletedTrips", obj);
            startCabLocatorActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startCabLocatorActivity);
            getActivity().finish();

        }
    }


    public void gotLatlngs(QuasavioTrip result) {
        QuasavioTrip obj = result;
        // The database is opened, updated with the trip's coordinates and closed before the
        // details screen starts, so that screen can read them by booking id.
        BookingTable db = new BookingTable(getActivity());
        db.open();
        db.updateLatlngs(obj);
        db.close();

        // Navigate to Booking Details Activity
        Intent startBookingDetailsActivity = new Intent(getActivity(), BookingDetailsActivity.class);
        startBookingDetailsActivity.putExtra(BOOKING_ID, obj.getBookingId());
        startBookingDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startBookingDetailsActivity);
        getActivity().finish();
    }

    public void cancelledBookedTaxi(QuasavioTrip quasavioTrip) {
        // Matches by booking id and copies the new status onto the matching trip. upcomingTrips
        // holds the same trip objects, so the adapter shows the change once notified. It needs
        // bookingListAdapter already set.
        for (QuasavioTrip tpObj : bookingList) {
            if (tpObj.getBookingId().equals(quasavioTrip.getBookingId())) {
                tpObj.setTripStatus(quasavioTrip.getTripStatus());
                bookingListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * TODO : Navigating to booking now activity
     */
    private void onBookingTap() {
        // Opens the home screen for a new booking and finishes the host activity.
        Intent startHomeActivity = new Intent(getActivity(), HomeActivity.class);
        startActivity(startHomeActivity);
        getActivity().finish();
    }

    public void updatedBookedTaxi(String string, QuasavioCab quasavioCab,
                                  QuasavioTrip quasaVioTrip, Boolean isForDownload) {
        // Stores the cab for a later tripReceiptDetails call.
        this.quasavioCab = quasavioCab;
        if (isForDownload == true) {
        }

    }

    public void downloadReceipt(QuasavioTrip quasavioBookedTrip,
                                int position, Boolean isForDownload) {
        pos = position;
    }

    /**
     * TRIP RECEIPT DETAILS
     */

    public void tripReceiptDetails(TripReceipt tripReceipt,
                                   QuasavioTrip quasavioTrip) {
        // Writes to the parameter, not to the field of the same name. The cab is whatever
        // updatedBookedTaxi stored last, or null before any such call.
        tripReceipt.setQuasavioCab(quasavioCab);
    }

    public void EmailReceipt(QuasavioTrip trip, int position, boolean isForDownload) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Example: with first 5, visible 5 and total 10, lastItem is 10, which equals the total,
        // so the button shows once. Later callbacks with the same end are skipped by preLast.
        final int lastItem = firstVisibleItem + visibleItemCount;
        if (lastItem == totalItemCount) {
            if (preLast != lastItem) { //to avoid multiple calls for last item
                preLast = lastItem;
                getNextBookings.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getNextBookings() {
    }


}
