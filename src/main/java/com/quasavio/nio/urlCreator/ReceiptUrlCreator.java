package com.quasavio.nio.urlCreator;

import com.quasavio.objects.QuasavioTrip;

public class ReceiptUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/GetTripDetails?";

	public ReceiptUrlCreator(QuasavioTrip obj) {
		params.put("bookingNo", obj.getBookingId());
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
