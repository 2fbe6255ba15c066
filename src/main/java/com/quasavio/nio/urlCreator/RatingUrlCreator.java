/*
 * Builds the rating submission URL for one booking.
 */
package com.quasavio.nio.urlCreator;

public class RatingUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/SendFeedbackWithRating?";

	public RatingUrlCreator(	String booingId, String mobile,
			 String actualRating,String feed,String reasons) {
		
		params.put("bookingId", booingId);
		// The argument names differ from the keys: reasons becomes rateType, actualRating becomes
		// rateValue and feed becomes comments.
		params.put("rateType", reasons);
		params.put("rateValue", actualRating);
		params.put("mobileNo", mobile);
		params.put("comments", feed);
		
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
