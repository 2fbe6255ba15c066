/*
 * Builds a booking cancellation URL from a trip's booking id.
 */
package com.quasavio.nio.urlCreator;

import com.quasavio.objects.QuasavioTrip;

public class CancelTaxiBookingUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/CancelBookingFlit?";

	public CancelTaxiBookingUrlCreator(QuasavioTrip obj) {

		params.put("bookingNo", obj.getBookingId());
		// Reason and password are always sent empty, so only the booking number varies between
		// requests.
		params.put("reason", "");
		params.put("password", "");

		
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
