/*
 * Builds a fallback area-search URL by putting the latlng and area values into the inherited
 * params and appending them to a fixed base address.
 */
package com.quasavio.nio.urlCreator;

public class AutoComplteFallBackUrlCreator extends URLCreator {

	private final String baseURL = "http://www.areasearch.example/apps/getAreaApp.php?";

	private final String LAT_LNG_TAG = "latlng";
	private final String AREA_NAME_TAG = "area";

	public AutoComplteFallBackUrlCreator(String latLng, String areaName) {

		params.put(LAT_LNG_TAG, latLng);
		params.put(AREA_NAME_TAG, areaName);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		// Unlike the cab-service creators, this renders the parameters through
		// addKeyValueParamsWithTrafflineConstants.
		return getBaseURL() + addKeyValueParamsWithTrafflineConstants();

	}

}
