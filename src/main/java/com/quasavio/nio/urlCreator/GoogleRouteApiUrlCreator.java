/*
 * Builds a Google Directions JSON URL from a route's source and destination coordinates, once, at
 * construction.
 */
package com.quasavio.nio.urlCreator;

import android.util.Log;

import com.quasavio.objects.QuasavioRoute;

public class GoogleRouteApiUrlCreator extends URLCreator {

	String URL = "https://maps.googleapis.com/maps/api/directions/";
	/**
	 * Stays empty if construction throws, so getURL then returns an empty string.
	 */
	String baseUrl = "";

	public GoogleRouteApiUrlCreator(QuasavioRoute cr) {

		try {
			String str_origin = "origin=" + cr.source.latitude + ","
					+ cr.source.longitude;

			String str_dest = "destination=" + cr.destination.latitude + ","
					+ cr.destination.longitude;

			String sensor = "sensor=false";

			String parameters = str_origin + "&" + str_dest + "&" + sensor;
			String output = "json";
			// Example: source 19.07,72.87 and destination 19.1,72.9 give
			// directions/json?origin=19.07,72.87&destination=19.1,72.9&sensor=false after the
			// fixed prefix.
			baseUrl = URL + output + "?" + parameters;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getURL() {
		Log.i("URL", baseUrl);
		return baseUrl;
	}

}
