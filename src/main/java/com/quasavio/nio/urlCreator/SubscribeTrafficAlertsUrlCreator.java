package com.quasavio.nio.urlCreator;

import com.quasavio.objects.QuasavioTrip;

public class SubscribeTrafficAlertsUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/SubscribeTrafficAlerts?";

	public SubscribeTrafficAlertsUrlCreator(QuasavioTrip obj, String mobileNo) {
		params.put("bookingNo", obj.getBookingId());
		params.put("mobileNo", mobileNo);
		params.put("subscribe", obj.getTrafficUpdateRequired());
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
