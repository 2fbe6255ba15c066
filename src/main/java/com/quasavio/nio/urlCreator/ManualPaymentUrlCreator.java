/*
 * Builds the manual payment URL from a booking's access token, amounts, contact details and trip
 * status.
 */
package com.quasavio.nio.urlCreator;

public class ManualPaymentUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/ManulaPaymentWithTabMiles?";

	public ManualPaymentUrlCreator(	String token, String bookingId,
									String referenceNo,String fare,String toll,String tip,String total,String mobile, String email,
									String status,String payment_mode,String tabMiles) {
		params.put("accessToken", token);
		params.put("bookingNo", bookingId);
		params.put("mobileno", mobile);
		params.put("emailId", email);
		// Currency is always sent as INR, whatever the other inputs are.
		params.put("currency", "INR");
		// payment_mode is sent under comment and referenceNo under refNo; fare, toll, tip and
		// total are passed as the given strings, and total is not computed from the others.
		params.put("comment", payment_mode);
		params.put("tripStatus", status);
		params.put("refNo", referenceNo);
		params.put("fare", fare);
		params.put("toll", toll);
		params.put("tip", tip);
		params.put("total", total);
		params.put("tabMilesValue", tabMiles);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
