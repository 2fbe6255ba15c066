package com.quasavio.nio.urlCreator;

import com.quasavio.objects.QuasavioTrip;

public class RefreshTaxiBookingUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/GetBookingStatusFlit?";

	public RefreshTaxiBookingUrlCreator(QuasavioTrip obj) {
		this(obj.getBookingId());
	}

	public RefreshTaxiBookingUrlCreator(String bookingId) {
		params.put("bookingNo", bookingId);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
