/*
 * Logs the area name and lat/lng, then builds an AutoCompleteUrlCreator that also takes the key
 * position. invokeWebService fetches that URL through the base call that takes no context and
 * returns the response stream, or null.
 */
package com.quasavio.nio.webservice;

import com.quasavio.application.logger.Log;
import com.quasavio.nio.urlCreator.AutoCompleteUrlCreator;

import java.io.InputStream;

public class AutoCompleteWS extends QuasavioWebServiceBase {

  AutoCompleteUrlCreator urlCreator;

  public AutoCompleteWS(String latLng, String areaName, int keyposition) {
    Log.d(areaName, latLng);
    urlCreator = new AutoCompleteUrlCreator(latLng, areaName, keyposition);
  }

  public InputStream invokeWebService() {
    return invokeWebserviceCall(urlCreator.getURL());
  }
}
