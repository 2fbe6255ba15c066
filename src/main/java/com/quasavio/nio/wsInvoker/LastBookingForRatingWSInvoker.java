/*
 * Builds a LastBookingForRatingURLCreator from a mobile number. invokeWebService passes the
 * creator's URL to the inherited invokeWebservice and returns whatever stream it yields.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.LastBookingForRatingURLCreator;

import java.io.InputStream;

public class LastBookingForRatingWSInvoker  extends WebserviceInvoker {


	LastBookingForRatingURLCreator urlCreator;
	public LastBookingForRatingWSInvoker(String mobile) {
		urlCreator =new LastBookingForRatingURLCreator(mobile);
	}

	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}
	
	
}
