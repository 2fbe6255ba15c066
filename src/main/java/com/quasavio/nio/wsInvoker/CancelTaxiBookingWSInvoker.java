/*
 * Builds a CancelTaxiBookingUrlCreator from the trip at construction. invokeWebService hands that
 * creator's URL to the inherited invokeWebservice and returns whatever stream it yields.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.CancelTaxiBookingUrlCreator;
import com.quasavio.objects.QuasavioTrip;

import java.io.InputStream;

public class CancelTaxiBookingWSInvoker extends WebserviceInvoker {

	CancelTaxiBookingUrlCreator urlCreator;
	public CancelTaxiBookingWSInvoker(QuasavioTrip obj) {
		urlCreator=new CancelTaxiBookingUrlCreator(obj);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
