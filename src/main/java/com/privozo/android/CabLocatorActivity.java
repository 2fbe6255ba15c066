/*
 * Shows the live status of one booked cab on the shared map: the pickup and drop details, a
 * countdown to pickup, the cab's position and its route to the pickup point. The booking is loaded
 * by id from the local BookingTable into _mTrip, which every handler reads and updates. A Handler
 * loop polls the cab-location web service through CabLocatorAsyn every 30 seconds and refreshes
 * the countdown. It stops once a cab position or a repeated info message arrives, or once driver
 * details are assigned. Replies from other async tasks (route drawing, booking refresh, status
 * change) come back through the ParentActivity callbacks overridden here.
 */
package com.privozo.android;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.social.core.MmiMap;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.application.logger.Log;
import com.quasavio.database.BookingTable;
import com.quasavio.database.SafeAssureContactsTable;
import com.quasavio.fragments.MapFragement;
import com.quasavio.nio.asyncTasks.ActivateWIFIAsync;
import com.quasavio.nio.asyncTasks.CancelTaxiBookingAsyn;
import com.quasavio.nio.asyncTasks.GoogleRouteApiAsync;
import com.quasavio.nio.asyncTasks.RefreshBookingAsync;
import com.quasavio.nio.asyncTasks.SubscribeTrafficAsync;
import com.quasavio.nio.wsInvoker.CabLocationWSInvoker;
import com.quasavio.objects.CabInfo;
import com.quasavio.objects.QuasavioCab;
import com.quasavio.objects.QuasavioRoute;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.TripReceipt;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Google API client callback and as the click listener for the back, traffic,
 * guardian, call and cancel views wired in setUpUI.
 */
public class CabLocatorActivity extends ParentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    private final String TAG = "CabLocatorActivity";
    /**
     * Holds the shared static map taken from MapFragement in setUpMap; it stays null if that map
     * was not ready, and the zoom methods then do nothing.
     */
    private MmiMap mMap;
    private static final int TIME_INTERVAL = 3000;
    private static ProgressDialog progressDialog;
    private long mBackPressed;
    private TextView pickUpInTime, pickUpTime, pickUpText, dropText, cab_time;
    private ImageView back;
    private ImageView traffic, traffic1;
    public CabInfo info;
    public QuasavioCab quasavioCab;
    public TripReceipt tripReceipt;
    private SafeAssureContactsTable safeShareContactsTable;
    public Button CancelBooking;
    public Button CallDriver;
    private AlertDialog alert;
    MapFragement fragement;
    String trafic_update;
    private Location currentLoc;
    GoogleApiClient mgoogleApiClient;
    LocationRequest request;
    GoogleApiClient.ConnectionCallbacks mConnectionCallbacks;
    GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener;
    PendingIntent mLocationListener;
    LinearLayout safe_assure_cab;


    //cab details
    public TextView sathiID, cabNo, mobileNo;
    /**
     * Filled by AssignValues from the refreshed cab; while it is null the call-driver button does
     * nothing.
     */
    String mobile;
    /**
     * Counts the non-null replies from the cab-location service, so that an InfoMsg on the first
     * reply does not end polling.
     */
    int timesForRepeatingTask = 0;
    int timerForRepeatingTaskRefresh = 0;
    /**
     * Booking shown on screen: built from the booking_id extra, replaced by the stored row, then
     * replaced again by a "CompletedTrips" extra if one is present. Later code assumes it is
     * non-null.
     */
    private QuasavioTrip _mTrip;

    // polls the cab location and refreshes the pickup countdown every INTERVAL ms
    final int INTERVAL = 30000;
    /**
     * Created on the thread that builds the activity, so the posted task, and the AsyncTask it
     * starts, run on the UI thread.
     */
    Handler mHandler = new Handler();
    /**
     * Each run polls once and redraws the countdown, then schedules itself again. The loop
     * continues until stopRepeatingTask removes the pending post.
     */
    final Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {

            getDriverLocation();

            updatePickUpTime();

            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cab_details);

        // Opens the guardian-contacts table before any other setup.
        intializeDataBase();
        getNavigation();

        mMap = null;

        tripReceipt = new TripReceipt();

        // Sets a shared static flag on SharedPreferenceConnector on every creation of this screen.
        SharedPreferenceConnector.REVERSE = "yes";

        //initialize widgets
        setUpMap();
        // The views must be found before initializeUI and the button-width code below use them.
        setUpUI();
        // Loads the booking from the database; the intent extra read next can replace it.
        initialize();

        //get trip information
        Intent prevIntent = getIntent();
        Bundle b = prevIntent.getExtras();
        if (b != null && b.get("CompletedTrips") != null)
            _mTrip = (QuasavioTrip) b.get("CompletedTrips");
        // Fills the pickup and drop texts and the countdown from _mTrip. It needs the booking
        // loaded, since a null trip or pickup date would throw here.
        initializeUI();
        // Runs the first poll at once, rather than after 30 seconds.
        startRepeatingTask();

        //show pickup location at the center of the map
        zoomToLocation((Utility.convertStringToLatLng(_mTrip.getPickupLatLng())));

        // Built from the stored "lat,lng" strings but not used further in this method.
        LatLng[] lngs = {Utility.convertStringToLatLng(_mTrip.getPickupLatLng()), Utility.convertStringToLatLng(_mTrip.getDropLatLng())};


        mgoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Splits the screen between the call and cancel buttons; on a 1080 px wide display each
        // gets 540 px.
        int button_width = width / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) CallDriver.getLayoutParams();
        params.width = button_width;
        LinearLayout.LayoutParams parmas_drop = (LinearLayout.LayoutParams) CancelBooking.getLayoutParams();
        parmas_drop.width = button_width;
        CallDriver.setLayoutParams(params);
        CancelBooking.setLayoutParams(parmas_drop);

        // "TRIPS" marks a trip already under way, so no pickup wait is shown; the cab's Wi-Fi is
        // switched on for the rider.
        if (_mTrip.getTripStatus().equals("TRIPS")) {
            cab_time.setText("ON GOING");
            new ActivateWIFIAsync(this, SharedPreferenceConnector.readString(this, "mobileNos", "")).execute();
        }

    }

    @Override
    public void intializeDataBase() {
        super.intializeDataBase();
        safeShareContactsTable = new SafeAssureContactsTable(this);
        // The table is opened here and stays open for the activity's lifetime.
        safeShareContactsTable.open();
    }


    @SuppressLint("SimpleDateFormat")
    @Override
    public void onResume() {
        super.onResume();
        // Restarts the polling loop that onPause removed.
        startRepeatingTask();
        // Opens the wallet fragment when HomeActivity requested it, then resets the position to -1
        // so that it opens only once.
        if (HomeActivity.fragmentPosition == MY_WALLET) {
            Fragment newFragment = this.selectItem(HomeActivity.fragmentPosition, this);
            this.setFragment(newFragment, HomeActivity.fragmentPosition);
            HomeActivity.fragmentPosition = -1;
        }
    }

    private void setUpUI() {

        pickUpInTime = (TextView) findViewById(R.id.cab_details_pick_up_in_time_TV);
        pickUpTime = (TextView) findViewById(R.id.cab_details_pick_up_time_TV);
        pickUpText = (TextView) findViewById(R.id.cab_details_pickUp_TV);
        dropText = (TextView) findViewById(R.id.cab_details_drop_TV);

        //cab details
        sathiID = (TextView) findViewById(R.id.saathiID_TV);
        cabNo = (TextView) findViewById(R.id.cabNo_TV);
        mobileNo = (TextView) findViewById(R.id.mobile_TV);

        cab_time = (TextView) findViewById(R.id.cab_time);

        traffic = (ImageView) findViewById(R.id.traffic);
        traffic.setOnClickListener(this);

        traffic1 = (ImageView) findViewById(R.id.traffic1);

        back = (ImageView) findViewById(R.id.back_IV);
        back.setOnClickListener(this);

        CallDriver = (Button) findViewById(R.id.callDriver_BT);
        CallDriver.setOnClickListener(this);

        CancelBooking = (Button) findViewById(R.id.cancel_BT);
        CancelBooking.setOnClickListener(this);

        safe_assure_cab = (LinearLayout) findViewById(R.id.safe_assure_cab);
        safe_assure_cab.setOnClickListener(this);

        // Called with false, so no loader is shown while the screen starts.
        UiUtility.showLoader(this, false);
    }

    @SuppressLint("SimpleDateFormat")
    private void initializeUI() {
        Date pDate = _mTrip.getPickupDateTime();
        // The pickup time is shown as day, short month, year, then "@" and a 24-hour time.
        SimpleDateFormat formater = new SimpleDateFormat("dd-MMM-yyyy @ HH:mm");
        String s = formater.format(pDate);
        pickUpTime.setText(s);
        pickUpText.setText(_mTrip.getPickupArea());
        dropText.setText(_mTrip.getDropArea());
        updatePickUpTime();
    }

    /**
     * Computes whole hours and leftover minutes until pickup, without zero padding. For 5,400,000
     * ms left, Hours = 1 and Mins = 90 % 60 = 30, giving "1:30 Mins". For 65 minutes left it gives
     * "1:5 Mins".
     */
    private void updatePickUpTime() {
        Date pDate = _mTrip.getPickupDateTime();
        Date date = new Date();

        long currentDate = date.getTime();
        long pickupDate = pDate.getTime();
        long timeDiff = pickupDate - currentDate;

        int Hours = (int) (timeDiff / (1000 * 60 * 60));
        int Mins = (int) (timeDiff / (1000 * 60)) % 60;

        String diff = Hours + ":" + Mins + " Mins";
        // Once the pickup time has passed the difference is negative, so it is clamped to "0:0
        // Mins".
        if (timeDiff < 0) {
            diff = "0" + ":" + "0" + " Mins";
        }
        pickUpInTime.setText(diff);

    }

    private void initialize() {
        // Requires the launching intent to carry extras with a booking_id string.
        String bId = getIntent().getExtras().getString("booking_id");
        _mTrip = new QuasavioTrip();
        _mTrip.setBookingId(bId);

        fetchBookingDetails();

    }

    private void fetchBookingDetails() {
        BookingTable bookingTable2 = new BookingTable(CabLocatorActivity.this);
        bookingTable2.open();
        // Replaces the placeholder trip with the stored row for that booking id. The table is
        // opened and closed around this single read.
        _mTrip = bookingTable2.getBooking(_mTrip.getBookingId());
        bookingTable2.close();
    }

    void startRepeatingTask() {
        // Runs the task synchronously, which polls at once and posts the next run.
        mHandlerTask.run();
    }

    void stopRepeatingTask() {
        // Removes only the pending post; a CabLocatorAsyn already started still delivers its
        // result.
        mHandler.removeCallbacks(mHandlerTask);
    }

    private void getDriverLocation() {
        // Passes false, so onPreExecute skips the network check and never redirects to the error
        // screen during polling.
        CabLocatorAsyn asyncTask = new CabLocatorAsyn(this, false);
        asyncTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the screen is not visible.
        stopRepeatingTask();

    }

    @Override
    public void onConnected(Bundle arg0) {


        // The last known fix may be null before any location is available, so the zoom below is
        // guarded.
        currentLoc = LocationServices.FusedLocationApi.getLastLocation(mgoogleApiClient);
        LocationServices.FusedLocationApi.requestLocationUpdates(mgoogleApiClient, request, mLocationListener);
        if (currentLoc != null)
            zoomToLocation(currentLoc);

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    public void onDisconnected() {
    }

    private void setUpMap() {
        // Takes the map only from MapFragement's static field. Zoom controls are hidden only when
        // that map already exists.
        if (mMap == null) {
            mMap = MapFragement.mMap;
            if (mMap != null) {

                fragement = new MapFragement(this);
                mMap.getUiSettings().setZoomControlsEnabled(false);

            }
        }
    }

    public void zoomToLocation(LatLng location) {
        if (mMap != null) {
            mMap.animateCamera(new LatLng(location.latitude, location.longitude));
        }
    }

    public void zoomToLocation(Location location) {
        if (mMap != null) {
            mMap.animateCamera(new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude()));
        }
    }

    /**
     * Expects two points: index 0 is the source and index 1 the destination. It starts a route
     * request with cabRoute false, so the result is drawn grey, and it marks both ends. Any
     * exception is printed and the drawing is skipped.
     */
    public void drawPolylineOnMap(LatLng[] latLng) {
        try {
            QuasavioRoute route = new QuasavioRoute();

            route.setSource(latLng[0]);
            route.setDestination(latLng[1]);

            GoogleRouteApiAsync async = new GoogleRouteApiAsync(this, false);
            async.execute(route);

            MarkerOptions marker = new MarkerOptions().position(latLng[0]).title("Source");
            MapFragement.mMap.addMarker(marker);
            marker = new MarkerOptions().position(latLng[1]).title("Destination");
            MapFragement.mMap.addMarker(marker);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void googleRouteResult(QuasavioRoute route, boolean cabRoute) {
        super.googleRouteResult(route, cabRoute);
        PolylineOptions lineOptions = new PolylineOptions();
        if (cabRoute) {
            lineOptions.width(5);
            lineOptions.color(Color.RED);
        } else {
            lineOptions.width(7);
            lineOptions.color(getResources().getColor(R.color.color_grey_dark));
        }
        lineOptions.addAll(route.way_points);
        lineOptions.geodesic(true);
        MapFragement.mMap.addPolyline(lineOptions, MmiMap.PolylineType.ROUTE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_IV: {

                // Records "PICK" as the selected address before going back to the home screen, the
                // same as onBackPressed and onBookAnotherCabTap.
                Intent homeActivity = new Intent(this, HomeActivity.class);
                SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.SELECTED_ADDRESS, "PICK");
                startActivity(homeActivity);
                finish();

            }
            break;

            case R.id.traffic: {
                TrafficUpdate();
            }
            break;

            case R.id.safe_assure_cab: {
                Intent safe_assure = new Intent(this, SafeAssureAddGuardianActivity.class);
                startActivity(safe_assure);
            }
            break;

            case R.id.callDriver_BT: {

                if (mobile != null) {
                    // ACTION_CALL places the call directly instead of opening the dialer.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + mobile));
                    startActivity(callIntent);
                }
            }
            break;

            case R.id.cancel_BT: {
                CancelBooking();
            }
            break;


            default:
                break;
        }
    }

    /**
     * Asks for confirmation first. Only YES starts CancelTaxiBookingAsyn for the current trip, and
     * that task is created with its flag set to true.
     */
    public void CancelBooking() {

        try {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to cancel your booking?")
                    .setCancelable(false)
                    .setTitle(getResources().getString(R.string.Confirmation))
                    .setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int id) {
                                    CancelTaxiBookingAsyn cancelBookingAsyn = new CancelTaxiBookingAsyn(CabLocatorActivity.this, _mTrip, true);
                                    cancelBookingAsyn.execute("");
                                }
                            })
                    .setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int id) {
                                    alert.dismiss();
                                }
                            });
            alert = builder.create();
            alert.show();
        } catch (Exception e1) {
            Log.e("Cancel Booking", e1.toString());
        }
    }

    /**
     * Starts RefreshBookingAsync for the current trip. It is called after a cab position arrives,
     * and its result is expected to reach AssignValues with the driver details.
     */
    public void cabNotFound() {
        RefreshBookingAsync RefreshBookingAsyn = new RefreshBookingAsync(this, _mTrip, true);
        RefreshBookingAsyn.execute("");
    }


    @Override
    public void updatedBookedTaxi(String status, QuasavioCab quasavioCab, boolean wsFailed) {
        super.updatedBookedTaxi(status, quasavioCab, wsFailed);
        Log.i(TAG,"Status: " + status);
        _mTrip.setTripStatus(status);
        BookingTable bookingTable = new BookingTable(this);
        bookingTable.open();
        bookingTable.updateStatusIntoTable(_mTrip);
        bookingTable.close();

        if (status.equals("Trip has been completed.")) {
            UiUtility.showDialog(this, "Alert", "Trip is Completed.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent homeActivity = new Intent(CabLocatorActivity.this, HomeActivity.class);
                    SharedPreferenceConnector.writeString(CabLocatorActivity.this, SharedPreferenceConnector.SELECTED_ADDRESS, "PICK");
                    startActivity(homeActivity);
                    finish();
                }
            });
        }
    }

    Marker marker = null;

    /**
     * Requests a cab-to-pickup route with cabRoute true, so googleRouteResult draws it red, and
     * adds a cab icon marker. Each call adds a new marker, because the marker field is not used.
     */
    public void updateCabMarker(LatLng cabLocation) {
        try {
            //draw polyline
            LatLng[] cabLatLng = {cabLocation, Utility.convertStringToLatLng(_mTrip.getPickupLatLng())};
            QuasavioRoute route = new QuasavioRoute();
            route.setSource(cabLatLng[0]);
            route.setDestination(cabLatLng[1]);

            GoogleRouteApiAsync async = new GoogleRouteApiAsync(this, true);
            async.execute(route);

            mMap.addMarker(new MarkerOptions()
                    .position(cabLocation)
                    .title("Cab")
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ic_marker_cab))
                    .draggable(true).visible(true));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Fetches the cab's position for the current booking id off the UI thread and reacts to the
     * reply on the UI thread.
     */
    class CabLocatorAsyn extends AsyncTask<String, Integer, String> {

        private ParentActivity _activity;
        private Boolean _showLoader = true;

        public CabLocatorAsyn(ParentActivity activity, Boolean isUsedOUiThread) {
            this._activity = activity;
            // The flag only controls the offline redirect in onPreExecute; onPostExecute does
            // nothing with it.
            _showLoader = isUsedOUiThread;
        }

        @Override
        protected void onPreExecute() {
            if (_activity != null && !_activity.isFinishing()) {
                if (_showLoader) {
                    // With the check enabled and no connection, the task opens the error screen,
                    // closes this screen and cancels itself, so doInBackground's result is never
                    // delivered.
                    if (!Utility.isNetConnectionAvaialble(_activity)) {
                        Intent i = new Intent(_activity,
                                ErrorScreenActivity.class);
                        _activity.startActivity(i);
                        CabLocatorActivity.this.finish();
                        cancel(true);
                    } else {
                        super.onPreExecute();
                    }
                } else {
                    super.onPreExecute();
                }

            } else {
                super.onPreExecute();
            }
        }


        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // Skips the call when the activity is finishing. Any exception is swallowed and
                // leaves the result null, which onPostExecute ignores.
                if (_activity != null && !_activity.isFinishing()) {
                    InputStream iStream = new CabLocationWSInvoker(_mTrip.getBookingId()).invokeWebService();
                    result = Utility.convertStreamToString(iStream);
                }
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (_showLoader) {
            }


            if (data != null) {
                // Only replies that actually arrived are counted, so network failures do not move
                // the InfoMsg threshold.
                timesForRepeatingTask++;
                // handling the returned object
                try {
                    JSONObject jObj = new JSONObject(data);
                    if (jObj.has("data")) {
                        jObj = jObj.getJSONObject("data");
                        // stop background thread if valid cab location is populated

                        //check if data found
                        if (jObj.has("Lng")) {

                            double lat = Double.parseDouble(jObj.getString("Lat"));
                            double lng = Double.parseDouble(jObj.getString("Lng"));

                            // pickupArea must be a "lat,lng" string. A missing comma throws
                            // ArrayIndexOutOfBoundsException and a bad number throws
                            // NumberFormatException, and neither is caught here.
                            double plat = Double.parseDouble(jObj.getString("pickupArea").split(",")[0]);
                            double plng = Double.parseDouble(jObj.getString("pickupArea").split(",")[1]);

                            LatLng cab_latLng = new LatLng(lat, lng);
                            MapFragement.mMap.addCabMarker(String.valueOf(lat) + "," + String.valueOf(lng));

                            drawPolylineWithPickLatLng(String.valueOf(lat) + "," + String.valueOf(lng), String.valueOf(plat) + "," + String.valueOf(plng));
                            // The first valid position ends polling. cabNotFound then asks for a
                            // booking refresh, which brings the driver details.
                            stopRepeatingTask();
                            cabNotFound();
                        }
                    } else if (jObj.has("InfoMsg")) {
                        System.out.println(jObj.getString("InfoMsg"));
                        infoMsg = jObj.getString("InfoMsg");
                        // An info message ends polling only from the second reply on. If the first
                        // poll at creation returns one, nothing happens; the next poll, 30 s
                        // later, raises the count to 2 and shows the dialog.
                        if (timesForRepeatingTask > 1) {
                            stopRepeatingTask();
                            UiUtility.showDialog(CabLocatorActivity.this, "Alert", infoMsg.toString(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Returns to the bookings list rather than the home screen.
                                    Intent homeActivity = new Intent(CabLocatorActivity.this, MyBookingActivity.class);
                                    startActivity(homeActivity);
                                    finish();
                                }
                            });
                            UiUtility.dismissLoader();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Last info message received from the cab-location service.
     */
    String infoMsg = "";

    public void onBookAnotherCabTap(View view) {

        Intent homeActivity = new Intent(this, HomeActivity.class);
        SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.SELECTED_ADDRESS, "PICK");
        startActivity(homeActivity);
        finish();
    }


    @Override
    public void onBackPressed() {

        SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.SELECTED_ADDRESS, "PICK");
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // mDrawerToggle comes from ParentActivity and is synced after the activity state is
        // restored.
        mDrawerToggle.syncState();
    }


    /**
     * Clears the trip distance, then passes the pickup point first, so the pickup gets the
     * "Source" marker and the cab gets "Destination".
     */
    private void drawPolyline(String cabLatLng) {
        _mTrip.setDistance("");
        final LatLng[] latLng;
        latLng = new LatLng[]{Utility.convertStringToLatLng(_mTrip.getPickupLatLng()), Utility.convertStringToLatLng(cabLatLng)};

        drawPolylineOnMap(latLng);
    }

    /**
     * Same ordering as drawPolyline, but the pickup comes from the service reply rather than the
     * stored trip. It then centers the map on that pickup point.
     */
    private void drawPolylineWithPickLatLng(String cabLatLng, String pickLatLng) {
        _mTrip.setDistance("");
        final LatLng[] latLng;
        latLng = new LatLng[]{Utility.convertStringToLatLng(pickLatLng), Utility.convertStringToLatLng(cabLatLng)};

        drawPolylineOnMap(latLng);
        MapFragement.zoomToLocation(Utility.convertStringToLatLng(pickLatLng));
        MapFragement.mMap.animateCamera(Utility.convertStringToLatLng(pickLatLng));
    }

    /**
     * Fills the driver name, cab number and phone from the refreshed cab. It also sets the status
     * label and stops polling, since the cab is now known.
     */
    public void AssignValues(final QuasavioCab quasavioCab_from_Refresh) {
        try {


            tripReceipt = new TripReceipt();
            this.quasavioCab = quasavioCab_from_Refresh;

            sathiID.setText(quasavioCab.getDriverName());
            cabNo.setText(quasavioCab.getCabNo());
            mobile = quasavioCab.getDriverMobileNo();
            mobileNo.setText(mobile);
            // "TRIPS" means the ride is under way, so "ON GOING" replaces the waiting-for-pickup
            // text.
            if (_mTrip.getTripStatus().equals("TRIPS")) {
                cab_time.setText("ON GOING");
            } else {
                cab_time.setText(getApplicationContext().getString(R.string.waypickup));
            }

            stopRepeatingTask();

            // The traffic prompt appears at most once per "YES" flag, because the flag is set to
            // "NO" straight after it is shown.
            if (SharedPreferenceConnector.readString(CabLocatorActivity.this, SharedPreferenceConnector.TRAFFIC, "").equals("YES")) {
                TrafficUpdate();
                SharedPreferenceConnector.writeString(CabLocatorActivity.this, SharedPreferenceConnector.TRAFFIC, "NO");
            }
        } catch (Exception ee) {
            // Rethrows, so a failure here, such as a null cab, still reaches the caller.
            throw ee;
        }

    }

    public void TrafficUpdate() {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(CabLocatorActivity.this);

        alert.setTitle("Traffic Updates");
        alert.setMessage("Would you like to receive the traffic updates near your pick up location at the time of your booking?");

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Ok saves "1" to the booking row, subscribes to traffic updates and swaps the
                // traffic icon for its alternate.
                _mTrip.setTrafficUpdateRequired("1");
                BookingTable bookingTable2 = new BookingTable(CabLocatorActivity.this);
                bookingTable2.open();
                bookingTable2.updateTrafficInfoIntoTable(_mTrip);
                bookingTable2.close();

                SubscribeTrafficAsync async = new SubscribeTrafficAsync(CabLocatorActivity.this, _mTrip, false);
                async.execute("");

                traffic.setVisibility(View.GONE);
                traffic1.setVisibility(View.VISIBLE);
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel sets "0" only on the in-memory trip and does not write it to the table.
                _mTrip.setTrafficUpdateRequired("0");
                dialog.cancel();
            }
        });

        alert.show();
    }


}
