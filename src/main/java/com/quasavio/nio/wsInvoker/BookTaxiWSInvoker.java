/*
 * Builds a BookTaxiUrlCreator from the trip once, at construction. Each invokeWebService call
 * passes that creator's URL to the inherited invokeWebservice and returns its stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.BookTaxiUrlCreator;
import com.quasavio.objects.QuasavioTrip;

import java.io.InputStream;

public class BookTaxiWSInvoker extends WebserviceInvoker {

	BookTaxiUrlCreator urlCreator;
	public BookTaxiWSInvoker(QuasavioTrip obj) {
		urlCreator=new BookTaxiUrlCreator(obj);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
