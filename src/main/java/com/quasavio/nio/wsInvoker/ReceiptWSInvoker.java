/*
 * Builds a ReceiptUrlCreator from the trip at construction. invokeWebService passes that URL to
 * the inherited invokeWebservice and returns its stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.ReceiptUrlCreator;
import com.quasavio.objects.QuasavioTrip;

import java.io.InputStream;

public class ReceiptWSInvoker extends WebserviceInvoker {

	ReceiptUrlCreator urlCreator;
	public ReceiptWSInvoker(QuasavioTrip obj) {
		urlCreator=new ReceiptUrlCreator(obj);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
