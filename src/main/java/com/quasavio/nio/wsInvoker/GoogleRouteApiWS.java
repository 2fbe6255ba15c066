/*
 * Builds a GoogleRouteApiUrlCreator from a QuasavioRoute at construction. invokeWebService passes
 * that creator's URL to the inherited invokeWebservice and returns its stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.GoogleRouteApiUrlCreator;
import com.quasavio.objects.QuasavioRoute;

import java.io.InputStream;

public class GoogleRouteApiWS extends WebserviceInvoker {

	GoogleRouteApiUrlCreator urlCreator;
	public GoogleRouteApiWS(QuasavioRoute obj) {
		urlCreator=new GoogleRouteApiUrlCreator(obj);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
