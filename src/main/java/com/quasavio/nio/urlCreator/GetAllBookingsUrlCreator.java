/*
 * Builds the recent-bookings URL for a mobile number.
 */
package com.quasavio.nio.urlCreator;

public class GetAllBookingsUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/GetLastNBookingsFormCRMWithLatLng?";

	public GetAllBookingsUrlCreator( String mobileNo,String count) {
		params.put("mobile", mobileNo);
		// count is sent unchanged as a string under the RecordFrom key.
		params.put("RecordFrom", count);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
