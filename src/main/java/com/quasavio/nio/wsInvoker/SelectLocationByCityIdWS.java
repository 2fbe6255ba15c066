/*
 * Takes no constructor input. The creator is fixed at field initialization with the city id "1",
 * so every call fetches the same URL through the inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.SelectLocationByCityIdUrlCreator;

import java.io.InputStream;

public class SelectLocationByCityIdWS extends WebserviceInvoker {

	SelectLocationByCityIdUrlCreator urlCreator = new SelectLocationByCityIdUrlCreator("1");
	public SelectLocationByCityIdWS() {
	}
	@Override
	public InputStream invokeWebService() {		
		return invokeWebservice(urlCreator.getURL());
	}

}
