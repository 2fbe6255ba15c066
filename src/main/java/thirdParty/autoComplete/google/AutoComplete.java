/*
 * Fetches place suggestions for an area name near a coordinate. A web service invoker downloads
 * the response, which is converted to a string and handed to the parser.
 */
package thirdParty.autoComplete.google;

import com.quasavio.nio.parser.AutoCompleteParser;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.util.ArrayList;

public class AutoComplete {

    /**
     * Returns null rather than an empty list when no stream comes back or when reading or parsing
     * throws, so callers must null-check the result.
     */
    public static ArrayList<String> autocomplete(final String areaName, String latLng) {


        ArrayList<String> resultList = null;
        AutoCompleteParser parser = new AutoCompleteParser();
        GoogleSuggestionWSInvoker autoCompleteInvoker = new GoogleSuggestionWSInvoker(latLng, areaName);

        InputStream is = autoCompleteInvoker.invokeWebService();

        if (is != null) {
            try {
                String serverResponse = Utility.convertStreamToString(is);
                resultList = parser.parseData(serverResponse,latLng,areaName);

            } catch (Exception e) {
            }
        }
        return resultList;
    }



}
