/*
 * Builds a SafeAssureUrlCreator from the sender's name, mobile, map LatLng and address, plus the
 * recipient mobile numbers, the GPS status and a time string. invokeWebService passes the
 * resulting URL to the inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.google.android.gms.maps.model.LatLng;
import com.quasavio.nio.urlCreator.SafeAssureUrlCreator;

import java.io.InputStream;

public class SafeAssureWSInvoker  extends WebserviceInvoker {

	SafeAssureUrlCreator urlCreator;
	public SafeAssureWSInvoker(String name, String senderMobile,
			LatLng sendersLatLng, String sendersAddress,
			String mobileNumbers, String gpsStatus,String time) {
		// Six of the seven arguments are Strings, so only sendersLatLng is protected by type if
		// the order changes.
		urlCreator=new SafeAssureUrlCreator(name,senderMobile,sendersLatLng,sendersAddress,mobileNumbers,gpsStatus,time);
	}

	@Override
	public InputStream invokeWebService() {	
		return invokeWebservice(urlCreator.getURL());
	}	
}
