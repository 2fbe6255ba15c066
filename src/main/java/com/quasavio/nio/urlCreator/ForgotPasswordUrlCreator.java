/*
 * Builds the forgot-password request URL from a mobile number alone, sent under the mobile key.
 */
package com.quasavio.nio.urlCreator;

public class ForgotPasswordUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/ForgotPasswordSep?";

	public ForgotPasswordUrlCreator( String mobileNo) {

		params.put("mobile", mobileNo);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
