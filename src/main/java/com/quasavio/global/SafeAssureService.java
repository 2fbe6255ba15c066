/*
 * Service that adds one to an alert count in shared preferences on each start. While the count is
 * 20 or less, it sends an alert through a web-service call. The alert carries the user's name, the
 * numbers, the button-press time, GPS status and the current position. The service keeps one
 * fused-location client connected across starts. On the first start it seeds the static currentLoc
 * from a fixed default and the last-known provider fixes; after that, the fused last location and
 * periodic updates refresh it. On the 21st start it stops the schedule timer and the service
 * instead of sending.
 */
package com.quasavio.global;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.wsInvoker.SafeAssureWSInvoker;
import com.quasavio.reciever.SafeAssureScheduleReceiver;

public class SafeAssureService extends Service implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,LocationListener{

	private final static int
    CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

	private Context _context;

	/**
	 * Built by InitDefaultLocation; onConnected requests updates only after it has been set.
	 */
	private static LocationRequest REQUEST = null;

	/**
	 * Static, so it outlives a service instance and is seeded only while still null. sendSMS reads
	 * whatever value it holds at that moment.
	 */
	public static LatLng currentLoc = null;
	static boolean isLocationFound = false;
	public static LatLng CONST_MUMBAI_LATLNG = new LatLng(19.074788,72.874338);

	GoogleApiClient mGoogleApiClient;
	Location mLastLocation;

	public SafeAssureService(Context context) {
	}

	public SafeAssureService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		_context = this;

		// Each service instance builds the client once and reuses it. connect is skipped while the
		// client is already connected or connecting, so repeated starts do not reconnect.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addApi(LocationServices.API)
					.build();
		}
		if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
			mGoogleApiClient.connect();
		}
		
		if (currentLoc == null) {
			currentLoc = CONST_MUMBAI_LATLNG;
			InitDefaultLocation(this);
		}

		Runnable runSafe = new Runnable() {

			@Override
			public void run() {

				// The count is kept in preferences across starts. For example, a stored 20 becomes
				// 21 here, which is over 20, so the timer stops instead of an alert being sent.
				int safeAssureSMSSentcount = SharedPreferenceConnector.readInteger(
						SafeAssureService.this,
						"safeAssureSMSCount", 0);
				safeAssureSMSSentcount++;
				SharedPreferenceConnector.writeInteger(
						SafeAssureService.this,
						"safeAssureSMSCount",
						safeAssureSMSSentcount);

				if (safeAssureSMSSentcount > 20) {
					Log.i("inside if...", "SMS: " + safeAssureSMSSentcount);
					
					SafeAssureScheduleReceiver.stopSMSTimer(getApplicationContext());

					stopSelf();
				} else {

					Log.i("SafeAssure", "SMS: " + safeAssureSMSSentcount);

					sendSMS();
				}
			}
		};

		// The preference writes and the web-service call run on a worker thread, off the main
		// thread where onStartCommand is called.
		Thread thread = new Thread(runSafe);
		thread.start();
		
		return START_STICKY;
	}

	protected void sendSMS() {
		String name, senderMobile, sendersAddress = "", receiverMobileNos, time, gpsStatus;

		name = SharedPreferenceConnector.readString(this,
				"nameOfUser", "");
		senderMobile = SharedPreferenceConnector.readString(this,
				"mobileNos", "");
		
		receiverMobileNos = SharedPreferenceConnector.readString(this,
				"safeAssureMobileNos", "");
		
		// The sender's own number is added at the end: saved numbers a,b and sender c give a,b,c.
		// With no saved numbers, the result starts with a comma.
		receiverMobileNos += "," + senderMobile;
		
		time = SharedPreferenceConnector.readString(this,
				"safeAssureButtonPressedTime",
				"");

		if (isGPSOn()) {
			gpsStatus = "ON";
		} else {
			gpsStatus = "OFF";
		}

		// sendersAddress is always empty here. currentLoc is the latest static position, which may
		// still be the fixed default.
		SafeAssureWSInvoker safeAssureWSInvoker = new SafeAssureWSInvoker(name,
				senderMobile, currentLoc, sendersAddress, receiverMobileNos,
				gpsStatus, time);

		safeAssureWSInvoker.invokeWebService();

		// The service ends after each send, so every further alert needs a new start command.
		stopSelf();
	}

	public boolean isGPSOn() {
		boolean isOn = false;

		try {
			LocationManager manager = (LocationManager) _context
					.getSystemService(Context.LOCATION_SERVICE);

			// Reports ON only when both the GPS and network providers are enabled. If either is
			// disabled, or any exception occurs, the result is false.
			if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
					&& manager
							.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				isOn = true;
			} else {
				isOn = false;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return isOn;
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
					mLastLocation.getLongitude()); // If everything went fine lets get latitude add longitude
		}

		// Updates use the 100 m, 30 s, high-accuracy request, and each fix they deliver replaces
		// currentLoc in onLocationChanged.
		if(mGoogleApiClient.isConnected() && REQUEST != null) {
			LocationServices.FusedLocationApi.requestLocationUpdates(
					mGoogleApiClient, REQUEST, this);
		}
	}

	public void onDisconnected() {
		if(mGoogleApiClient!=null && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
			}
	}

	@Override
	public void onDestroy() {
		if (mGoogleApiClient != null) {
			if (mGoogleApiClient.isConnected()) {
				// Updates are removed before disconnecting, because removing them needs a
				// connected client.
				LocationServices.FusedLocationApi.removeLocationUpdates(
						mGoogleApiClient, this);
			}
			mGoogleApiClient.disconnect();
		}
		super.onDestroy();
	}

	public static void InitDefaultLocation(Context context) {
		// Create the LocationRequest object
		REQUEST = LocationRequest.create()
				.setSmallestDisplacement(
						100) // 100 meters displacement
				.setInterval(30000) // 30 seconds
				.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    	Location locGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); 
    	Location locNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    	Location loc = null;	
    	
    	// When both fixes exist, the later timestamp wins and a tie goes to network. If both are
    	// null, currentLoc is left unchanged.
    	if(locGPS != null && locNet != null){
    		// CASE - based on time
    		if(locGPS.getTime() > locNet.getTime())
    		{
    			loc = locGPS;
    		} else {
    			loc = locNet;
    		}
    	} else if(locNet!=null){    		
    		loc = locNet;
    	} else if(locGPS != null) {
    		loc = locGPS;
    	}
    			
    	
    	if(loc != null){
    		currentLoc = new LatLng(loc.getLatitude(),loc.getLongitude());
    	} 
	}

	@Override
	public void onLocationChanged(Location location) {
		currentLoc = new LatLng(location.getLatitude(),
				location.getLongitude());
	}

	@Override
	public void onConnectionSuspended(int cause) {		
	}
}
