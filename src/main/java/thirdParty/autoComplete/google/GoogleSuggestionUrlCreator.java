/*
 * Builds the Places autocomplete request URL from a coordinate and the typed text, for
 * GoogleSuggestionWSInvoker to fetch.
 */
package thirdParty.autoComplete.google;

import com.quasavio.nio.urlCreator.URLCreator;

import java.net.URLEncoder;

public class GoogleSuggestionUrlCreator extends URLCreator {
    GooglePlacesAPIConstants placesConstants = new GooglePlacesAPIConstants();

    StringBuilder sb;

    public GoogleSuggestionUrlCreator(String currentLatLng, String areaName) {
        try {
            sb = new StringBuilder(
                    "https://maps.googleapis.com/maps/api/place/autocomplete/json?sensor=false&components=country:in");
            // Uses the key at index 1, the second configured entry.
            sb.append("&key=" + placesConstants.getGooglePlaceSuggestionAPIKey(1));
            sb.append("&radius=" + placesConstants.getGooglePlaceSuggestionRadius());
            // currentLatLng is appended without encoding, so it must already be in the form the
            // location parameter takes.
            sb.append("&location=" + currentLatLng);
            // Only the user's text is URL-encoded. If this throws, the catch leaves sb holding the
            // parameters appended so far.
            sb.append("&input=" + URLEncoder.encode(areaName, "utf8"));
        } catch (Exception e) {
        }
    }

    @Override
    public String getURL() {
        return sb.toString();
    }
}
