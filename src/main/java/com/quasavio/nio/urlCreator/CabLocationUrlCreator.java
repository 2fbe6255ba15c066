/*
 * Builds the cab location lookup URL for one booking number, joining it onto the base address
 * through the inherited parameter helper.
 */
package com.quasavio.nio.urlCreator;

public class CabLocationUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/GetCabLocationFlit?";

	public CabLocationUrlCreator(String bookingNo) {

		params.put("bookingNo", bookingNo);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();

	}

}
