/*
 * Builds a GetNearestCabsUrlCreator from a lat/lng string. invokeWebService passes that URL to the
 * inherited invokeWebservice and returns its stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.GetNearestCabsUrlCreator;

import java.io.InputStream;

public class GetNearestCabsInvoker extends WebserviceInvoker {

	GetNearestCabsUrlCreator urlCreator;
	public GetNearestCabsInvoker(String latLng) {
		urlCreator=new GetNearestCabsUrlCreator(latLng);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
