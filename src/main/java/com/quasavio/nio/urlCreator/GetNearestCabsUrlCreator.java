/*
 * Builds the nearest-free-cabs URL for a latlng position.
 */
package com.quasavio.nio.urlCreator;

import android.util.Log;

public class GetNearestCabsUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/GetNearestFreeCabs?";

	public GetNearestCabsUrlCreator(String latLng) {

		params.put("latlng", latLng);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		// The logged URL comes from its own helper call, so the helper runs twice for each getURL.
		Log.i("GetNearestCabs", getBaseURL() + addKeyValueParamsWithQuasavioConstants());
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
