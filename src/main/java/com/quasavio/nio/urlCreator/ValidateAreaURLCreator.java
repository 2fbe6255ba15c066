package com.quasavio.nio.urlCreator;

/**
 * Asks the area search service (the host of AutoComplteFallBackUrlCreator) whether a typed
 * area is known; the reply carries code, value and suggestions.
 */
public class ValidateAreaURLCreator extends URLCreator {

	private final String baseURL = "http://www.areasearch.example/apps/validateAreaApp.php?";

	private final String LAT_LNG_TAG = "latlng";
	private final String AREA_NAME_TAG = "area";

	public ValidateAreaURLCreator(String areaName, String latLng) {

		params.put(LAT_LNG_TAG, latLng);
		params.put(AREA_NAME_TAG, areaName);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithTrafflineConstants();
	}

}
