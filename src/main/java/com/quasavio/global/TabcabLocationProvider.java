/*
 * Service that finds a current position on each start. While that position lies inside either of
 * two airport bounding boxes, it posts at most one welcome notification per day. onStartCommand
 * resets the static currentLoc to a fixed default and replaces it with the newer last-known
 * provider fix. It then checks the boxes on a worker thread. Two preference values carry state
 * between starts: the time of the last notification, and a flag saying one was posted. The flag is
 * cleared on leaving the boxes or once a day has passed.
 */
package com.quasavio.global;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.citrus.library.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.privozo.android.HomeActivity;
import com.privozo.android.ProfileDefaultActivity;
import com.quasavio.SharedPreference.SharedPreferenceConnector;

public class TabcabLocationProvider extends Service implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
		Runnable {

	private final static int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

	private Context _context;

	private static LocationRequest REQUEST = null;

	public static LatLng currentLoc = null;
	static boolean isLocationFound = false;
	static boolean isNotificationGenerated = false;
	static int 	threadLoopCount = 0;
	
	public static LatLng CONST_MUMBAI_LATLNG = new LatLng(19.074788, 72.874338);

	/**
	 * Each box is given by its south-west (MIN) and north-east (MAX) corners. A point counts as
	 * inside only when it lies strictly between both latitudes and both longitudes.
	 */
	public static LatLng DOMESTIC_AIRPORT_MIN_LATLNG = new LatLng(19.087977, 72.846139);
	public static LatLng DOMESTIC_AIRPORT_MAX_LATLNG  = new LatLng(19.098643, 72.858670);
	public static LatLng INTERNATIONAL_AIRPORT_MIN_LATLNG = new LatLng(19.084448, 72.863804);
	public static LatLng INTERNATIONAL_AIRPORT_MAX_LATLNG = new LatLng(19.100143, 72.877494);
	

	GoogleApiClient mGoogleApiClient;
	Location mLastLocation;

	private volatile Thread runner;

	public TabcabLocationProvider(Context context) {
	}

	public TabcabLocationProvider() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int,
	 * int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {		
		
		try {

			_context = this;

			// This runs on every start, so a start with no last-known fix checks the fixed
			// default, which lies outside both boxes.
			currentLoc = CONST_MUMBAI_LATLNG;
			InitDefaultLocation(this);			
						
			Runnable runSafe = new Runnable() {

				@Override
				public void run() {		
					
					Log.i("Current Location", "" + currentLoc);				
					
						// Points on an edge count as outside. For example, 19.09, 72.85 is inside
						// the domestic box because 19.087977 < 19.09 < 19.098643 and 72.846139 <
						// 72.85 < 72.858670.
						if((currentLoc.latitude > DOMESTIC_AIRPORT_MIN_LATLNG.latitude && currentLoc.longitude > DOMESTIC_AIRPORT_MIN_LATLNG.longitude
								&& currentLoc.latitude < DOMESTIC_AIRPORT_MAX_LATLNG.latitude && currentLoc.longitude < DOMESTIC_AIRPORT_MAX_LATLNG.longitude) 
								|| (currentLoc.latitude > INTERNATIONAL_AIRPORT_MIN_LATLNG.latitude && currentLoc.longitude > INTERNATIONAL_AIRPORT_MIN_LATLNG.longitude
									&& currentLoc.latitude < INTERNATIONAL_AIRPORT_MAX_LATLNG.latitude && currentLoc.longitude < INTERNATIONAL_AIRPORT_MAX_LATLNG.longitude)){
							
							// The value is 0 when no notification has ever been saved, so the
							// elapsed time is the whole clock value and the first visit always
							// exceeds a day.
							long lastTs = SharedPreferenceConnector.readLong(_context, SharedPreferenceConnector.LAST_AIRPORT_NOTIFICATION_TIMESTAMP, 0);
							long currentTime = System.currentTimeMillis();
							
							//Interval of notification is ONE DAY
							if ((currentTime - lastTs) > 86400000) {
								// 86400000 ms is 24 hours. Once that much time has passed since
								// the last notification, the flag is cleared so the check below
								// can fire again.
								SharedPreferenceConnector.writeBoolean(_context, SharedPreferenceConnector.IS_AIRPORT_NOTIFICATION_GENERATED, false);
							}
							
							boolean isAirportNotificationGenerated = SharedPreferenceConnector.readBoolean(_context, SharedPreferenceConnector.IS_AIRPORT_NOTIFICATION_GENERATED, false);
							
							// Both conditions must hold. If the last notification was 2 hours ago,
							// nothing is posted; 25 hours later the flag has just been cleared and
							// the notification is sent.
							if(!isAirportNotificationGenerated && (currentTime - lastTs) > 86400000) {
								
								generateNotification(_context);								
								
								// The timestamp and flag are written after posting, so the next
								// day-long wait counts from this notification.
								SharedPreferenceConnector.writeLong(_context, SharedPreferenceConnector.LAST_AIRPORT_NOTIFICATION_TIMESTAMP, currentTime);
								
								SharedPreferenceConnector.writeBoolean(_context, SharedPreferenceConnector.IS_AIRPORT_NOTIFICATION_GENERATED, true);
							}
							
						} else {
							// Leaving the boxes clears only the flag, so coming back within a day
							// of the last notification still posts nothing.
							SharedPreferenceConnector.writeBoolean(_context, SharedPreferenceConnector.IS_AIRPORT_NOTIFICATION_GENERATED, false);
						}
						
				}
			};

			Thread thread = new Thread(runSafe);
			thread.start();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		
		// NOT_STICKY means the system does not recreate the service after its process is killed
		// until it is started again.
		return Service.START_NOT_STICKY;
	}

	private synchronized void startThread() {
		if (runner == null) {
			Log.i("SafeAssure", "Starting thread");
			runner = new Thread(this);
			runner.start();
		}
	}	
	
	@Override
	public void run() {	
	}	

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Log.i("Service", "Distroyed");
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		if (connectionResult.hasResolution()) {
			try {
				connectionResult.startResolutionForResult((Activity) _context,
						CONNECTION_FAILURE_RESOLUTION_REQUEST);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onConnected(Bundle arg0) {
		mLastLocation = LocationServices.FusedLocationApi
				.getLastLocation(mGoogleApiClient);

		if (mLastLocation != null) {
			currentLoc = new LatLng(mLastLocation.getLatitude(),
					mLastLocation.getLongitude()); // If everything went fine
													// lets get latitude add
													// longitude
		}

		// The client disconnects right after one fused fix, so only the last location is used, not
		// continuing updates.
		mGoogleApiClient.disconnect();
		isLocationFound = true;
	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}

	public void onDisconnected() {
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	public static void InitDefaultLocation(Context context) {
		// Create the LocationRequest object
		REQUEST = LocationRequest
				.create()
				.setSmallestDisplacement(100) // 100 meters displacement
				.setInterval(60 * 1000) // 1 minute
				.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		Location locGPS = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location locNet = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		Location loc = null;

		// The later timestamp wins and a tie goes to network. With neither fix, currentLoc keeps
		// the default set in onStartCommand.
		if (locGPS != null && locNet != null) {
			// CASE - based on time
			if (locGPS.getTime() > locNet.getTime()) {
				loc = locGPS;
			} else {
				loc = locNet;
			}
		} else if (locNet != null) {
			loc = locNet;
		} else if (locGPS != null) {
			loc = locGPS;
		}

		if (loc != null) {
			currentLoc = new LatLng(loc.getLatitude(), loc.getLongitude());
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}
	
	private void generateNotification(Context context) {
		String name = SharedPreferenceConnector.readString(context,
				"nameOfUser", "");
		String mobileNumber = SharedPreferenceConnector.readString(context,
				"mobileNos", "");
		
		String title = "RideNow welcomes you to Mumbai";
		String msg = "Dear " + name +
				" , we are glad to see you in Mumbai.RideNow is ready for your journey.Please visit our counter to get your boarding pass.TnC Apply";

		Intent i;
		// If the saved mobile number is empty, the notification opens the profile screen; any
		// other value opens the home screen.
		if(mobileNumber.isEmpty()){
			 i = new Intent(context, ProfileDefaultActivity.class);	
		}else{
			 i = new Intent(context, HomeActivity.class);
		}
		i.putExtra("Title", title);
		i.putExtra("Content", msg);
		// NEW_TASK is needed when starting from a non-Activity context; CLEAR_TASK clears the
		// target's existing task before the screen starts.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_UPDATE_CURRENT makes a repeat with request code 1 carry the latest title and text
		// extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Uri notificationsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title).setContentText(msg).setSound(notificationsound);
		// Auto-cancel removes the notification when it is tapped. Id 0 is used every time, so a
		// new notification replaces the previous one.
		mBuilder.setAutoCancel(true);
		mBuilder.setContentIntent(contentIntent);
		// Builds the notification and issues it.
		mNotificationManager.notify(0, mBuilder.getNotification());

	}
}
