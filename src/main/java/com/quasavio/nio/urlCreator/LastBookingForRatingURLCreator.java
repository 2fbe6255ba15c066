/*
 * Builds the unrated-booking lookup URL for a mobile number.
 */
package com.quasavio.nio.urlCreator;

public class LastBookingForRatingURLCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/GetBookingWithoutRating?";

	public LastBookingForRatingURLCreator( String mobile) {
		params.put("mobile",mobile);
		// RecordFrom is always sent as an empty string, whereas in GetAllBookingsUrlCreator the
		// caller supplies it.
		params.put("RecordFrom","");
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
