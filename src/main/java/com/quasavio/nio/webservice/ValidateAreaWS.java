/*
 * Builds a ValidateAreaURLCreator from an area and a lat/lng string, taking the area first.
 * invokeWebService fetches its URL through the base call that takes no context and returns a
 * stream or null.
 */
package com.quasavio.nio.webservice;

import com.quasavio.nio.urlCreator.ValidateAreaURLCreator;

import java.io.InputStream;

public class ValidateAreaWS extends QuasavioWebServiceBase {
	
	ValidateAreaURLCreator validateAreaURLCreator;
	public ValidateAreaWS(String area, String latLng) {

		validateAreaURLCreator=new ValidateAreaURLCreator(area, latLng);
	}

	public InputStream invokeWebService() {
		return invokeWebserviceCall(validateAreaURLCreator.getURL());
	}
}
