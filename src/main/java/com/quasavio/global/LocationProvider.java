/*
 * Finds a best-effort device position and keeps it in the static currentLoc, where callers read
 * it. The constructor first sets a fixed default coordinate. It then replaces that default with
 * the newer of the GPS and network last-known fixes, if either exists. When a fused-location
 * client connects, onConnected replaces the value again with the fused last location and saves its
 * latitude and longitude as strings in shared preferences. It then disconnects and sets
 * isLocationFound.
 */
package com.quasavio.global;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.quasavio.SharedPreference.SharedPreferenceConnector;

public class LocationProvider implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{
    private final static int
            CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    
    private  Context _context;
	/**
	 * Static and shared by every instance; it holds the fixed default until a real fix replaces
	 * it.
	 */
	public static LatLng currentLoc = null;
	/**
	 * Set once onConnected has run, whether or not a fused fix came back.
	 */
	static boolean isLocationFound = false;
	public static LatLng CONST_MUMBAI_LATLNG = new LatLng(19.074788,72.874338);
	
	GoogleApiClient mGoogleApiClient;
	Location mLastLocation;
	

    public LocationProvider(Context context){
    	_context = context;
    	
    	currentLoc = CONST_MUMBAI_LATLNG;
    	InitDefaultLocation(context);
    }
    
    @Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// A resolution is started only for failures that can be resolved; other failures are
		// ignored. The cast needs the constructor's context to be an Activity.
		if (connectionResult.hasResolution()) {
			try {
				connectionResult.startResolutionForResult((Activity) _context,
						CONNECTION_FAILURE_RESOLUTION_REQUEST);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			} 
		}
	}
    
	public void onDisconnected() {

	}

	@Override
	public void onConnected(Bundle arg0) {
		mLastLocation = LocationServices.FusedLocationApi
				.getLastLocation(mGoogleApiClient);

		// If the fused fix is null, currentLoc and the saved preference values stay as they were.
		if (mLastLocation != null) {
			currentLoc = new LatLng(mLastLocation.getLatitude(),
					mLastLocation.getLongitude()); // If everything went fine lets get latitude add longitude
			SharedPreferenceConnector.writeString(_context,SharedPreferenceConnector.LOCATION_LATITUTE, String.valueOf(mLastLocation.getLatitude()));
			SharedPreferenceConnector.writeString(_context,SharedPreferenceConnector.LOCATION_LONGITUDE, String.valueOf(mLastLocation.getLongitude()));
		}

		mGoogleApiClient.disconnect();
		isLocationFound = true;
	}

	@Override
	public void onConnectionSuspended(int arg0) {

	}
	
	public static void InitDefaultLocation(Context context) {
    	LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    	Location locGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); 
    	Location locNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    	Location loc = null;	
    	
    	// When both providers have a fix, the later timestamp wins and a tie goes to the network
    	// fix. For example, GPS at time 1000 and network at 2000 picks the network fix.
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
    			
    	
    	// With no fix from either provider, currentLoc is left unchanged, so a default set
    	// beforehand stays in place.
    	if(loc != null){
    		currentLoc = new LatLng(loc.getLatitude(),loc.getLongitude());
    	} 
	}
}
