/*
 * Shows one cab booking and lets the rider act on it: cancel, book again or book a return trip,
 * rate the ride, pay, tag addresses, and share, email or download a receipt. onCreate reads the
 * trip from the intent extras and fills the views. It then picks a layout by trip status: for the
 * codes it lists it hides payment and rating, and for any other status it starts the receipt,
 * cab-miles and refresh tasks. Callbacks such as updatedBookedTaxi, getCabNo, tripReceiptDetails
 * and ResponseReceived update the screen and share _mTrip, quasavioCab, tripReceipt and diffHours.
 * setUpUI must run before any of them, since they write to the views it binds.
 */
package com.privozo.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.citrus.cash.Prepaid;
import com.citrus.sample.WebPage;
import com.google.android.gms.maps.model.LatLng;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.analytics.QUASAVIOAnalytics;
import com.quasavio.database.BookingTable;
import com.quasavio.database.SafeAssureContactsTable;
import com.quasavio.database.TagsTable;
import com.quasavio.databaseObj.TagsTableObject;
import com.quasavio.fragments.FeedbackFragment;
import com.quasavio.fragments.ManualWalletPayDialogFragment;
import com.quasavio.fragments.TagsSaveDialogFragment;
import com.quasavio.nio.asyncTasks.CancelTaxiBookingAsyn;
import com.quasavio.nio.asyncTasks.EmailReceiptAsync;
import com.quasavio.nio.asyncTasks.GetCabMilesAsync;
import com.quasavio.nio.asyncTasks.TransactionInquiryAsync;
import com.quasavio.nio.asyncTasks.TransactionProcessingDetailsAsync;
import com.quasavio.nio.asyncTasks.RatingAsync;
import com.quasavio.nio.asyncTasks.ReceiptAsync;
import com.quasavio.nio.asyncTasks.RefreshBookingAsync;
import com.quasavio.nio.asyncTasks.SubscribeTrafficAsync;
import com.quasavio.nio.parser.CheckBalanceParser;
import com.quasavio.nio.parserObj.CheckBalanceParserObj;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.objects.QuasavioCab;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.objects.TripReceipt;
import com.quasavio.pdfcreator.PdfCreator;
import com.quasavio.tinterface.IResponseCallback;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Every view registered in setUpUI reports its taps to the single onClick switch. The four
 * complaint checkboxes report to onCheckedChanged, which builds the reasons text that is sent with
 * a rating.
 */
@SuppressLint("SimpleDateFormat")
public class BookingDetailsActivity extends ParentActivity implements View.OnClickListener, IResponseCallback, CompoundButton.OnCheckedChangeListener {
    /**
     * Extra keys and values put on intents to HomeActivity and CabLocatorActivity. The splash case
     * in onCreate reads a separate extra spelled "BOOKING_ID".
     */
    public static final String BOOKING_ID = "booking_id";
    public static final String BOOKING_FOR_RETURN = "return";
    public static final String BOOKING_FOR_MODIFY = "modify";
    public static final String BOOKING_FOR_WHAT = "booking_for_what";
    String feedbackValue;
    QuasavioUser user = new QuasavioUser();
    /**
     * Star rating as text. It is "0" until a star is tapped and then "1" to "5". Submit treats "0"
     * as no rating and parses any other value as an int.
     */
    String actualRating = "0";
    BookingDetailsActivity activity;
    View view51;
    View view5;
    String status;
    /**
     * Keeps "hello" only when the intent has no extras. Otherwise onCreate overwrites it with the
     * "fromWhere" extra, which may be null. Both onBackPressed and ResponseReceived test it for
     * "SplashActivity".
     */
    String from_splash = "hello";
    CheckBox RashDriving;
    CheckBox DriverBehavior;
    CheckBox DelayedPickUp;
    CheckBox PoorCabCondition;
    private RelativeLayout payment_booking;
    /**
     * Complaint reasons appended by onCheckedChanged with no separator, for example
     * "Rash_drivingPoor_Cab_Condition". Submit sends it as the fifth RatingAsync argument.
     */
    public StringBuilder reasons = new StringBuilder();
    private Button return_book;
    private static final String TAG = "BookingDetailsActivity";
    /**
     * The booking shown. initialize sets it from the "TRIP_OBJ" extra, and onCreate replaces it in
     * the splash case. Most methods dereference it, so it must be set before initializeUI runs.
     */
    private QuasavioTrip _mTrip;
    private TextView bookingId_TV, bookingPickupTime_TV, bookingStatus_TV, bookingPickup_TV, bookingDrop_TV;
    private Button bookingSubsAlert_yes_BT, bookingCancel_BT, returnBooking_BT, bookingSubsAlert_no_BT, trackCab_BT, add_money, add_wallet;
    private Button submit_button;
    private Button bookingRefresh_BT, bookingRebook_BT;
    private TripReceipt tripReceipt;
    private ImageView back;
    private TextView bookingID;
    private ImageView cabDriverCall_IV;
    private TextView cabDriverName_TV, cabDriverMobileNo_TV, cabNo_TV;
    private LinearLayout booking_details_traffic_LL, driverDetails_LL;
    private TextView bookingTotalFareAmt_TV;
    public String from;
    private SafeAssureContactsTable safeShareContactsTable;
    private TextView amountInWallet_TV;
    private ImageView tagPickup_IV, tagDrop_IV;
    String trafficRequirement;
    private Toolbar toolbar;
    /**
     * Set when the FROM_WHERE extra equals HomeActivity.HOME_ACTIVITY. It is passed to
     * refreshBooking, and getCabNo passes it to updatedBookedTaxi, where a cancelled status then
     * shows the no-free-cabs alert.
     */
    private boolean isFromHomeActivity = false;
    private RefreshBookingAsync refreshBookingAsyn;
    private Button pay_now;
    /**
     * currentAmt holds the net fare text written by tripReceiptDetails, such as "250.0". It stays
     * null until a receipt arrives.
     */
    String currentAmt, cabNo;
    private LinearLayout paymentLayout;
    private TextView totalAmt_TV, distance_TV, actual_bookingId, tab_miles_TV1;
    private AlertDialog alert;
    /**
     * The last cab handed to updatedBookedTaxi or getCabNo. tripReceiptDetails and
     * tripReceiptDetailsPdf copy it onto the receipt, and addWallet reads its number, so it is
     * null until one of those callbacks has run.
     */
    private QuasavioCab quasavioCab;
    private TextView bookingTermsAndConditions_TV;
    EditText feedback_value;
    private ImageView rating11, rating21, rating31, rating41, rating51;
    private LinearLayout booking_ratingBar;
    private LinearLayout feedback_reason_layout;
    private LinearLayout feedback_check;
    private LinearLayout experience;
    private TextView bookingFeedback_TV;
    private TextView rateOurApp_TV;
    private TextView bookingRYE_TV, bookingRYR_TV;
    private TextView help_us_TV;
    private ImageView bookingProfile_IV;
    private List<QuasavioTrip> tripList;
    private ImageView more;
    /**
     * v5 and v6 are bound to the same views as view51 and view5, so the status branch in onCreate
     * and the rating taps hide and show the same separators.
     */
    View v3, v4, v5, v6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initialize and setUpUI, because every findViewById call
        // depends on it.
        setContentView(R.layout.activity_booking_details);


        // initialize reads the trip first and setUpUI binds every view. The extras branch below
        // needs both, since it hides more, back and return_book and may replace _mTrip.
        initialize();

        setUpUI();

        Intent prevIntent = getIntent();

        Bundle b = prevIntent.getExtras();

        // A trip must come from the extras. With no extras, _mTrip keeps whatever initialize
        // found, and initializeUI reads it straight away.
        if (b != null) {
            tripReceipt = new TripReceipt();
            String fromWhere = b.getString(HomeActivity.FROM_WHERE);
            from_splash = b.getString("fromWhere");


            if (null != fromWhere && fromWhere.equals(HomeActivity.HOME_ACTIVITY)) {

                // From the home screen the traffic prompt is shown at once. For other callers,
                // visibility of that prompt is changed only by the code that hides it.
                isFromHomeActivity = true;
                booking_details_traffic_LL.setVisibility(View.VISIBLE);

            } else {
                if (null != from_splash) {
                    if (from_splash.equals("SplashActivity")) {
                        // In the splash case the trip is replaced by the "BOOKING_ID" extra, and
                        // the more, back and return buttons are hidden. The system back key then
                        // only toasts in onBackPressed, so this screen is left through
                        // ResponseReceived after a rating is sent.
                        _mTrip = (QuasavioTrip) prevIntent.getSerializableExtra("BOOKING_ID");
                        more.setVisibility(View.GONE);
                        back.setVisibility(View.GONE);
                        return_book.setVisibility(View.GONE);
                    }
                }
            }
            from = b.getString("from");
            toolbar = (Toolbar) findViewById(R.id.toolbar);

        }


        // initializeUI writes the pickup and drop texts that isTagged compares with the tag table,
        // so it must come first. It also computes diffHours before setStatusAfterRefresh reads it.
        initializeUI();

        isTagged();

        status = _mTrip.getTripStatus();

        // For "PXCNL" and "MASGN" the more menu is hidden, which removes the share, receipt,
        // survey, feedback and manual-wallet options.
        if (status.equals("PXCNL") || status.equals("MASGN")) {
            more.setVisibility(View.GONE);
        }


        // These status codes skip the receipt, miles and refresh requests and hide payment and
        // rating. "ADVNC" and "NCA" turn return_book into a cancel button, and "PXCNL" turns it
        // into book-again. "MASGN" gets the book-again label but then hides the button.
        if (status.equals("PXCNL") || status.equals("ADVNC") || status.equals("NCA") || status.equals("ADVNC") || status.equals("MASGN")) {

            if (status.equals("ADVNC") || status.equals("NCA") || status.equals("ADVNC")) {

                return_book.setText(R.string.CancelCab);
                more.setVisibility(View.GONE);


            } else {
                return_book.setText(R.string.BOOKAGAIN);
            }


            if (status.equals("MASGN")) {
                return_book.setVisibility(View.GONE);
            }
            payment_booking.setVisibility(View.GONE);
            bookingRYE_TV.setVisibility(View.GONE);
            bookingRYR_TV.setVisibility(View.GONE);
            help_us_TV.setVisibility(View.GONE);
            bookingProfile_IV.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
            v4.setVisibility(View.GONE);
            v5.setVisibility(View.GONE);
            v6.setVisibility(View.GONE);
            booking_ratingBar.setVisibility(View.GONE);
            feedback_reason_layout.setVisibility(View.GONE);
            experience.setVisibility(View.GONE);
            submit_button.setVisibility(View.GONE);
            bookingRebook_BT.setVisibility(View.GONE);


            UiUtility.showLoader(BookingDetailsActivity.this,true);
            UiUtility.dismissLoader();
        }
        else {

            // Any other status starts the receipt and cab-miles requests and a refresh. The loader
            // shown here is closed by later callbacks such as getCabNo and tripReceiptDetails.
            ReceiptAsync receiptAsync = new ReceiptAsync(BookingDetailsActivity.this, _mTrip, tripReceipt, true);
            receiptAsync.execute("");

            // The rider's mobile number comes from the "mobileNos" preference, which defaults to
            // an empty string, and is the only argument given to the miles request.
            String mobNo = SharedPreferenceConnector.readString(BookingDetailsActivity.this, "mobileNos", "");
            GetCabMilesAsync getMiles = new GetCabMilesAsync(this, true, true);
            getMiles.execute(mobNo);
            UiUtility.showLoader(BookingDetailsActivity.this, true);

            refreshBooking(isFromHomeActivity);
        }

    }

    private void initialize() {
        // Ensures a receipt object exists before ReceiptAsync is built from it. onCreate makes a
        // fresh one again when extras are present.
        tripReceipt = new TripReceipt();

        Intent prevIntent = getIntent();
        Bundle b = prevIntent.getExtras();
        if (b != null) {
            _mTrip = (QuasavioTrip) b.getSerializable("TRIP_OBJ");

        }
    }

    /**
     * Expects a status of "SUCCESSFUL" and a "data" object holding "GetTabmilesResult".
     * getString("data") throws JSONException when "data" is missing, which ends in the empty
     * catch. On any other status or parse failure the miles text keeps its previous value.
     */
    public void CabMilesResponse(JSONObject jObj) {
        try {
            String status = jObj.getString("status");
            jObj.getString("data");

            if (status.equals("SUCCESSFUL")) {
                JSONObject object = jObj.getJSONObject("data");
                if (object.has("GetTabmilesResult")) {
                    String TABmiles = object.getString("GetTabmilesResult");
                    tab_miles_TV1.setText(TABmiles);

                }

            }

        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {

        // This static selection is shared with other screens and is reset to "PICK" on every back
        // press, including the splash case that stays on this screen.
        SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
        try {
            // from_splash can be null here, in which case equals throws. The catch prints the
            // exception and the normal exit below still runs. In the splash case the toast is
            // shown and the rider stays on this screen.
            if (from_splash.equals("SplashActivity")) {
                UiUtility.showToastMessageToUser(BookingDetailsActivity.this, R.string.RideRate);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Returns to MyBookingActivity with FLAG_ACTIVITY_CLEAR_TOP, passing on the "from" extra
        // this screen received, and finishes this instance.
        Intent i = new Intent(BookingDetailsActivity.this, MyBookingActivity.class);
        new MyBookingActivity();
        i.putExtra("from", from);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // HomeActivity.fragmentPosition is static and shared between screens. When it equals
        // MY_WALLET, the fragment chosen by selectItem is shown here. The value is then set to -1
        // so the swap happens only once per request.
        if (HomeActivity.fragmentPosition == MY_WALLET) {

            Fragment fragment = null;

            int position = HomeActivity.fragmentPosition;
            fragment = selectItem(position, this);

            setFragment(fragment, HomeActivity.fragmentPosition);
            HomeActivity.fragmentPosition = -1;
            status = _mTrip.getTripStatus();

        }
    }


    private void setUpUI() {

        bookingId_TV = (TextView) findViewById(R.id.booking_details_booking_id);

        bookingPickupTime_TV = (TextView) findViewById(R.id.booking_details_pickup_time);

        bookingStatus_TV = (TextView) findViewById(R.id.booking_details_booking_status);

        bookingPickup_TV = (TextView) findViewById(R.id.booking_details_booking_pickup);

        bookingDrop_TV = (TextView) findViewById(R.id.booking_details_booking_drop);

        bookingTotalFareAmt_TV = (TextView) findViewById(R.id.bookingTotalFareAmt_TV);

        tab_miles_TV1 = (TextView) findViewById(R.id.tab_miles_TV1);
        actual_bookingId = (TextView) findViewById(R.id.booking_id);
        more = (ImageView) findViewById(R.id.more);
        view5 = findViewById(R.id.view5);
        view51 = findViewById(R.id.view51);

        RashDriving = (CheckBox) findViewById(R.id.feedback_rash_driving_CB);
        RashDriving.setOnCheckedChangeListener(this);

        DriverBehavior = (CheckBox) findViewById(R.id.feedback_driver_behaviour_CB);
        DriverBehavior.setOnCheckedChangeListener(this);

        DelayedPickUp = (CheckBox) findViewById(R.id.feedback_delay_in_pickup_CB);
        DelayedPickUp.setOnCheckedChangeListener(this);

        PoorCabCondition = (CheckBox) findViewById(R.id.feedback_cab_condition_CB);
        PoorCabCondition.setOnCheckedChangeListener(this);

        bookingSubsAlert_yes_BT = (Button) findViewById(R.id.booking_details_yes_to_subs_btn);

        bookingSubsAlert_no_BT = (Button) findViewById(R.id.booking_details_no_to_subs_btn);

        bookingRefresh_BT = (Button) findViewById(R.id.booking_details_refresh_btn);

        bookingCancel_BT = (Button) findViewById(R.id.booking_details_cancel_btn);

        bookingRebook_BT = (Button) findViewById(R.id.booking_details_rebook_btn);

        trackCab_BT = (Button) findViewById(R.id.cab_tracking);

        booking_details_traffic_LL = (LinearLayout) findViewById(R.id.booking_details_traffic_LL);

        driverDetails_LL = (LinearLayout) findViewById(R.id.driver_details_LL);
        feedback_check = (LinearLayout) findViewById(R.id.feedback_check);
        payment_booking = (RelativeLayout) findViewById(R.id.payment_booking);
        bookingFeedback_TV = (TextView) findViewById(R.id.booking_details_feedback);
        rateOurApp_TV = (TextView) findViewById(R.id.rate_our_app);

        tagPickup_IV = (ImageView) findViewById(R.id.tag_star_pickup);


        cabDriverName_TV = (TextView) findViewById(R.id.booking_details_driver_name);
        cabDriverMobileNo_TV = (TextView) findViewById(R.id.booking_details_driver_mobile);
        cabNo_TV = (TextView) findViewById(R.id.booking_details_car_no);

        cabDriverCall_IV = (ImageView) findViewById(R.id.booking_details_call_driver);


        bookingTermsAndConditions_TV = (TextView) findViewById(R.id.booking_details_terms_and_conditions);


        bookingSubsAlert_yes_BT.setOnClickListener(this);
        bookingRefresh_BT.setOnClickListener(this);
        bookingCancel_BT.setOnClickListener(this);
        bookingSubsAlert_no_BT.setOnClickListener(this);
        cabDriverCall_IV.setOnClickListener(this);
        trackCab_BT.setOnClickListener(this);
        bookingTermsAndConditions_TV.setOnClickListener(this);
        bookingFeedback_TV.setOnClickListener(this);
        rateOurApp_TV.setOnClickListener(this);
        bookingRebook_BT.setOnClickListener(this);
        more.setOnClickListener(this);
        tagPickup_IV.setOnClickListener(this);

        paymentLayout = (LinearLayout) findViewById(R.id.rides_details_payment_layout);
        totalAmt_TV = (TextView) findViewById(R.id.ride_amount);
        distance_TV = (TextView) findViewById(R.id.distance);
        amountInWallet_TV = (TextView) findViewById(R.id.amount_in_wallet);
        amountInWallet_TV.setOnClickListener(this);
        pay_now = (Button) findViewById(R.id.pay_now);
        add_money = (Button) findViewById(R.id.add_money);
        add_wallet = (Button) findViewById(R.id.add_wallet);


        bookingRYE_TV = (TextView) findViewById(R.id.bookingRYE_TV);
        bookingRYR_TV = (TextView) findViewById(R.id.bookingRYR_TV);
        help_us_TV = (TextView) findViewById(R.id.help_us_TV);
        bookingProfile_IV = (ImageView) findViewById(R.id.bookingProfile_IV);
        v3 = findViewById(R.id.view3);
        v4 = findViewById(R.id.view4);
        v5 = findViewById(R.id.view51);
        v6 = findViewById(R.id.view5);
        booking_ratingBar = (LinearLayout) findViewById(R.id.booking_ratingBar);
        feedback_reason_layout = (LinearLayout) findViewById(R.id.feedback_reason_layout);
        experience = (LinearLayout) findViewById(R.id.experience);
        pay_now.setOnClickListener(this);
        add_money.setOnClickListener(this);
        add_wallet.setOnClickListener(this);

        bookingID = (TextView) findViewById(R.id.bID);
        back = (ImageView) findViewById(R.id.booking_detail_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The enlarged hit area is set from the click itself. It is posted to the parent's
                // queue and widens back's hit rectangle by 100 pixels on each side. For example, a
                // 48 by 48 box becomes 248 by 248.
                final View parent = (View) back.getParent();  // button: the view you want to enlarge hit area
                parent.post(new Runnable() {
                    public void run() {
                        final Rect rect = new Rect();
                        back.getHitRect(rect);
                        rect.top -= 100;    // increase top hit area
                        rect.left -= 100;   // increase left hit area
                        rect.bottom += 100; // increase bottom hit area
                        rect.right += 100;  // increase right hit area
                        parent.setTouchDelegate(new TouchDelegate(rect, back));
                    }
                });

                onBackPressed();
            }
        });

        rating11 = (ImageView) findViewById(R.id.rating1);
        rating21 = (ImageView) findViewById(R.id.rating2);
        rating31 = (ImageView) findViewById(R.id.rating3);
        rating41 = (ImageView) findViewById(R.id.rating4);
        rating51 = (ImageView) findViewById(R.id.rating5);

        rating11.setOnClickListener(this);
        rating21.setOnClickListener(this);
        rating31.setOnClickListener(this);
        rating41.setOnClickListener(this);
        rating51.setOnClickListener(this);


        feedback_value = (EditText) findViewById(R.id.feedback_editText);
        submit_button = (Button) findViewById(R.id.submit);
        submit_button.setOnClickListener(this);
        return_book = (Button) findViewById(R.id.return_trip);
        return_book.setOnClickListener(this);
    }

    private void fetchBookingDetails() {
        // Opens the booking table for a single lookup by id and copies its traffic flag into
        // trafficRequirement, which getTrafficUpdate reads. The booking must exist in the table,
        // because the result is used directly.
        BookingTable bookingTable = new BookingTable(this);
        bookingTable.open();

        QuasavioTrip trip = bookingTable.getBooking(_mTrip.getBookingId());
        trafficRequirement = trip.getTrafficUpdateRequired();
        bookingTable.close();

    }

    private void getTrafficUpdate() {

        // A value of "0" means the rider has not answered yet: the prompt shows unless the status
        // is "PXCNL" or "TRIPE". onSubscribeTrafficUpdate stores "1" and onCancelTrafficUpdate
        // stores "2", so either answer keeps the prompt hidden afterwards.
        if (trafficRequirement.equals("0")) {
            if (!_mTrip.getTripStatus().equals("PXCNL") && !_mTrip.getTripStatus().equals("TRIPE")) {

                booking_details_traffic_LL.setVisibility(View.VISIBLE);
            } else {
                booking_details_traffic_LL.setVisibility(View.GONE);
            }


        } else {

            booking_details_traffic_LL.setVisibility(View.GONE);
        }

    }

    private void initializeUI() {

        Date pickupdate = _mTrip.getPickupDateTime();
        // The pickup time is shown day first on a 12-hour clock with an AM/PM marker, using the
        // device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        String s = format.format(pickupdate);
        bookingPickupTime_TV.setText(s);

        // Starts as the device's current time. When the trip carries a server time, it is parsed
        // month first with US locale. A ParseException is printed and leaves the device time in
        // place.
        Date serverDate = new Date();
        try {
            if (_mTrip.getServerTime() != null && !_mTrip.getServerTime().equals("")) {
                SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                serverDate = format1.parse(_mTrip.getServerTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Whole hours from pickup to the reference time, truncated by integer division. For
        // example, 26.5 hours after pickup gives 95,400,000 ms, divided by 3,600,000, which is 26.
        // A pickup 3 hours ahead gives -3.
        long diff = serverDate.getTime() - pickupdate.getTime();
        diffHours = diff / (60 * 60 * 1000);

        setStatusAfterRefresh(_mTrip.getTripStatus());

        bookingPickup_TV.setText(_mTrip.getPickupArea());

        bookingDrop_TV.setText(_mTrip.getDropArea());

        actual_bookingId.setText("Booking Id: " + _mTrip.getBookingId());
    }

    @Override
    public void onClick(View view) {

        // A single switch on view id serves all the buttons, stars, tag star and texts registered
        // in setUpUI. Ids that are not listed fall to default and do nothing.
        switch (view.getId()) {


            case R.id.more:

                openBottomSheet();


                break;
            case R.id.booking_details_cancel_btn:

                cancelBooking();

                break;

            case R.id.booking_details_rebook_btn:

                reBooking();

                break;

            case R.id.booking_details_call_driver:

                callDriver();

                break;

            case R.id.cab_tracking:
                trackMyCab();

                break;

            case R.id.amount_in_wallet:
                showManualPaymentDialog();
                break;
            case R.id.pay_now:
                payOnline();
                break;

            case R.id.add_money:
                addMoney();
                break;

            case R.id.add_wallet:
                addWallet();
                break;

            case R.id.booking_details_terms_and_conditions:

                tearmsAndConditionsView();

                break;

            case R.id.booking_details_feedback:

                shareFeedback();

                break;

            case R.id.rate_our_app:

                rateOurApp();

                break;

            case R.id.booking_details_no_to_subs_btn:

                onCancelTrafficUpdate();

                break;

            case R.id.booking_details_yes_to_subs_btn:

                onSubscribeTrafficUpdate();

                break;

            case R.id.tag_star_pickup:

                saveTag(bookingPickup_TV.getText().toString(), tagPickup_IV);

                break;


            // Each star case fills only the tapped star and draws the other four as outlines.
            // Ratings 1 to 3 show the complaint boxes with their heading and separators, and
            // ratings 4 and 5 hide them again.
            case R.id.rating1:

                rating11.setImageResource(R.drawable.ic_rate_color_1);
                rating21.setImageResource(R.drawable.ic_rate_line_2);
                rating31.setImageResource(R.drawable.ic_rate_line_3);
                rating41.setImageResource(R.drawable.ic_rate_line_4);
                rating51.setImageResource(R.drawable.ic_rate_line_5);
                actualRating = "1";
                help_us_TV.setVisibility(view.VISIBLE);
                view51.setVisibility(view.VISIBLE);
                view5.setVisibility(view.VISIBLE);
                feedback_check.setVisibility(View.VISIBLE);
                break;

            case R.id.rating2:
                rating21.setImageResource(R.drawable.ic_rate_color_2);
                rating11.setImageResource(R.drawable.ic_rate_line_1);
                rating31.setImageResource(R.drawable.ic_rate_line_3);
                rating41.setImageResource(R.drawable.ic_rate_line_4);
                rating51.setImageResource(R.drawable.ic_rate_line_5);
                actualRating = "2";
                help_us_TV.setVisibility(view.VISIBLE);
                view51.setVisibility(view.VISIBLE);
                view5.setVisibility(view.VISIBLE);
                feedback_check.setVisibility(View.VISIBLE);
                break;

            case R.id.rating3:

                rating31.setImageResource(R.drawable.ic_rate_color_3);
                rating11.setImageResource(R.drawable.ic_rate_line_1);
                rating21.setImageResource(R.drawable.ic_rate_line_2);
                rating41.setImageResource(R.drawable.ic_rate_line_4);
                rating51.setImageResource(R.drawable.ic_rate_line_5);
                actualRating = "3";
                help_us_TV.setVisibility(view.VISIBLE);
                view51.setVisibility(view.VISIBLE);
                view5.setVisibility(view.VISIBLE);
                feedback_check.setVisibility(View.VISIBLE);
                break;
            case R.id.rating4:

                rating41.setImageResource(R.drawable.ic_rate_color_4);
                rating31.setImageResource(R.drawable.ic_rate_line_3);
                rating11.setImageResource(R.drawable.ic_rate_line_1);
                rating21.setImageResource(R.drawable.ic_rate_line_2);
                rating51.setImageResource(R.drawable.ic_rate_line_5);
                actualRating = "4";
                help_us_TV.setVisibility(View.GONE);
                view51.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                feedback_check.setVisibility(View.GONE);
                break;

            case R.id.rating5:

                rating51.setImageResource(R.drawable.ic_rate_color_5);
                rating31.setImageResource(R.drawable.ic_rate_line_3);
                rating11.setImageResource(R.drawable.ic_rate_line_1);
                rating21.setImageResource(R.drawable.ic_rate_line_2);
                rating41.setImageResource(R.drawable.ic_rate_line_4);
                actualRating = "5";
                help_us_TV.setVisibility(View.GONE);
                view51.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                feedback_check.setVisibility(View.GONE);
                break;

            case R.id.submit:


                String feed_feed = feedback_value.getText().toString();

                String mobile = SharedPreferenceConnector.readString(BookingDetailsActivity.this, "mobileNos", "");
                String bookingId = _mTrip.getBookingId();
                // actualRating keeps the "0" it starts with until a star is tapped, so submitting
                // with no star shows the rate prompt and sends nothing.
                if (actualRating == "0") {
                    UiUtility.showToastMessageToUser(this, R.string.Triprate);

                } else {
                    // A rating of 3 or lower needs at least one ticked reason and a non-empty
                    // comment before RatingAsync runs. Without a ticked box the complaint prompt
                    // is shown, and with an empty comment the comments prompt is shown.
                    if (Integer.parseInt(actualRating) <= 3) {
                        if (RashDriving.isChecked()||DriverBehavior.isChecked()||DelayedPickUp.isChecked()||PoorCabCondition.isChecked()){
                            if (feed_feed.equals("") || feed_feed == null) {

                                UiUtility.showToastMessageToUser(this, R.string.comments);

                            } else {
                                UiUtility.showLoader(this,false);
                                RatingAsync rating = new RatingAsync(this);
                                rating.execute(bookingId, mobile, actualRating, feed_feed, reasons.toString());

                            }

                        }else {
                            UiUtility.showToastMessageToUser(this, R.string.compliant);
                        }
                    } else if (Integer.parseInt(actualRating) >= 4) {
                        // Ratings 4 and 5 submit at once, even with an empty comment. reasons is
                        // sent as it stands, including boxes ticked before the higher star was
                        // chosen.
                        UiUtility.showLoader(this,false);
                        RatingAsync rating = new RatingAsync(this);
                        rating.execute(bookingId, mobile, actualRating, feed_feed, reasons.toString());
                    }
                }


                break;
            case R.id.return_trip:
                // The button's label decides the action. The CancelCab label, set in onCreate for
                // "ADVNC" and "NCA", asks to cancel. Any other label opens HomeActivity for a new
                // booking.
                if (return_book.getText().toString().equals(getApplication().getApplicationContext().getString(R.string.CancelCab))) {
                    cancelBooking();
                } else {
                    Intent i = new Intent(BookingDetailsActivity.this, HomeActivity.class);
                    // Drop area and pickup address trade places, and so do their coordinates, so
                    // the new trip runs the reverse way. The "from" extra is "return_trip" when
                    // the label is the book-again string and "book_again" for any other label.
                    i.putExtra("PickUp", _mTrip.getDropArea());
                    i.putExtra("Drop", _mTrip.getPickupAddress());
                    i.putExtra("PickUplatlong", _mTrip.getDropLatLng());
                    i.putExtra("Droplatlong", _mTrip.getPickupLatLng());


                    if (return_book.getText().toString().equals(getApplication().getApplicationContext().getString(R.string.BOOKAGAIN))) {
                        i.putExtra("from", "return_trip");

                    } else {
                        i.putExtra("from", "book_again");
                    }

                    startActivity(i);
                    finish();
                }

                break;

            default:
                break;
        }

    }

    private void showManualPaymentDialog() {


        // The dialog fragment gets this activity and the booking id. It is shown on the support
        // fragment manager with an empty tag.
        ManualWalletPayDialogFragment dialogFragment = ManualWalletPayDialogFragment.newInstance(this, _mTrip.getBookingId());
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    private void payOnline() {

        // The access token comes from preferences and defaults to empty. The reference is "PPTX"
        // followed by the current epoch milliseconds. Both the processing task and the inquiry
        // task get the same reference and token.
        String accessToken = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.CITRUS_ACCESS_TOKEN, "");
        String amount = currentAmt;

        String refNo = "PPTX" + System.currentTimeMillis();
        new TransactionProcessingDetailsAsync(this, false).execute(refNo, accessToken);
        new TransactionInquiryAsync(this, true).execute(refNo, accessToken);

    }

    private void addMoney() {
        // Opens HomeActivity on its add-wallet view with FLAG_ACTIVITY_CLEAR_TOP and closes this
        // screen.
        Intent i = new Intent(BookingDetailsActivity.this, HomeActivity.class);
        i.putExtra(WALLET, ADD_WALLET);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i);
        finish();

    }

    /**
     * Stores the cab so addWallet can read its number later, and shows the live status with its
     * driver. A completed trip stays on this screen for its receipt and rating.
     */
    public void getCabNo(String status, QuasavioCab cab, QuasavioTrip quasaVioTrip, Boolean isForDownload) {
        this.quasavioCab = cab;
        if (!status.equalsIgnoreCase("Trip has been completed.")) {
            updatedBookedTaxi(status, cab, isFromHomeActivity);
        }

        // The loader is closed for every status, including the completed case, which skips
        // updatedBookedTaxi.
        UiUtility.dismissLoader();

    }

    private void addWallet() {

        // quasavioCab stays null until a status or receipt callback supplies it. The exception ends
        // up here, and the user is asked to retry instead of leaving the screen.
        try {
            this.cabNo = quasavioCab.getCabNo();
        } catch (Exception e) {
            UiUtility.dismissLoader();
            UiUtility.showToastMessageToUser(BookingDetailsActivity.this, "Cab No is not available please try again after some times.");

            return;
        }

        // The cab number travels under "Saathi" together with the add-wallet flag, and this screen
        // closes.
        Intent i = new Intent(BookingDetailsActivity.this, HomeActivity.class);
        i.putExtra("Saathi", cabNo);
        i.putExtra(WALLET, ADD_WALLET);
        startActivity(i);
        finish();
    }

    private void isTagged() {

        // Runs once the address texts are set. A tagged pickup or drop is relabelled with its tag
        // name and gets a filled star. Each lookup reads the whole tag table again.
        TagsTableObject pickupObj = isAddressTagged(bookingPickup_TV.getText().toString());
        if (pickupObj != null) {
            gotAddressFromTag(pickupObj, bookingPickup_TV.getText().toString());
        }

        TagsTableObject dropObj = isAddressTagged(bookingDrop_TV.getText().toString());
        if (dropObj != null) {
            gotAddressFromTag(dropObj, bookingDrop_TV.getText().toString());
        }
    }

    private void saveTag(String address, ImageView tagStar) {

        // Compares the star's drawable state with the filled star. The save dialog opens only
        // while the star is not filled, so an address already shown under its tag name is never
        // offered again.
        Drawable.ConstantState constantState = tagStar.getDrawable().getConstantState();

        if (!constantState.equals(getResources().getDrawable(R.drawable.ic_tag_star).getConstantState())) {
            TagsSaveDialogFragment dialogFragment = TagsSaveDialogFragment.newInstance();

            Log.d("Tag", address);

            dialogFragment.setArguements(address);
            dialogFragment.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void gotAddressFromLatLng(LatLng _latLang, String address, boolean needToZoom) {
        super.gotAddressFromLatLng(_latLang, address, needToZoom);

        // When no tag matches the resolved address, the star of whichever field shows that address
        // is cleared; pickup must match exactly, while drop ignores case. When a tag matches, its
        // stored coordinates are replaced with the new ones and the field is relabelled.
        TagsTableObject tagsObj = isAddressTagged(address);
        if (tagsObj == null) {

            if (bookingPickup_TV.getText().toString().equals(address)) {
                setPickupTagImage(false);
            } else if (bookingDrop_TV.getText().toString().equalsIgnoreCase(address)) {
                setDropTagImage(false);
            }
        } else { // if exist in table the update its location in table
            tagsObj.setLatitude(_latLang.latitude);
            tagsObj.setLongitude(_latLang.longitude);
            TagsTable mTagTable = new TagsTable(BookingDetailsActivity.this);
            mTagTable.open();
            mTagTable.updateIntoTable(tagsObj);
            mTagTable.close();

            gotAddressFromTag(tagsObj, address);
        }

    }

    // Set pickup tag image
    public void setPickupTagImage(boolean isTagged) {
        tagPickup_IV.setImageResource(isTagged ? R.drawable.ic_tag_star : R.drawable.ic_tag_star_empty);
    }

    // Set drop tag image
    public void setDropTagImage(boolean isTagged) {
        // Any exception from setting the drop star is printed and swallowed, so gotAddressFromTag
        // and gotAddressFromLatLng carry on.
        try {
            tagDrop_IV.setImageResource(isTagged ? R.drawable.ic_tag_star : R.drawable.ic_tag_star_empty);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Check whether the address is tagged
    private TagsTableObject isAddressTagged(String address) {

        // Get addresses from the tag table
        TagsTable mTagTable = new TagsTable(this);
        // The table is opened, read in full and closed on every call, so each lookup costs one
        // full read.
        mTagTable.open();
        List<TagsTableObject> tagTableList = mTagTable.getAllRows();
        mTagTable.close();

        if (tagTableList != null) {

            // Returns the first row whose address matches exactly, case included. It returns null
            // when the table gives back null or no row matches.
            for (TagsTableObject object : tagTableList) {
                if (object.getAddress().equals(address)) {
                    return object;
                }
            }

        }
        return null;
    }

    private void gotAddressFromTag(TagsTableObject favorite, String address) {
        Log.i(TAG, "Tag Address: " + favorite.getAddress() + " LatLng: " + favorite.getLatitude() + favorite.getLongitude());
        // Replaces the shown address with the tag name. After this, the field no longer equals the
        // address, so later comparisons against that address skip the field. Pickup must match
        // exactly, while drop ignores case.
        if (bookingPickup_TV.getText().toString().equals(address)) {
            bookingPickup_TV.setText(favorite.getTagName());
            setPickupTagImage(true);
        }

        if (bookingDrop_TV.getText().toString().equalsIgnoreCase(address)) {
            bookingDrop_TV.setText(favorite.getTagName());
            setDropTagImage(true);
        }
    }


    private void onReturnBookingTap() {
        // Logs the event, then opens HomeActivity with this booking's id and the return marker
        // under BOOKING_FOR_WHAT, and closes this screen.
        QUASAVIOAnalytics.logEvent("RETURN BOOKING");
        Intent startHomeActivity = new Intent(BookingDetailsActivity.this, HomeActivity.class);
        startHomeActivity.putExtra(BOOKING_ID, _mTrip.getBookingId());
        startHomeActivity.putExtra(BOOKING_FOR_WHAT, BOOKING_FOR_RETURN);
        finish();
        startActivity(startHomeActivity);
        finish();
    }

    private void refreshBooking(boolean flag) {
        QUASAVIOAnalytics.logEvent("Booking Detail Refresh Button");
        // Logs the refresh, then starts a RefreshBookingAsync for the current trip with the given
        // flag. The field keeps a reference to the last task started.
        refreshBookingAsyn = new RefreshBookingAsync(this, _mTrip, true, flag, "");
        refreshBookingAsyn.execute("");
    }


    @Override
    protected void onDestroy() {
        // Closing the loader here and in onStop keeps a loader from staying on screen after this
        // activity leaves.
        UiUtility.dismissLoader();

        super.onDestroy();
    }

    @Override
    protected void onStop() {

        super.onStop();
        UiUtility.dismissLoader();
    }

    @Override

    public void updatedBookedTaxi(String status, QuasavioCab cab, boolean isFromHome) {
        super.updatedBookedTaxi(status, cab, isFromHome);
        this.quasavioCab = cab;
        // A cancelled status reached from the home flow is shown as no free cabs, and
        // isCancelledStatus then sends the rider to HomeActivity. Other paths update the driver,
        // receipt and status views.
        if (isFromHome && status.equals("Job has been cancelled.")) {
            UiUtility.showDialog(this, "Alert", "There are no Free cabs available for the selected pickup location, Kindly try again after some time or choose another pickup time");
            bookingStatus_TV.setText("Sorry, No Free cabs are available");
            isCancelledStatus(status);

        } else {
            if (cab != null) {
                // Driver name, mobile and cab number appear only for the awarded and reached
                // statuses. The cab number is also saved under CAB_NO in preferences. Any other
                // status with a cab hides both the driver panel and the traffic prompt.
                if (status.equalsIgnoreCase("Job is awarded.") || status.equalsIgnoreCase("Cab has been reached to pickup location.")) {

                    cabDriverName_TV.setText(cab.getDriverName());
                    cabDriverMobileNo_TV.setText(cab.getDriverMobileNo());
                    cabNo_TV.setText(cab.getCabNo());
                    SharedPreferenceConnector.writeString(BookingDetailsActivity.this, SharedPreferenceConnector.CAB_NO, cab.getCabNo());
                    driverDetails_LL.setVisibility(View.VISIBLE);

                    // Tracking is offered only when both pickup and drop coordinates are non-null
                    // and non-empty.
                    if (_mTrip.getPickupLatLng() != null && _mTrip.getDropLatLng() != null && !_mTrip.getPickupLatLng().equals("") && !_mTrip.getDropLatLng().equals("")) {
                        trackCab_BT.setVisibility(View.VISIBLE);
                        // the return button is not part of the current layout
                        if (returnBooking_BT != null) {
                            returnBooking_BT.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    driverDetails_LL.setVisibility(View.GONE);
                    booking_details_traffic_LL.setVisibility(View.GONE);
                }
            }


            // A completed trip hides refresh, shows rebook and asks for the receipt again, which
            // arrives through tripReceiptDetails.
            if (status.equalsIgnoreCase("Trip has been completed.")) {
                bookingRefresh_BT.setVisibility(View.GONE);
                bookingRebook_BT.setVisibility(View.VISIBLE);
                ReceiptAsync receiptAsync = new ReceiptAsync(this, _mTrip, tripReceipt, true);
                receiptAsync.execute("");


            }
            if (status.equalsIgnoreCase("Trip has been started.")) {

                // A started trip makes cancel unclickable and greys the details background.
                bookingCancel_BT.setClickable(false);
                LinearLayout parentLayout = (LinearLayout) findViewById(R.id.booking_details_LL);
                parentLayout.setBackgroundColor(getResources().getColor(R.color.color_grey));
            }
            // The status is trimmed for the label. isCancelledStatus may then finish the activity,
            // so it runs last.
            setStatusAfterRefresh(status.trim());

            isCancelledStatus(status);

        }
    }

    private void callDriver() {

        // Dials whatever number is shown. The field stays empty until updatedBookedTaxi has filled
        // the driver details.
        Utility.callNumberUsingAndroid(this, cabDriverMobileNo_TV.getText().toString());
    }

    private void trackMyCab() {
        // Passes the booking id under BOOKING_ID to CabLocatorActivity and closes this screen.
        Intent intent = new Intent(BookingDetailsActivity.this,
                CabLocatorActivity.class);
        intent.putExtra(BOOKING_ID, _mTrip.getBookingId());
        finish();
        startActivity(intent);
        finish();

    }

    private void cancelBooking() {
        QUASAVIOAnalytics.logEvent("CANCEL BOOKING");
        // The confirmation cannot be dismissed by tapping outside it. Yes starts the cancel
        // request for the current trip. No closes the dialog through the alert field, which is
        // assigned below before the dialog is shown and so before either button can be tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.CancelBooking))
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.Confirmation))
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                CancelTaxiBookingAsyn cancelBookingAsyn = new CancelTaxiBookingAsyn(
                                        BookingDetailsActivity.this, _mTrip, true);
                                cancelBookingAsyn.execute("");
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                alert.dismiss();
                            }
                        });
        alert = builder.create();
        alert.show();

    }

    @Override

    public void cancelledBookedTaxi(String status) {

        // Updates the label from the trimmed status and stores the status on the trip.
        // isCancelledStatus then leaves for HomeActivity when the status is "Job has been
        // cancelled.".
        super.cancelledBookedTaxi(status);
        setStatusAfterRefresh(status.trim());
        _mTrip.setTripStatus(status);
        isCancelledStatus(status);

    }


    public void onSubscribeTrafficUpdate() {

        QUASAVIOAnalytics.logEvent("SUBSCRIBED TRAFFIC");
        // Marks the trip "1", saves it to the booking table, hides the prompt and then sends the
        // subscription request.
        _mTrip.setTrafficUpdateRequired("1");
        BookingTable bookingTable = new BookingTable(this);
        bookingTable.open();
        bookingTable.updateTrafficInfoIntoTable(_mTrip);
        bookingTable.close();

        booking_details_traffic_LL.setVisibility(View.GONE);

        SubscribeTrafficAsync async = new SubscribeTrafficAsync(this, _mTrip, false);
        async.execute("");
    }

    public void onCancelTrafficUpdate() {


        QUASAVIOAnalytics.logEvent("NOT SUBSCRIBED TRAFFIC");
        // Marks the trip "2" and saves it locally. No request is sent, and the prompt is hidden.
        _mTrip.setTrafficUpdateRequired("2");
        BookingTable bookingTable = new BookingTable(this);
        bookingTable.open();
        bookingTable.updateTrafficInfoIntoTable(_mTrip);
        bookingTable.close();

        booking_details_traffic_LL.setVisibility(View.GONE);

    }

    private void reBooking() {
        // Opens HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and no booking extras, and closes this
        // screen.
        Intent i = new Intent(BookingDetailsActivity.this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    public void modifyBooking() {

        // For the awarded, reached, started and completed statuses, modifying is not offered and
        // HomeActivity opens plainly. Any other status asks for confirmation first, then passes
        // the booking id with the modify marker.
        if (_mTrip.getTripStatus().equalsIgnoreCase("Job is awarded.")
                || _mTrip.getTripStatus().equalsIgnoreCase("Cab has been reached to pickup location.")
                || _mTrip.getTripStatus().equalsIgnoreCase("Trip has been started.")
                || _mTrip.getTripStatus().equalsIgnoreCase("Trip has been completed.")) {
            Intent i = new Intent(BookingDetailsActivity.this, HomeActivity.class);
            startActivity(i);
            finish();
        } else {
            UiUtility.showConfirmDialog(this, "Confirm", "Do you want to modify your booking?", true,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            QUASAVIOAnalytics.logEvent("MODIFY BOOKING");
                            Intent startHomeActivity = new Intent(BookingDetailsActivity.this, HomeActivity.class);
                            startHomeActivity.putExtra(BOOKING_ID, _mTrip.getBookingId());
                            startHomeActivity.putExtra(BOOKING_FOR_WHAT, BOOKING_FOR_MODIFY);
                            startActivity(startHomeActivity);
                            finish();

                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
        }
    }


    public void setStatusAfterRefresh(String status) {

        // Maps server sentences and status codes to a label. For example, "TRIPS" and "Trip has
        // been started." both give the started text. A status not in the list leaves the label
        // empty unless the expiry rule below applies. Each call also shows the loader.
        String mStatus = "";
        UiUtility.showLoader(this, true);
        if (status.equalsIgnoreCase("Booking is confirmed.")) {
            mStatus = "Request under process, Searching for RideNow.";
        } else if (status.equalsIgnoreCase("Job is in progress.")) {
            mStatus = "Searching for RideNow.";
        } else if (status.equalsIgnoreCase("Job is awarded.") || status.equalsIgnoreCase("ASIGN")) {
            mStatus = "RideNow is reserved for you.";

        } else if (status.equalsIgnoreCase("Cab has been reached to pickup location.") || status.equalsIgnoreCase("REACH")) {
            mStatus = "RideNow is waiting for you.";

        } else if (status.equalsIgnoreCase("Trip has been started.") || status.equalsIgnoreCase("TRIPS")) {
            mStatus = "Enjoy the RideNow Ride.";

        } else if (status.equalsIgnoreCase("Trip has been completed.") || status.equalsIgnoreCase("TRIPE")) {
            mStatus = "Trip has been completed.";
        } else if (status.equalsIgnoreCase("Job is waiting for Manual dispatch.")) {
            mStatus = "Manually Searching RideNow for you.";
        } else if (status.equalsIgnoreCase("Job has been cancelled.") || status.equalsIgnoreCase("PXCNL")) {
            mStatus = "Booking is Cancelled.";

        }

        // Bookings still open more than a day after pickup time are treated as expired
        if (!status.equalsIgnoreCase("Trip has been completed.") && !status.equalsIgnoreCase("Job has been cancelled.") && !status.equalsIgnoreCase("TRIPE") && !status.equalsIgnoreCase("PXCNL")) {
            // diffHours comes from initializeUI. A booking 26 hours past pickup with status "Job
            // is awarded." shows "Booking is Expired" and loses its driver and traffic panels. At
            // 24 hours 59 minutes the value is 24, which is not greater than 24, so the booking is
            // not expired.
            if (diffHours > 24) {

                mStatus = "Booking is Expired";
                hideLayout();

            }
        }
        bookingStatus_TV.setText(mStatus);
    }


    /**
     * Hours from pickup to the server time, or to device time when no server time is given. It is
     * negative for a pickup still ahead and 0 until initializeUI runs.
     */
    private long diffHours;

    private void tearmsAndConditionsView() {
        Utility.openLinkInBrowser(this, "http://www.rideservice.example/?page_id=160");
    }

    private void shareFeedback() {

        // The booking id is handed over through a static field on FeedbackFragment before the
        // fragment replaces content_frame. Adding the transaction to the back stack lets the back
        // key remove the fragment.
        Fragment fragment = new FeedbackFragment();
        if (null != fragment) {
            FeedbackFragment.feedbackBookingId = _mTrip.getBookingId();

        }

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment);

        transaction.addToBackStack(null);
        transaction.commit();


    }

    private void isCancelledStatus(String status) {
        // Cancelled trips leave for the home screen with a toast, while completed trips stay for
        // the receipt and rating. The button changes after finish() only affect this finishing
        // instance.
        if (status.equalsIgnoreCase("Job has been cancelled.")) {

            UiUtility.showLoader(BookingDetailsActivity.this,true);
            hideLayout();
            bookingRebook_BT.setVisibility(View.GONE);
            UiUtility.showToastMessageToUser(BookingDetailsActivity.this, "As requested, your Booking has been cancelled");
            SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
            Intent i = new Intent(BookingDetailsActivity.this, HomeActivity.class);
            startActivity(i);
            finish();
            bookingRefresh_BT.setVisibility(View.GONE);
            bookingCancel_BT.setClickable(false);
            bookingCancel_BT.setBackgroundColor(getResources().getColor(R.color.color_grey_light));
            bookingCancel_BT.setTextColor(getResources().getColor(R.color.color_grey));
            LinearLayout parentLayout = (LinearLayout) findViewById(R.id.booking_details_LL);
            parentLayout.setBackgroundColor(getResources().getColor(R.color.color_grey));
        }
        // A pickup time earlier than the device clock makes cancel unclickable whatever the
        // status.
        if (_mTrip.getPickupDateTime().before(new Date())) {
            bookingCancel_BT.setClickable(false);
        }


    }

    private void isStartedStatus() {
        // Applies the same started-trip lock as updatedBookedTaxi, but reads the status stored on
        // _mTrip.
        if (_mTrip.getTripStatus().equalsIgnoreCase("Trip has been started.")) {
            bookingCancel_BT.setClickable(false);
            LinearLayout parentLayout = (LinearLayout) findViewById(R.id.booking_details_LL);
            parentLayout.setBackgroundColor(getResources().getColor(R.color.color_grey));
        }
    }

    @Override
    public void tripReceiptDetails(TripReceipt tripReceipt) {
        // Keeps the receipt, attaches the last known cab and shows the payment panel. The net
        // amount is parsed as a double, so "250" becomes "250.0" and is shown as "Rs. 250.0". Text
        // that is not a number, or a null, makes parseDouble throw.
        this.tripReceipt = tripReceipt;
        this.tripReceipt.setQuasavioCab(quasavioCab);
        paymentLayout.setVisibility(View.VISIBLE);
        double number = Double.parseDouble(tripReceipt.getNetAmt());
        currentAmt = String.valueOf(number);
        totalAmt_TV.setText("Rs. " + currentAmt);
        distance_TV.setText(tripReceipt.getDistance() + " KM");

        if (String.valueOf(number).equals("")) {
            bookingTotalFareAmt_TV.setText(String.valueOf(""));
        } else {
            bookingTotalFareAmt_TV.setText(String.valueOf(number));
        }

        String email = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.CITRUS_EMAIL, "");
        String mobile = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.CITRUS_MOBILE, "");
        // With no wallet email saved, the add-wallet button appears and the rider is asked to pay
        // by cash. The loader is closed in both cases.
        if (email.equals("")) {

            add_wallet.setVisibility(View.VISIBLE);
            amountInWallet_TV.setText("Please Pay by Cash");
        } else {

            String accessToken = SharedPreferenceConnector.readString(BookingDetailsActivity.this, SharedPreferenceConnector.CITRUS_ACCESS_TOKEN, "");

        }
        UiUtility.dismissLoader();
    }

    @Override
    public void transactionInquiryResponse(String status) {

        super.transactionInquiryResponse(status);


        // "SUCCESSFUL" shows the trip as paid and makes the wallet text inert. Any other status
        // makes the text clickable again, so a tap reaches onClick and opens the manual payment
        // dialog.
        if (status.equals("SUCCESSFUL")) {

            amountInWallet_TV.setClickable(false);
            amountInWallet_TV.setFocusable(false);
            amountInWallet_TV.setText("Amount paid");

        } else {

            amountInWallet_TV.setClickable(true);
            amountInWallet_TV.setFocusable(true);
            String hintText = "Please Pay by Cash/by Manual Wallet Payment";
            SpannableString hint = new SpannableString(hintText);
            ClickableSpan myClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }
            };
            // In the 43-character hint, offsets 19 to 43 cover "by Manual Wallet Payment". The
            // span's own click handler is empty.
            hint.setSpan(myClickableSpan, 19, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountInWallet_TV.setText(hint);
        }


    }

    public void checkBalance(String email) {

        // Asks the prepaid library for the balance of this email. A non-empty response is parsed
        // and shown as "Rs. " plus its value. An empty response leaves the text unchanged, and the
        // error string is not read.
        Prepaid user = new Prepaid(email);
        user.getBalance(BookingDetailsActivity.this, new com.citrus.mobile.Callback() {

            @Override
            public void onTaskexecuted(String response, String error) {
                if (!TextUtils.isEmpty(response)) {
                    CheckBalanceParser parser = new CheckBalanceParser();
                    CheckBalanceParserObj obj = parser.parseData(response);
                    amountInWallet_TV.setText("Rs. " + obj.value);
                }
            }

        });
    }


    public void rateOurApp() {
        QUASAVIOAnalytics.logEvent("Booking Detai rate Our App button");
        // The market URI with this app's package name opens the app's store listing.
        Utility.openLinkInBrowser(this, "market://details?id=" + getApplicationContext().getPackageName());

    }

    public void hideLayout() {
        // Hides the driver panel and the traffic prompt. It is used for expired bookings and
        // cancelled ones.
        driverDetails_LL.setVisibility(View.GONE);
        booking_details_traffic_LL.setVisibility(View.GONE);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


    }

    @Override
    public void ResponseReceived(Object data) {
        // Any CommonParserObj with data toasts that data and goes to HomeActivity. In the splash
        // case the loader is shown again before leaving. Data of any other type shows "Failed".
        if (data instanceof CommonParserObj) {
            CommonParserObj obj = (CommonParserObj) data;
            UiUtility.dismissLoader();


            if (obj.getData() != null) {

                if (from_splash != null && from_splash.equals("SplashActivity")) {
                    UiUtility.showLoader(this, false);
                    UiUtility.showToastMessageToUser(this, obj.getData());

                    Intent i = new Intent(BookingDetailsActivity.this, HomeActivity.class);
                    startActivity(i);
                    finish();

                } else {
                    UiUtility.dismissLoader();
                    UiUtility.showToastMessageToUser(this, obj.getData());

                    Intent i = new Intent(BookingDetailsActivity.this, HomeActivity.class);
                    startActivity(i);
                    finish();

                }


            } else {
                UiUtility.showToastMessageToUser(this, obj.getData());
            }
        } else {
            UiUtility.showToastMessageToUser(this, "Failed");
        }

    }

    @Override
    public void ToggleLoading(boolean flag) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        // Ticking a box appends its reason, and unticking removes every copy of it. Rash driving,
        // behaviour and delay share the first switch, and cab condition uses the second.
        switch (buttonView.getId()) {

            case R.id.feedback_rash_driving_CB:
                if (RashDriving.isChecked()) {
                    reasons.append("Rash_driving");
                } else if (reasons.indexOf("Rash_driving") != -1) {

                    removeReason("Rash_driving");
                }
                break;
            case R.id.feedback_driver_behaviour_CB:
                if (DriverBehavior.isChecked()) {
                    reasons.append("Driver_Behaviour");
                } else if (reasons.indexOf("Driver_Behaviour") != -1) {

                    removeReason("Driver_Behaviour");
                }
                break;
            case R.id.feedback_delay_in_pickup_CB:
                if (DelayedPickUp.isChecked()) {
                    reasons.append("Delayed_PickUp");
                } else if (reasons.indexOf("Delayed_PickUp") != -1) {

                    removeReason("Delayed_PickUp");
                }
                break;

        }
        switch (buttonView.getId()) {
            case R.id.feedback_cab_condition_CB:
                if (PoorCabCondition.isChecked()) {

                    reasons.append("Poor_Cab_Condition");
                } else if (reasons.indexOf("Poor_Cab_Condition") != -1) {

                    removeReason("Poor_Cab_Condition");
                }
                break;

        }

    }

    // Removes every occurrence of the given reason from the collected reasons
    private void removeReason(String reason) {
        // For example, "Rash_drivingDelayed_PickUp" with "Rash_driving" removed leaves
        // "Delayed_PickUp". The builder is emptied and refilled so the reasons field keeps the
        // same object.
        String remaining = reasons.toString().replace(reason, "");
        reasons.setLength(0);
        reasons.append(remaining);
    }

    public void openBottomSheet() {
        // Builds a full-width dialog pinned to the bottom that can be dismissed by back or by an
        // outside tap. Each option runs its action and then closes the sheet.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        TextView txtShare = (TextView) view.findViewById(R.id.txt_backup);
        TextView txtDownload = (TextView) view.findViewById(R.id.download_receipt);
        TextView txtEmail = (TextView) view.findViewById(R.id.txt_uninstall);
        TextView txt_manual = (TextView) view.findViewById(R.id.txt_manual);
        TextView txt_survey = (TextView) view.findViewById(R.id.txt_survey);
        TextView txt_feedback = (TextView) view.findViewById(R.id.txt_feedback);

        final Dialog mBottomSheetDialog = new Dialog(BookingDetailsActivity.this,
                R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // The more button is hidden for "PXCNL" after the sheet is already showing, so it cannot
        // be opened again.
        if (_mTrip.getTripStatus().equals("PXCNL")) {
            more.setVisibility(View.GONE);
        }
        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The view found as txt_backup shares the trip, and the one found as
                // txt_uninstall, wired further down, emails the receipt.
                shareTripDetails(_mTrip);
                mBottomSheetDialog.dismiss();
            }
        });
        txtDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                downloadReceipt(_mTrip, 0, true);
                mBottomSheetDialog.dismiss();
            }
        });
        txt_manual.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                manualWallet();
                mBottomSheetDialog.dismiss();
            }
        });
        txt_survey.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                tripSurvey();
                mBottomSheetDialog.dismiss();
            }
        });
        txt_feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                feedback();
                mBottomSheetDialog.dismiss();
            }
        });

        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailRecipet(_mTrip);
                mBottomSheetDialog.dismiss();

            }
        });

    }

    private void shareTripDetails(QuasavioTrip quasavioTrip) {

        QUASAVIOAnalytics.logEvent("SHARE BOOKING");

        // Sends plain text naming the drop area through ACTION_SEND, which lets the system find an
        // app to share it with.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        String sharingMsg = "I just reached to " + quasavioTrip.getDropArea() + " using RideNow. \n Download RideNow's app: http://link.example/app";

        intent.putExtra(Intent.EXTRA_TEXT, sharingMsg);

        startActivity(intent);

    }

    public void downloadReceipt(QuasavioTrip quasavioTrip2, int position, Boolean isForDownload) {
        // Shows the loader and starts the receipt request in its five-argument form with the
        // stored receipt. The PDF steps continue from tripReceiptDetailsPdf.
        UiUtility.showLoader(this, false);
        ReceiptAsync receiptAsync = new ReceiptAsync(this, quasavioTrip2, tripReceipt, true, true);
        receiptAsync.execute("");


    }

    public void updatedBookedTaxi(String status, QuasavioCab cab, QuasavioTrip quasaVioTrip, Boolean isForDownload) {
        this.quasavioCab = cab;
        // When isForDownload is true, keeps the cab and repeats the five-argument receipt request
        // for the given trip. When it is false, only the cab is kept.
        if (isForDownload) {
            ReceiptAsync receiptAsync = new ReceiptAsync(this, quasaVioTrip, tripReceipt, true, true);
            receiptAsync.execute("");
        }
    }

    public void tripReceiptDetailsPdf(TripReceipt tripReceipt) {
        // Attaches the last known cab, keeps the loader up and downloads the header image.
        // DownloadImageTask closes the loader on both success and failure.
        tripReceipt.setQuasavioCab(quasavioCab);
        UiUtility.showLoader(this, false);
        DownloadImageTask downloadImageTask = new DownloadImageTask(tripReceipt);

        downloadImageTask.execute("http://www.rideservice.example/wp/wp-content/uploads/2014/09/TRIPRECEIPT.jpg");

    }

    /**
     * Downloads the receipt header image and builds the PDF from it. If the download fails it
     * returns null, no PDF is made and the user is told.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Holds the decoded bitmap. onPostExecute passes this field, not its result argument, to
         * PdfCreator; both refer to the same object.
         */
        private Bitmap image;
        TripReceipt _tripReceipt;

        public DownloadImageTask(TripReceipt tripReceipt) {

            _tripReceipt = tripReceipt;
        }

        protected Bitmap doInBackground(String... urls) {

            String urldisplay = urls[0];

            try {
                // The stream is closed in finally even when decoding fails. decodeStream returns
                // null for data it cannot decode, which takes the same failure path as a network
                // exception.
                InputStream in = new URL(urldisplay).openStream();
                try {
                    image = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                image = null;
            }
            return image;
        }

        @SuppressLint("NewApi")
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread. With a bitmap, the PDF is built from the current trip, the
            // receipt and the image. Without one, the rider is told to try again.
            if (result != null) {
                PdfCreator pdf = new PdfCreator(BookingDetailsActivity.this, _mTrip, _tripReceipt, image);

                pdf.createPdf();
                UiUtility.dismissLoader();
            } else {
                UiUtility.dismissLoader();
                UiUtility.showToastMessageToUser(BookingDetailsActivity.this, "Receipt could not be downloaded, please try again.");
            }
        }
    }

    public void emailRecipet(QuasavioTrip tripObject) {
        // Starts the email request for the given trip, which the bottom sheet always passes as
        // _mTrip.
        EmailReceiptAsync async = new EmailReceiptAsync(this, tripObject, true, true);
        async.execute("");
    }

    public void manualWallet() {


        manualWalletPay(_mTrip.getBookingId());

    }

    private void manualWalletPay(String bookingId) {

        // Stores a fixed value under TAB_MILES, then shows the loader for addWallet. addWallet
        // closes the loader itself when no cab number is available.
        SharedPreferenceConnector.writeString(BookingDetailsActivity.this, SharedPreferenceConnector.TAB_MILES, "YOLO");

        UiUtility.showLoader(BookingDetailsActivity.this, false);

        addWallet();

    }


    private void tripSurvey() {
        String email;
        String mobileNo;
        email = SharedPreferenceConnector.readString(this, SharedPreferenceConnector.EMAIL_BCKP, "");
        // Reads the backup email and the mobile number, both defaulting to empty, and appends them
        // to the survey page path with a fixed suffix, separated by slashes. The page opens in
        // WebPage and this screen closes.
        mobileNo = SharedPreferenceConnector.readString(this, "mobileNos", "");

        String url1 = "https://www.rideservice.example/?page_id=263/" + mobileNo + "/" + email + "/" + "MOBIL";
        Intent i = new Intent(this, WebPage.class);
        i.putExtra("url", url1);
        startActivity(i);
        finish();

    }

    public void feedback() {
        // Opens HomeActivity on its feedback view through the FEEDBACK extra and closes this
        // screen.
        Intent i = new Intent(BookingDetailsActivity.this, HomeActivity.class);
        i.putExtra(FEEDBACK, FROM_FEEDBACK);
        startActivity(i);
        finish();
    }

    public void CancelBooking() {

        try {
            // Same yes/no flow as cancelBooking, built through UiUtility. Yes starts the cancel
            // request, and no cancels the dialog. Any exception while building it is logged under
            // "Cancel Booking".
            UiUtility.showConfirmDialog(this, "Confirm", getResources().getString(R.string.CancelBooking), true, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CancelTaxiBookingAsyn cancelBookingAsyn = new CancelTaxiBookingAsyn(BookingDetailsActivity.this, _mTrip, true);
                    cancelBookingAsyn.execute("");

                }
            }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                }
            });
        } catch (Exception e) {

            com.quasavio.application.logger.Log.e("Cancel Booking", e.toString());
        }
    }
}
