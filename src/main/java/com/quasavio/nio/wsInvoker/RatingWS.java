/*
 * Passes a booking id, mobile, rating, feedback and reasons, all as strings, to a
 * RatingUrlCreator. invokeWebService sends its URL through the inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.RatingUrlCreator;

import java.io.InputStream;

public class RatingWS extends WebserviceInvoker {

	RatingUrlCreator urlCreator;
	public RatingWS(String bookingId, String mobile, String actualRating, String feed, String reasons) {

		urlCreator=new RatingUrlCreator(bookingId, mobile, actualRating,feed,reasons);
	}

	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}
	
	
}
