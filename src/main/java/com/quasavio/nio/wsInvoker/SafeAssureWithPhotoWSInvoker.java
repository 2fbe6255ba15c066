/*
 * Unlike the stream-returning siblings, it returns a String from the inherited postData. The
 * constructor feeds the same seven arguments to a SafeAssureWithPhotoUrlCreator twice: once to
 * build it, and once through setParams to get the name-value list. Each invocation posts that
 * stored list to the creator's URL.
 */
package com.quasavio.nio.wsInvoker;

import com.google.android.gms.maps.model.LatLng;
import com.quasavio.nio.urlCreator.SafeAssureWithPhotoUrlCreator;

import java.util.List;

import org.apache.http.NameValuePair;

public class SafeAssureWithPhotoWSInvoker  extends WebserviceInvoker {

  SafeAssureWithPhotoUrlCreator urlCreator;

  /**
   * Built once, in the constructor; every invokeWebService call posts this same list.
   */
  private List<NameValuePair> nameValue;

  public SafeAssureWithPhotoWSInvoker(String name, String senderMobile, LatLng latLng, String email, String _backImagePath, String _frontImagePath, String _gpsStatus) {
    urlCreator = new SafeAssureWithPhotoUrlCreator(name, senderMobile, latLng, email, _backImagePath, _frontImagePath, _gpsStatus);
    // Depends on urlCreator having been assigned on the line above.
    nameValue = urlCreator.setParams(name, senderMobile, latLng, email, _backImagePath, _frontImagePath, _gpsStatus);
  }

  @Override
  public String invokeWebService() {
    return postData(urlCreator.getURL(), nameValue);
  }
}
