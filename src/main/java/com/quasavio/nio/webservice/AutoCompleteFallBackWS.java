/*
 * Builds an AutoComplteFallBackUrlCreator from a lat/lng string and an area name. It fetches that
 * URL through the base call that takes no context, so a failure returns null and shows no toast.
 */
package com.quasavio.nio.webservice;

import com.quasavio.nio.urlCreator.AutoComplteFallBackUrlCreator;

import java.io.InputStream;

public class AutoCompleteFallBackWS extends QuasavioWebServiceBase {

	AutoComplteFallBackUrlCreator urlCreator;

	public AutoCompleteFallBackWS(String latLng, String areaName){
		urlCreator = new AutoComplteFallBackUrlCreator(latLng,areaName);
	}
	
	public InputStream invokeWebService(){
		return invokeWebserviceCall(urlCreator.getURL());
 }
}
