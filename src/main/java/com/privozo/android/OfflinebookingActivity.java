/*
 * Books a ride without data connectivity by sending the pickup coordinates, a chosen drop locality
 * and a pickup time as an encrypted text message to a fixed number. onCreate wires the views,
 * fills the drop-location suggestions, registers a receiver for the booking result broadcast and
 * starts a Google Play services location client, asking the user to enable location when it is
 * off. The book button checks the drop locality against the suggestion list and the picked time,
 * then sends the SMS with sent and delivered callbacks. Delivery or a result broadcast triggers
 * deleteMessage, which removes the booking texts from the SMS store. mLastLocation is filled by
 * the location callbacks and read when booking, and the back and cancel paths tear down the client
 * and receiver before returning to HomeActivity.
 */
package com.privozo.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.customWidgets.RobotoBoldButton;
import com.quasavio.fragments.SublimePickerFragment;
import com.quasavio.global.Crypto;
import com.quasavio.global.LocationProvider;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.concurrency.UiThread;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as its own connection listener and fused location listener, so the same instance is passed
 * to the client builders and to requestLocationUpdates and removeLocationUpdates.
 */
public class OfflinebookingActivity extends AppCompatActivity implements  GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,LocationListener {

    private Toolbar toolbar;
    private AppBarLayout appBar;
     private ImageView backIV, tagStar;
    private TextView pickUpTV, travelLaterTimeTV, travelLaterTimeHeadingTV;
    private ImageView travelLaterTagIV;
    private RobotoBoldButton bookBT;
    private MaterialAutoCompleteTextView dropLocationET;
    private RelativeLayout travelLaterLayout,suggestionHolder;
    /**
     * Guards the travel-later click so only one picker fragment is open at a time; the picker
     * callback sets it back to false when the user cancels or sets a time.
     */
    boolean isCalendarvisible = false;

    /**
     * Holds the drop locality names without their numeric prefixes; the book button sorts it and
     * binary-searches it, so only a name typed exactly as listed, after trimming, is accepted.
     */
    String[] locations;
    GoogleApiClient mGoogleApiClient;
    /**
     * Most recent fix from onConnected, onLocationChanged or an accepted settings dialog; null
     * until the first fix and reset to null when the connection is suspended or fails, which keeps
     * the book button at the "Waiting for Location" toast.
     */
    Location mLastLocation;
    /**
     * Created either before the settings check in onCreate or lazily in onConnected, and reused
     * for every requestLocationUpdates call.
     */
    LocationRequest locationRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinebooking);

        appBar = (AppBarLayout) findViewById(R.id.appBar);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backIV = (ImageView) findViewById(R.id.back_IV);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
                SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
            }
        });



        suggestionHolder = (RelativeLayout) findViewById(R.id.suggestion_holder);

        tagStar = (ImageView) findViewById(R.id.tag_star);
        pickUpTV = (TextView) findViewById(R.id.pickUp_TV);

        dropLocationET = (MaterialAutoCompleteTextView) findViewById(R.id.drop_location_ET);

        travelLaterLayout = (RelativeLayout) findViewById(R.id.travel_later_layout);
        travelLaterTagIV = (ImageView) findViewById(R.id.travel_later_tag_IV);
        travelLaterTimeHeadingTV = (TextView) findViewById(R.id.travel_later_timeHeading_TV);
        travelLaterTimeTV = (TextView) findViewById(R.id.travel_later_time_TV);

        bookBT = (RobotoBoldButton) findViewById(R.id.book_BT);
        // Each entry has the form number:name, and entries are separated by '~'.
        String listblock="1:AAREY~2:AIROLI~3:ALIBAG~4:AMBEGAON~5:AMBERNATH~6:ANDHERI EAST~8:ANDHERI WEST~10:ATOMIC ENERGY ESTABLISHMENT~11:BADLAPUR~12:BALLARD ESTATE~13:BANDRA EAST~14:BANDRA TERMINUS(Landmark)~15:BANDRA WEST~16:BANGUR NAGAR~17:BHANDUP EAST~18:BHANDUP WEST~19:BHAWANI SHANKAR~20:BHAYANDAR WEST~21:BHIWANDI~22:BOMBAY CENTRAL~23:BOMBAY V T~24:BOMBAY VT~25:BORIVALI EAST~26:BORIVALI WEST~27:BORIVILI EAST~28:BORIVILI STATION AREA~29:BORIVILI WEST~30:BREACH CANDY~31:BYCULLA~32:CBD BELAPUR~33:CHAKALA~34:CHARKOP POLICE STATION~35:CHEDA NAGAR~36:CHEMBUR~37:CHINCH BUNDER~38:CHINCHPOKLI~39:CHOWPATTY~40:CHURCHGATE~41:COLABA LOWER~42:COLABA UPPER~43:COTTON EXCHANGE~44:CUFFE PARADE~45:CUMBALA HILL~46:CUMBALLA HILL~47:D N NAGAR~48:DADAR WEST~49:DAHANU~50:DAHISAR~51:DAHISAR EAST~52:DANDA~53:DEONAR~54:DHARAVI~55:DIVA~56:DOMBIVALI EAST~57:DOMBIVALI WEST~58:EKSAR~59:ELPHISTION ROAD RAILWAY STATION~60:ERANGLE~61:FERTILIZER CORPORATION~62:FIVE GARDENS~63:GHANSOLI~64:GHATKOPAR~65:GHOKIWARE~66:GIRGAUM~67:GOKUL DHAM~68:GORAI~69:GOREGAON EAST~70:GOREGAON WEST~71:GRANT ROAD~72:HAJI ALI~73:HAY BUNDER~74:HUTAMA CHOWK~75:I I T BOMBAY POWAI~76:JAWHAR~77:JOGESHWARI EAST~78:JOGESHWARI WEST~79:JUCHANDRA~80:JUHU~81:JUHU AIR PORT~82:JUHU AIRPORT~83:JUINAGAR~84:KALBADEVI~85:KALWA~86:KALYAN~87:KALYAN DOMBIVALI INDUSTRIAL ESTATE~88:KALYAN EAST~89:KALYAN WEST~90:KAMATIPURA~91:KAMOTHE~92:KANDIVALI EAST~93:KANDIVALI WEST~94:KANDIVILI INDUSTRIAL ESTATE~95:KANDIVILI WEST~96:KANJUR MARG~97:KARJAT~98:KASHMIRA~99:KEMPS CORNER~100:KHALAPUR~101:KHAR~102:KHARATALAB~103:KHARGHAR~104:KHODADAD CIRCLE~105:KINGS CIRCLE~106:KOPAR KHAIRANE~107:KUMBHARWARA~108:KURLA EAST~109:KURLA WEST~110:LAL BAG~111:MADH~112:MAHALAKSHMI RACE COURSE~205:MAHAPE~113:MAHIM BAY~114:MAHIM EAST~115:MAHUL~116:MALABAR HILL~117:MALAD EAST~118:MALAD WEST~119:MANDVI~120:MANKURD~121:MANORI ISLAND~122:MANTRALAYA~123:MARINE DRIVE~124:MARINE LINE~125:MASJID BUNDAR~126:MATUNGA EAST~127:MATUNGA WEST~128:MAZAGAON DOCK~129:MEERA BHAYANDAR~130:MIDC~131:MIDC MAROL~132:MIRA ROAD~133:MMRDA~134:MOKHADA MAHAL~135:MULSHI~136:MULUND COLONY~137:MULUND EAST~138:MULUND WEST~139:MUMBRA~140:MURBAD~141:MURUD~142:N I T I E~143:NAGAPARA I~144:NAHUR~145:NAIGAON~146:NALASOPARA~147:NARIMAN POINT~148:NERAL~149:NERUL~150:OSHIWARA~151:OUTSIDE~152:PALGHAR~153:PANT NAGAR~154:PANVEL~155:PANVEL MIDC AREA~156:Parel~157:PAREL EAST~158:PAREL LOWER~159:PAREL WEST~160:PEDDER ROAD~161:PEN~162:POONAM NAGAR~163:PRABHADEVI~164:RABALE~165:RAJAWADI~166:REAY ROAD~167:REFINERIES~168:ROHA~169:SAAT RASTA~170:SAKI NAKA~171:SANJAY GANDHI NATIONAL PARK~172:SANTA CRUZ EAST~173:SANTA CRUZ WEST~174:SEEPZ INDUSTRIAL ESTATE~175:SEWARI~176:SEWRI~177:SHAHAPUR~178:SHIVAJI NAGAR~179:SHIVAJI PARK~180:SION CIRCLE~181:SUNDARGARH~182:TAGORE NAGAR~183:TARDEO~184:THANE~185:TILAK NAGAR~186:TROMBAY~187:TURBHE MIDC AREA~188:ULHASNAGAR~189:URAN~190:USER~191:VADA~192:VALNAI~193:VASAI~194:VASHI~195:VERSOVA~196:VIDYA NAGARI~197:VIKHROLI~198:VILE PARLE EAST~199:VILE PARLE WEST~200:VIRAR~201:WADALA~202:WARDEN ROAD~203:WASHI~204:WORLI";
        String[] listdata = listblock.split("~");
        ArrayList<String> locationss = new ArrayList<String>();
        for (int i = 0, listdata_length = listdata.length; i<listdata_length; i++) {
            // The greedy ".*:" removes everything up to the last colon, so "1:AAREY" becomes
            // "AAREY".
            locationss.add(listdata[i].replaceAll(".*:",""));
        }

        // The adapter gets the list in its original order; only the array copy below is sorted
        // later, so the dropdown order stays as listed.
        dropLocationET.setAdapter(new ArrayAdapter<String>(OfflinebookingActivity.this,
                android.R.layout.simple_dropdown_item_1line, android.R.id.text1, locationss));

        locations = new String [locationss.size()];
        locationss.toArray(locations);

        // The booking outcome arrives in the "status" extra, and the text after the first '|' is
        // shown to the user. For example, "SUCCESS|123" gives the message "123", while a status
        // without '|' is shown whole.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String status=intent.getStringExtra("status");
                if(status==null) return;
                String[] parts=status.split("\\|");
                String message=parts.length>1?parts[1]:status;
                // Whatever the outcome, the booking texts are removed from the SMS store and the
                // loader shown at send time is dismissed.
                deleteMessage();
                UiUtility.dismissLoader();
                // Any status containing SUCCESS counts as confirmed and leaves the screen through
                // onBackPressed; any other status only shows the message, so the user can retry.
                if(status.contains("SUCCESS")){
                    UiUtility.showToastMessageToUser(OfflinebookingActivity.this,"Booking request confirmed,BookingId:"+message);
                    UiUtility.showToastMessageToUser(OfflinebookingActivity.this,message);
                    onBackPressed();
                    SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
                }else{
                    UiUtility.showToastMessageToUser(OfflinebookingActivity.this,message);
                }
            }
        };
        // Unregistered in onBackPressed, in the cancelled branch of onActivityResult and in
        // onDestroy.
        OfflinebookingActivity.this.registerReceiver(broadcastReceiver,new IntentFilter("offline_tabcab"));


        bookBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Booking needs a location fix because the coordinates are the first two fields of
                // the message.
                if(mLastLocation==null){

                    UiUtility.showToastMessageToUser(OfflinebookingActivity.this, "Waiting for Location");
                }
                else {
                    // Arrays.binarySearch works only on a sorted array, so the sort must come
                    // before the search; a negative result means the trimmed text is not an exact,
                    // case-sensitive match for any listed name.
                    Arrays.sort(locations);
                    int res=Arrays.binarySearch(locations,dropLocationET.getText().toString().trim());
                            if (res<0) {
                                    // Clearing the unmatched text makes the user pick again from
                                    // the suggestions.
                                    dropLocationET.setText("");
                                dropLocationET.setError(getResources().getString(R.string.SelectDropLocation));
                                dropLocationET.requestFocus();
                            } else if (dropLocationET.getText().toString().trim().isEmpty()) {
                        dropLocationET.setError(getResources().getString(R.string.SelectDropLocation));
                        dropLocationET.requestFocus();
                    } else {
                        // The pickup time can only be set through the travel-later picker, which
                        // writes it into this view.
                        if (travelLaterTimeTV.getText().toString().trim().isEmpty() || travelLaterTimeTV.getText().toString() == null) {
                            travelLaterTimeTV.setError(getResources().getString(R.string.picktimeblank));
                            travelLaterTimeTV.requestFocus();
                        } else {

                            // Broadcasts "SMS_SENT" when the radio reports the send result, which
                            // sentReceiver below picks up.
                            PendingIntent sentPI = PendingIntent.getBroadcast(OfflinebookingActivity.this, 0,
                                    new Intent("SMS_SENT"), 0);

                            ///---when the SMS has been sent---
                            if (sentReceiver != null) unregisterReceiver(sentReceiver);
                            // Any receiver left from an earlier tap is unregistered just before
                            // this, so repeated bookings never stack sent receivers. Only a failed
                            // send needs handling here: the loader is dismissed and the user is
                            // asked to try again.
                            registerReceiver(sentReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    // Generic failure, no service, radio off and null PDU all fall
                                    // through to the same error handling. RESULT_OK does nothing
                                    // because the outcome arrives later through delivery and the
                                    // result broadcast.
                                    switch (getResultCode()) {
                                        case Activity.RESULT_OK:
                                            break;

                                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:

                                        case SmsManager.RESULT_ERROR_NO_SERVICE:

                                        case SmsManager.RESULT_ERROR_RADIO_OFF:

                                        case SmsManager.RESULT_ERROR_NULL_PDU:
                                            UiUtility.dismissLoader();
                                            Toast.makeText(context, "Error occured. Please try again", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                }
                            }, new IntentFilter("SMS_SENT"));
                            String SMS_DELIVERED = "SMS_DELIVERED";

                            // Same pattern as sentPI, used for the delivery report of the text.
                            PendingIntent deliveredPendingIntent = PendingIntent.getBroadcast(OfflinebookingActivity.this, 0,
                                    new Intent(SMS_DELIVERED), 0);
                            //---when the SMS has been delivered---
                            if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);
                            // On delivery, the booking texts are deleted through
                            // UiThread.runLater; a cancelled delivery dismisses the loader and
                            // reports that the booking failed.
                            registerReceiver(deliveredReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    switch (getResultCode()) {
                                        case Activity.RESULT_OK:
                                            UiThread.runLater(new Runnable() {
                                                @Override
                                                public void run() {
                                                    deleteMessage();
                                                }
                                            });
                                            break;

                                        case Activity.RESULT_CANCELED:
                                            UiUtility.showToastMessageToUser(OfflinebookingActivity.this, "Booking failed. Please try again.");
                                            UiUtility.dismissLoader();
                                            break;
                                    }
                                }
                            }, new IntentFilter(SMS_DELIVERED));
                            // The picker stores times as 12-hour text such as "02:30:00 PM". That
                            // text is parsed here and rewritten in 24-hour form, "14:30:00", with
                            // a UK locale for the message.
                            SimpleDateFormat mDefaultDateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                            // If parsing fails, the raw view text is sent unchanged, because d
                            // keeps this value.
                            String d=travelLaterTimeTV.getText().toString().trim();
                            try {
                                Date date=mDefaultDateTimeFormatter.parse(travelLaterTimeTV.getText().toString().trim());
                                SimpleDateFormat passedDateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                               d=passedDateTimeFormatter.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Fields are joined with '|' in the order latitude, longitude, drop
                            // locality, pickup time; the space between date and time becomes '@'
                            // so the time field holds no spaces.
                            String bookingsms=String.valueOf(mLastLocation.getLatitude())+"|"+String.valueOf(mLastLocation.getLongitude())+"|"+
                                    dropLocationET.getText().toString().trim()+"|"+d.trim().replace(" ","@");
                            String encryptedSms = "";
                            Crypto crypto = new Crypto();
                            try {
                                // If encryption throws, encryptedSms stays empty and the message
                                // is still sent with only the "OFFLINE " prefix.
                                encryptedSms = crypto.encrypt(bookingsms,"KEY_HERE");
                            }catch (Exception e){

                            }

                                SmsManager smsManager = SmsManager.getDefault();
                            // The "OFFLINE " prefix is what deleteMessage matches when it removes
                            // these texts afterwards; the sent and delivered intents feed the two
                            // receivers registered above.
                            smsManager.sendTextMessage("5550100100", null, "OFFLINE "+encryptedSms, sentPI, deliveredPendingIntent);


                            // The loader stays up until the result broadcast, a send failure or a
                            // cancelled delivery dismisses it.
                            UiUtility.showLoader(OfflinebookingActivity.this, false);

                            LocationProvider sensorService = new LocationProvider(OfflinebookingActivity.this);
                        }
                    }
                }
            }
        });

        travelLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens only once a drop locality has been entered.
                if (dropLocationET.getText().toString().trim().isEmpty()) {
                    dropLocationET.setError(getResources().getString(R.string.enterdroplocation));
                    dropLocationET.requestFocus();
                } else {
                    if(!isCalendarvisible){
                        isCalendarvisible = true;


                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        SublimePickerFragment pickerFrag = new SublimePickerFragment();
                        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
                            @Override
                            public void onCancelled() {
                                isCalendarvisible = false;
                            }

                            @Override
                            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                                int hourOfDay, int minute,
                                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                                String recurrenceRule) {
                                isCalendarvisible = false;
                                // Only the date part of selectedDate is used; the clock time comes
                                // from hourOfDay and minute.
                                Calendar c = selectedDate.getFirstDate();
                                SimpleDateFormat mDefaultDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat mDefaultTimeFormatter = new SimpleDateFormat("hh:mm:ss aa");
                                // The value below counts milliseconds from the epoch start, so
                                // formatting it in GMT yields exactly the picked clock time
                                // whatever the device zone.
                                mDefaultTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

                                // For 14:30 this gives 14 × 3,600,000 + 30 × 60,000 = 52,200,000
                                // ms, which the GMT formatter prints as "02:30:00 PM".
                                long value = ((hourOfDay * 3600000L) + (minute * 60000L));

                                Date d = new Date(value);
                                // The date part comes from the calendar, giving text in the
                                // "yyyy-MM-dd hh:mm:ss aa" form that the book button later parses.
                                String sd = mDefaultDateFormatter.format(c.getTimeInMillis()) + " " + mDefaultTimeFormatter.format(d);
                                SimpleDateFormat mDefaultDateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                                try {
                                    // The combined text is parsed in the device zone and must be
                                    // at least five minutes after now. Otherwise an alert is
                                    // shown, the field is cleared and the choice is dropped.
                                    Date date = mDefaultDateTimeFormatter.parse(sd);
                                    Date date2 = new Date(new Date().getTime() + (60000L * 5));
                                    if (date.before(date2)) {
                                        UiUtility.showDialog(OfflinebookingActivity.this, "Alert", getApplicationContext().getResources().getString(R.string.pickalert));
                                        travelLaterTimeTV.setText("");
                                        return;
                                    }
                                } catch (Exception e) {
                                }
                                int curYear = c.get(Calendar.YEAR);
                                int curMonth = c.get(Calendar.MONTH);
                                int curDay = c.get(Calendar.DATE);
                                String pick_time = String.valueOf(curYear) + "-" + String.valueOf(curMonth) + "-" + String.valueOf(curDay) + "@" + String.valueOf(hourOfDay) + ":" + String.valueOf(minute) + ":" + "0";

                                // Only a time that passed the five-minute check reaches the view.
                                travelLaterTimeTV.setText(sd);
                            }
                        });

                        SublimeOptions options = new SublimeOptions();
                        int displayOptions = 0;

                        // These options will cause the date picker to appear disabled for all dates in the past.
                        Date minDate = new Date();
                        // 1000 × 60 × 60 = 3,600,000 ms, so _48Hours is 172,800,000 ms.
                        long _60Mins = 1000 * 60 * 60; //60 minutes * 60 seconds * 1000 milliseconds
                        long _48Hours = _60Mins * 48;
                        // Dates from one hour ago up to 48 hours ahead can be selected; the
                        // five-minute check in the callback rejects times already past.
                        options.setDateRange(minDate.getTime() - _60Mins, minDate.getTime() + _48Hours);
                        displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
                        displayOptions |= SublimeOptions.ACTIVATE_TIME_PICKER;
                        // Both date and time pickers are enabled, the date picker is shown first,
                        // and only single dates can be picked.
                        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
                        options.setDisplayOptions(displayOptions);
                        options.setCanPickDateRange(false);

                        Pair<Boolean, SublimeOptions> optionsPair = new Pair<Boolean, SublimeOptions>(true, options);

                        boolean wantedToCreate = optionsPair.first;
                        if (!wantedToCreate) {
                            Toast.makeText(getBaseContext(), "No pickers activated",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Valid options
                        Bundle bundle = new Bundle();
                        // The options reach the fragment as a parcelable argument under this key.
                        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
                        pickerFrag.setArguments(bundle);
                        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE,0);
                        // Shown through the support fragment manager under the "SUBLIME_PICKER"
                        // tag.
                        pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
                        return;
                    }
                }
            }
        });
        // With both GPS and network providers on, the client just connects and onConnected starts
        // the updates.
        if(checkGPSstatus()) {
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                mGoogleApiClient.connect();
            }
        }else {
            // Above KitKat, the Play services settings check can offer to switch location on from
            // a dialog inside the app.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (mGoogleApiClient == null) {
                    mGoogleApiClient = new GoogleApiClient.Builder(this)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();
                    mGoogleApiClient.connect();


                    // The request is built here so the settings check knows what the app needs:
                    // high accuracy, updates every 30 s and no faster than every 5 s.
                    locationRequest = LocationRequest.create();
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    locationRequest.setInterval(30 * 1000);
                    locationRequest.setFastestInterval(5 * 1000);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    // The check runs against a client that may still be connecting, so the
                    // callback handles both the connected and unconnected states.
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            final LocationSettingsStates state = result.getLocationSettingsStates();
                            switch (status.getStatusCode()) {

                                case LocationSettingsStatusCodes.SUCCESS:
                                    // All location settings are satisfied. The client can initialize location
                                    // requests here.

                                    if (mGoogleApiClient.isConnected()) {
                                        // If the client is already connected, updates start now;
                                        // otherwise it is rebuilt and reconnected below, so
                                        // onConnected starts them.
                                        LocationServices.FusedLocationApi.requestLocationUpdates(
                                                mGoogleApiClient, locationRequest, OfflinebookingActivity.this);
                                        break;
                                    }
                                    // The old client is disconnected before the field is replaced,
                                    // so only the new client's connection goes on to request
                                    // updates.
                                    mGoogleApiClient.disconnect();
                                    mGoogleApiClient = new GoogleApiClient.Builder(OfflinebookingActivity.this)
                                            .addApi(LocationServices.API)
                                            .addConnectionCallbacks(OfflinebookingActivity.this)
                                            .addOnConnectionFailedListener(OfflinebookingActivity.this)
                                            .build();
                                    mGoogleApiClient.connect();
                                    break;
                                // The outcome of the resolution dialog comes back through
                                // onActivityResult with request code 1000, which falls into its
                                // result-code switch.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // Location settings are not satisfied. But could be fixed by showing the user
                                    // a dialog.
                                    try {


                                        // Show the dialog by calling startResolutionForResult(),
                                        // and check the result in onActivityResult().
                                        status.startResolutionForResult(
                                                OfflinebookingActivity.this, 1000);
                                    } catch (IntentSender.SendIntentException e) {


                                        // Ignore the error.
                                    }
                                    break;


                            }
                        }
                    });
                }
            }else{
                // On KitKat and below, the user is sent to the system location settings instead;
                // choosing Cancel leaves the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                        .setCancelable(false)
                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // The settings screen is started with request code 11556699, which
                                // onActivityResult checks together with RESULT_CANCELED.
                                startActivityForResult(intent, 11556699);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                onBackPressed();
                                SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
                            }
                        });
                // The dialog can't be cancelled, so the user must choose Settings or Cancel.
                final AlertDialog alert = builder.create();
                alert.show();
            }
        }





    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the system settings screen usually reports RESULT_CANCELED, so this pair
        // marks that return path.
        if (requestCode == 11556699 && resultCode == RESULT_CANCELED) {
            // LOCATION_PROVIDERS_ALLOWED lists the enabled providers. A non-null value connects a
            // client if none exists, while null leaves the screen.
            String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if(provider != null) {
                if (mGoogleApiClient == null) {

                    mGoogleApiClient = new GoogleApiClient.Builder(this)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();
                    mGoogleApiClient.connect();

                }

            }else{

                onBackPressed();
                SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";


            }
        } else {

            // Every other return, including the request-1000 resolution dialog, is handled by
            // result code alone.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // When location is accepted, a connected client gives the last fix at once;
                    // otherwise a fresh client is built and connected, and onConnected fills
                    // mLastLocation.
                    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                                mGoogleApiClient);
                        break;
                    }
                    if (mGoogleApiClient != null)
                        mGoogleApiClient.disconnect();
                    mGoogleApiClient = new GoogleApiClient.Builder(this)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();
                    mGoogleApiClient.connect();
                    break;
                // When location is declined, updates and the client are shut down and the result
                // receiver is removed. Preferences are reset, and HomeActivity is started before
                // this activity finishes.
                case Activity.RESULT_CANCELED:
                    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                    if(mGoogleApiClient!=null)
                    mGoogleApiClient.disconnect();
                    unregisterReceiver(broadcastReceiver);
                    SharedPreferenceConnector.writeString(this,SharedPreferenceConnector.TAB_MILES,"YOLO");
                    SharedPreferenceConnector.writeString(this,SharedPreferenceConnector.SELECTED_ADDRESS,"PICK");
                    SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
                    Intent i = new Intent(OfflinebookingActivity.this, HomeActivity.class);
                    startActivity(i);
                    finish();
                    SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
                    break;
                default:
                    break;
            }

        }
    }
    /**
     * The result receiver from onCreate, kept in a field so the exit paths can unregister it.
     */
    BroadcastReceiver broadcastReceiver;
    /**
     * Replaced on each booking attempt; both are null until the first send.
     */
    BroadcastReceiver sentReceiver, deliveredReceiver;
    @Override
    protected void onDestroy() {
        // onBackPressed and the cancelled settings branch may already have unregistered this
        // receiver. A second unregister throws IllegalArgumentException, which is ignored here.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
        }
        if (sentReceiver != null) unregisterReceiver(sentReceiver);
        if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);
        if (mGoogleApiClient != null) {
            try {
                // Removing updates can throw when the client isn't connected, so that error is
                // ignored and the disconnect still runs.
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            } catch (Exception e) {
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }



    /**
     * True only when both the GPS and network providers are enabled; if either is off, onCreate
     * goes to the settings flow.
     */
    private boolean checkGPSstatus(){
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Scans every row of the SMS content provider and deletes the booking texts. A row matches
     * when it was sent to the fixed booking number with "OFFLINE " in the body, or when its
     * address contains the fixed tag and its body contains "OFFLINE|".
     */
    private  void deleteMessage(){
        Uri SMS_INBOX = Uri.parse("content://sms/");
        // Columns are read by position: 0 is _id, 1 is thread_id, 2 is address and 3 is body.
        Cursor c = getContentResolver().query(SMS_INBOX, new String[]{"_id","thread_id","address","body"}, null, null, null);

        while (c.moveToNext()) {
            System.out.println("Inside if loop");

            // Each row is handled in its own try, so a failure on one row, such as a null address
            // or a refused delete, is logged and the scan goes on.
            try {
                // Delete the SMS
                String address = c.getString(2);
                String content = c.getString(3);
                // && binds tighter than ||, so this reads as (number match and "OFFLINE ") or (tag
                // match and "OFFLINE|").
                if(address.trim().equals("5550100100") && content.contains("OFFLINE ") || (address.trim().contains("TABCAB") && content.contains("OFFLINE|"))){
                String id=c.getString(0);
                    String thread_id=c.getString(1);
                    Uri thread = Uri.parse("content://sms");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                         thread = Telephony.Sms.CONTENT_URI;
                    }
                    // Both thread_id and _id are bound, so only the matched message is removed and
                    // not its whole thread.
                    getContentResolver().delete(thread, "thread_id=? and _id=?", new String[] {String.valueOf(thread_id),String.valueOf(id)});
                    System.out.println("Deleteing : "+content);

                }


            } catch (Exception e) {

                e.printStackTrace();
            }

        }
        // The cursor is opened in this method and closed here after the loop.
        c.close();
    }


    @Override
    public void onBackPressed() {
        // Updates are removed before disconnecting; a failure there is ignored so the disconnect
        // still happens.
        if(mGoogleApiClient!=null){
            try {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }catch (Exception e){

            }
            mGoogleApiClient.disconnect();
        }
        // Because this unregisters the receiver, onDestroy has to guard its own unregister of the
        // same receiver.
        unregisterReceiver(broadcastReceiver);
        // Resets the shared preference values before going home, and sets the static
        // SELECTED_ADDRESS copy as well.
        SharedPreferenceConnector.writeString(this,SharedPreferenceConnector.TAB_MILES,"YOLO");
        SharedPreferenceConnector.writeString(this,SharedPreferenceConnector.SELECTED_ADDRESS,"PICK");
        SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
        Intent i = new Intent(OfflinebookingActivity.this, HomeActivity.class);
        // HomeActivity is started and this activity finished before the default back handling
        // runs.
        startActivity(i);
        finish();
        super.onBackPressed();

    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The request may already exist from the settings check in onCreate; otherwise the same
        // settings are built here.
        if (locationRequest == null) {


            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
        }
        // Updates arrive in onLocationChanged. getLastLocation gives an immediate fix, which is
        // null until the provider has one.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, locationRequest, this);

        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Clearing the fix makes the book button wait for a new location.
        mLastLocation = null;

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Same as a suspension: no booking can be made until a fix arrives through a later
        // connection.
        mLastLocation = null;
    }

    @Override
    public void onLocationChanged(Location location) {

        // Each update replaces the fix that the next booking will send.
        mLastLocation = location;
    }
}
