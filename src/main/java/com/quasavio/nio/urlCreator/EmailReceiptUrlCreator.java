/*
 * Builds the receipt email URL by combining a trip's booking id with the contact details of a
 * separate user object.
 */
package com.quasavio.nio.urlCreator;

import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.QuasavioUser;

public class EmailReceiptUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/EmailReciept?";

	public EmailReceiptUrlCreator(QuasavioTrip _mtrip, QuasavioUser obj) {

		params.put("bookingNo", _mtrip.getBookingId());
		// Mobile, name and email come from obj, not from the trip, so the receipt details follow
		// whichever user the caller passes.
		params.put("mobileNo", obj.getMobile());
		params.put("customerName", obj.getName());
		params.put("mailID", obj.getEmail());

	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
