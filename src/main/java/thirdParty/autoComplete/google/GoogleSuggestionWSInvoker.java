/*
 * Requests the autocomplete URL, built at construction, through the inherited webservice invoker
 * and returns the raw response stream to the caller.
 */
package thirdParty.autoComplete.google;

import com.quasavio.nio.wsInvoker.WebserviceInvoker;

import java.io.InputStream;

public class GoogleSuggestionWSInvoker extends WebserviceInvoker {
    GoogleSuggestionUrlCreator urlCreator;
    public GoogleSuggestionWSInvoker(String latLng,String areaName) {
        urlCreator = new GoogleSuggestionUrlCreator(latLng,areaName);
    }

    @Override
    public InputStream invokeWebService() {
        return super.invokeWebservice(urlCreator.getURL());
    }


}
