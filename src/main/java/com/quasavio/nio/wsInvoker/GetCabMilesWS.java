/*
 * Builds a GetCabMilesURLCreator from one mobile number. invokeWebService passes its URL to the
 * inherited invokeWebservice and returns the stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.GetCabMilesURLCreator;

import java.io.InputStream;

public class GetCabMilesWS extends WebserviceInvoker {

	GetCabMilesURLCreator urlCreator;
	public GetCabMilesWS(String mobile) {
		urlCreator=new GetCabMilesURLCreator(mobile);
	}

	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}
}
