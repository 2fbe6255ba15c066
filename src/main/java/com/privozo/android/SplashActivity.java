/*
 * Splash screen that decides where the app opens. onCreate starts a location service, seeds a
 * TAB_MILES preference row once, then either follows a deep-link booking id or checks the location
 * providers. Once location is settled, through the Play services settings dialog, the legacy alert
 * or with both providers already on, setUI waits two seconds and goToScreen routes by the stored
 * mobile number and OTP flag. It sends the user to ProfileDefaultActivity or starts a last-booking
 * lookup. googleApiClient and alert are shared across lifecycle callbacks, and the navigation
 * paths disconnect the client before leaving.
 */
package com.privozo.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.DBHelper.preferences;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.analytics.QUASAVIOAnalytics;
import com.quasavio.application.logger.Log;
import com.quasavio.database.BookingTable;
import com.quasavio.fragments.MapFragement;
import com.quasavio.global.LocationProvider;
import com.quasavio.nio.asyncTasks.LastBookingForRatingAsync;
import com.quasavio.nio.asyncTasks.RefreshBookingAsync;
import com.quasavio.objects.QuasavioCab;
import com.quasavio.objects.QuasavioTrip;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SplashActivity extends ParentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Intent extra keys under which BookingDetailsActivity receives the booking id and the
     * launching URI.
     */
    public static final String BOOKING_ID = "BOOKING_ID";
    public static final String URI = "URI";
    private static final String TAG = "SplashActivity";
    public GoogleApiClient googleApiClient;
    public QuasavioTrip _mTrip = new QuasavioTrip();
    MapFragement fragement;
    Location mLastLocation;
    Uri uri = null;
    String uriBookingId;
    SQLiteDatabase db;
    String mobile;
    Locale myLocale;
    /**
     * Non-null while the legacy enable-GPS dialog is pending. onResume uses it to repeat the
     * provider check after the user returns from settings.
     */
    private AlertDialog alert;
    private int version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        setUpIntializations();
        startService(new Intent(this, com.quasavio.global.TabcabLocationProvider.class));
        // The row is inserted only when no TAB_MILES row exists, so later launches leave the
        // stored value alone.
        preferences getTabMilesinfo = new preferences(this);
        ArrayList<ArrayList<String>> tabmilesBanner = getTabMilesinfo.select("value", "key", "TAB_MILES", null, null);
        if (tabmilesBanner.size() == 0) {
            getTabMilesinfo.insert(2, "TAB_MILES", "YES");
        }
        // Decides the next step. With no launch URI, this leads to the GPS check.
        openAppFromURL();
    }

    private void checkGPSstatus() {
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // The settings flow starts if either provider is off. Both must be enabled to go
            // straight to setUI.
            if (!gps_enabled || !network_enabled) {
                // Above KitKat, the Play services settings check is used. KitKat and older get a
                // plain AlertDialog pointing to system settings.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    if (googleApiClient == null) {

                        googleApiClient = new GoogleApiClient.Builder(this)
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(this)
                                .addOnConnectionFailedListener(this).build();
                        googleApiClient.connect();

                        LocationRequest locationRequest = LocationRequest.create();
                        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        // 30-second interval and 5-second fastest interval. Here they only
                        // describe what the settings check must support.
                        locationRequest.setInterval(30 * 1000);
                        locationRequest.setFastestInterval(5 * 1000);
                        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                                .addLocationRequest(locationRequest);

                        builder.setAlwaysShow(true);

                        PendingResult<LocationSettingsResult> result =
                                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                            @Override
                            public void onResult(LocationSettingsResult result) {
                                final com.google.android.gms.common.api.Status status = result.getStatus();
                                result.getLocationSettingsStates();
                                switch (status.getStatusCode()) {
                                    // Shows the system dialog for turning location on. Its outcome
                                    // returns through onActivityResult under request code 1000.
                                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                        try {
                                            status.startResolutionForResult(SplashActivity.this, 1000);
                                        } catch (IntentSender.SendIntentException e) {

                                        }
                                        break;
                                    // Any other status, including success, proceeds straight to
                                    // the timed navigation.
                                    default:
                                        setUI();
                                        break;
                                }
                            }
                        });
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    // alert stays non-null here, so when the user comes back from
                                    // settings, onResume runs checkGPSstatus again.
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    //we dont have gps
                                    alert = null;
                                    setUI();
                                }
                            });
                    alert = builder.create();
                    alert.show();
                }
            } else {
                setUI();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dismissed dialog stays referenced but not showing, which makes onResume re-run the
        // provider check.
        if (alert != null) alert.dismiss();
    }

    public void setUpIntializations() {


    }

    @Override
    protected void onStart() {
        super.onStart();
        QUASAVIOAnalytics.logEvent("SPLASH SCREEN");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }

    public void setUI() {
        // The tick interval equals the total time, so only onFinish matters. It fires once, after
        // 2000 ms.
        new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                goToScreen();
            }
        }.start();
    }

    private void goToScreen() {

        // An empty default means no number has been stored, which is treated as an unregistered
        // user.
        String mobileNos = SharedPreferenceConnector.readString(this,
                "mobileNos", "");
        SharedPreferenceConnector.readString(SplashActivity.this,
                SharedPreferenceConnector.FIRST_TIME_USER, "");
        String otp = SharedPreferenceConnector.readString(SplashActivity.this,
                SharedPreferenceConnector.OTP_SCREEN, "");
        SharedPreferenceConnector.readString(SplashActivity.this,
                SharedPreferenceConnector.NEW_PASS, "");
        // No stored number sends the user to ProfileDefaultActivity, and an OTP flag of "YES" goes
        // to the same screen. Otherwise, the last booking for this number is fetched
        // asynchronously.
        if (mobileNos.equals("")) {
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
            Intent goToregisteration = new Intent(this,
                    ProfileDefaultActivity.class);
            startActivity(goToregisteration);
            finish();
        } else if (otp.equals("YES")) {
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
            Intent login = new Intent(this, ProfileDefaultActivity.class);
            startActivity(login);
            finish();
        } else {
            LastBookingForRatingAsync async = new LastBookingForRatingAsync(SplashActivity.this);
            async.execute(mobileNos);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only re-checks when a dialog exists but is no longer showing, i.e. after onPause
        // dismissed it or the user left for settings.
        if (alert != null && !alert.isShowing()) {
            alert = null;
            checkGPSstatus();
        }
    }

    private void openAppFromURL() {
        uri = getIntent().getData();
        Log.i(TAG, "Uri: " + uri);

        if (uri == null) {
            checkGPSstatus();
        } else if (uri.toString().startsWith("http://mob.ridehail.example")) {
            // The booking id comes from the "id" query parameter and is kept in uriBookingId for
            // the later handlers.
            uriBookingId = uri.getQueryParameter("id");
            QuasavioTrip quasavioTrip = new QuasavioTrip();
            quasavioTrip.setBookingId(uriBookingId);
            // When the booking is stored locally, a refresh starts with a trip carrying only that
            // id. Otherwise, the launch continues as a normal start through the GPS check.
            QuasavioTrip tripTemp = fetchBookingDetails();
            if (tripTemp != null) {
                Log.appendText("9");
                RefreshBookingAsync refreshBookingAsyn = new RefreshBookingAsync(this, quasavioTrip, false, false);
                refreshBookingAsyn.execute("");
            } else {
                Log.appendText("10");
                checkGPSstatus();
            }
        }
    }

    /**
     * Opens the booking table, reads the row for uriBookingId and closes the table again. The
     * caller treats null as "not stored locally".
     */
    private QuasavioTrip fetchBookingDetails() {
        BookingTable bookingTable = new BookingTable(this);
        bookingTable.open();
        QuasavioTrip _mTrip = bookingTable.getBooking(uriBookingId);
        bookingTable.close();
        return _mTrip;
    }

    @Override
    public void updatedBookedTaxi(String status, QuasavioCab cab, boolean fromPush) {
        super.updatedBookedTaxi(status, cab, fromPush);
        Log.i(TAG, "Status: " + status);
        // These three statuses mean a trip is awarded or under way, so the cab tracking screen
        // opens. Every other status opens booking details.
        if (status.equalsIgnoreCase("Job is awarded.") || status.equalsIgnoreCase("Cab has been reached to pickup location.") || status.equalsIgnoreCase("Trip has been started.")) {
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
            Intent intent = new Intent(this, CabLocatorActivity.class);
            intent.putExtra("booking_id", uriBookingId);
            finish();
            startActivity(intent);
        } else {
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }

            Intent startBookingDetailsActivity = new Intent(this, BookingDetailsActivity.class);
            startBookingDetailsActivity.putExtra(BOOKING_ID, uriBookingId);
            startBookingDetailsActivity.putExtra(URI, uri.toString());
            // The stored booking is read again at this point rather than reusing the trip from
            // openAppFromURL.
            startBookingDetailsActivity.putExtra("TRIP_OBJ", fetchBookingDetails());
            finish();
            startActivity(startBookingDetailsActivity);
        }

    }

    /**
     * Loads every stored booking and starts one RefreshBookingAsync per row, from the last row to
     * the first. Once the activity is finishing, no further refreshes are started.
     */
    public void refreshBooking() {
        List<QuasavioTrip> items = new ArrayList<>();
        BookingTable bookingTable = new BookingTable(this);
        bookingTable.open();
        items = bookingTable.getAllRows();
        bookingTable.close();

        if (items.size() == 0) {
        } else {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (this != null && !(this.isFinishing())) {
                    QuasavioTrip quasavioTrip = items.get(i);
                    RefreshBookingAsync refreshBookingAsyn = new RefreshBookingAsync(this, quasavioTrip, false, false);
                    refreshBookingAsyn.execute("");
                }
            }
        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {


    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LatLng currentLoc = LocationProvider.currentLoc;
        // Only resultCode is examined. RESULT_OK reads the last fused location and continues to
        // goToScreen without the two-second delay.
        switch (resultCode) {

            // result ok
            case RESULT_OK:
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                if (mLastLocation != null) {
                    currentLoc = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                }
                goToScreen();
                Log.e(TAG, "RESULT OK");
                break;


            // result cancel
            case RESULT_CANCELED:
                // Declining the location dialog closes the splash screen instead of continuing.
                if (googleApiClient != null) {
                    googleApiClient.disconnect();
                }
                finish();
                Log.e(TAG, "RESULT_CANCELED");
                break;
        }
    }


    /**
     * An empty list applies the saved language and opens HomeActivity. Otherwise, the first trip
     * is passed to BookingDetailsActivity as the trip object under "BOOKING_ID", with CLEAR_TOP
     * set. Any exception, including a null list, falls back to the home path.
     */
    public void lastBooking(List<QuasavioTrip> trips) {
        try {
            if (trips.isEmpty()) {

                preferences pref = new preferences(SplashActivity.this);
                // The first column of the first row is the stored language code. When no row
                // exists, "en" is stored and applied.
                ArrayList<ArrayList<String>> lang = pref.select("value", "key", "LANGUAGE", null, null);
                if (lang.size() == 0) {
                    pref.insert(1, "LANGUAGE", "en");
                    setLocale("en");
                } else {
                    setLocale(lang.get(0).get(0));
                }

                if (googleApiClient != null) {
                    googleApiClient.disconnect();
                }
                Intent goToHome = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(goToHome);
                finish();
            } else {
                if (googleApiClient != null) {
                    googleApiClient.disconnect();
                }
                Intent i = new Intent(SplashActivity.this,
                        BookingDetailsActivity.class);
                i.putExtra("BOOKING_ID", trips.get(0));
                i.putExtra("fromWhere", "SplashActivity");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Repeats the language setup and the home navigation from the empty-list branch.
            preferences pref = new preferences(SplashActivity.this);
            ArrayList<ArrayList<String>> lang = pref.select("value", "key", "LANGUAGE", null, null);
            if (lang.size() == 0) {
                pref.insert(1, "LANGUAGE", "en");
                setLocale("en");
            } else {
                setLocale(lang.get(0).get(0));
            }
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
            Intent goToHome = new Intent(SplashActivity.this, HomeActivity.class);
            startActivity(goToHome);
            finish();
        }
    }

    /**
     * Replaces the locale in this activity's Resources configuration. Strings loaded through those
     * resources afterwards use the new language.
     */
    public void setLocale(String lang) {

        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

}
