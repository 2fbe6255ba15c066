/*
 * Builds a RefreshTaxiBookingUrlCreator from either a whole trip or just a booking id, depending
 * on the constructor used. invokeWebService then passes that creator's URL to the inherited
 * invokeWebservice, whichever constructor ran.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.RefreshTaxiBookingUrlCreator;
import com.quasavio.objects.QuasavioTrip;

import java.io.InputStream;

public class RefreshTaxiBookingWSInvoker extends WebserviceInvoker {

	RefreshTaxiBookingUrlCreator urlCreator;
	public RefreshTaxiBookingWSInvoker(QuasavioTrip obj) {
		urlCreator=new RefreshTaxiBookingUrlCreator(obj);
	}

	public RefreshTaxiBookingWSInvoker(String bookingId) {
		urlCreator=new RefreshTaxiBookingUrlCreator(bookingId);
	}

	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
