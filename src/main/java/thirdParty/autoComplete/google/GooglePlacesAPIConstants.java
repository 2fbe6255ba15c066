/*
 * Holds the Places suggestion API keys and the search radius that the URL builder reads through
 * getters.
 */
package thirdParty.autoComplete.google;

/**
 * This class is responsible for storing GoogleMap related API & Keys.
 */

public class GooglePlacesAPIConstants {
    private String[] googlePlaceSuggestionAPIKey = {"YOUR_PLACES_API_KEY_1",
            "YOUR_PLACES_API_KEY_2",
            "YOUR_PLACES_API_KEY_3",
            "YOUR_PLACES_API_KEY_4",
            "YOUR_PLACES_API_KEY_5"};

    private String GooglePlaceSuggestionRadius = "10000";

    /**
     * position must be 0 to 4 for the five configured keys; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getGooglePlaceSuggestionAPIKey(int position) {
        return googlePlaceSuggestionAPIKey[position];
    }

    public String getGooglePlaceSuggestionRadius() {
        return GooglePlaceSuggestionRadius;
    }
}
