/*
 * Holds a CabLocationUrlCreator made from one booking number. invokeWebService sends its URL
 * through the inherited invokeWebservice and returns the resulting stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.CabLocationUrlCreator;

import java.io.InputStream;

public class CabLocationWSInvoker extends WebserviceInvoker {

  CabLocationUrlCreator urlCreator;

  public CabLocationWSInvoker(String bookingNo) {
    urlCreator = new CabLocationUrlCreator(bookingNo);
  }

  @Override
  public InputStream invokeWebService() {
    return invokeWebservice(urlCreator.getURL());
  }

}
