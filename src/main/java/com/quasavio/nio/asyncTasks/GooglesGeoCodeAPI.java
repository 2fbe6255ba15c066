/*
 * Turns a coordinate into a street address through Google's reverse geocoding endpoint, using the
 * base class's invokeWebserviceCall for the request. The double overload only joins latitude and
 * longitude into the string form. The result is the first entry's formatted_address, or an empty
 * string when there are no results.
 */
package com.quasavio.nio.asyncTasks;

import com.quasavio.nio.webservice.QuasavioWebServiceBase;
import com.quasavio.utility.Utility;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglesGeoCodeAPI extends QuasavioWebServiceBase {

	String geocodeAPI = "https://maps.googleapis.com/maps/api/geocode/json?sensor=false&latlng=";	

	public GooglesGeoCodeAPI() {
		super();
	}
	
	public String GetAddressFromLatLng(double lat, double lng) {
		// For example 12.97 and 77.59 become "12.97,77.59", which is appended after latlng= in the
		// request URL.
		return GetAddressFromLatLng(String.valueOf(lat) + "," + String.valueOf(lng));
	}

	
		
	public String GetAddressFromLatLng(String latlng) {
		
		InputStream is = invokeWebserviceCall(geocodeAPI + latlng );
		String responseString = Utility.convertStreamToString(is);
		// On a parse failure the raw response is returned
		String Address = responseString;
		try {
			JSONObject jObject = new JSONObject(responseString);
			JSONArray addresses = jObject.getJSONArray("results");
			if (addresses.length() > 0) {
				// Only the first entry of the results array is used.
				Address = addresses.getJSONObject(0).getString("formatted_address");
			} else {
				Address = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return Address;
	}

}
