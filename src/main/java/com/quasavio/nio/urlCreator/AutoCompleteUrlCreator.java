/*
 * Builds a Google Places autocomplete request URL once, in the constructor, and getURL returns
 * that built string.
 */
package com.quasavio.nio.urlCreator;

import java.net.URLEncoder;

import thirdParty.autoComplete.google.GooglePlacesAPIConstants;

public class AutoCompleteUrlCreator extends URLCreator {

	GooglePlacesAPIConstants placesConstants = new GooglePlacesAPIConstants();
	StringBuilder sb;

	public AutoCompleteUrlCreator(	String latlng, String areaName,
									int keyposition) {

		try {
			sb = new StringBuilder(
					"https://maps.googleapis.com/maps/api/place/autocomplete/json?sensor=false&components=country:in");
			// The API key is fetched from the constants object at index keyposition, and the
			// radius comes from the same object.
			sb.append("&key="
					+ placesConstants.getGooglePlaceSuggestionAPIKey(keyposition));
			sb.append("&radius=" + placesConstants.getGooglePlaceSuggestionRadius());
			sb.append("&location=" + latlng);
			// Only the area name is URL-encoded as UTF-8; latlng is appended unchanged.
			sb.append("&input=" + URLEncoder.encode(areaName, "utf8"));

		} catch (Exception e) {
		}
	}

	@Override
	public String getURL() {
		return sb.toString();
	}

}
