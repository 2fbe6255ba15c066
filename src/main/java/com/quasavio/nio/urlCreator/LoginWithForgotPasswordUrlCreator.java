/*
 * Builds a login URL that carries an OTP in place of a password.
 */
package com.quasavio.nio.urlCreator;

public class LoginWithForgotPasswordUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/LoginWithPosReq?";

	public LoginWithForgotPasswordUrlCreator( String mobNo,String otp) {
		params.put("mobile",mobNo);
		// The OTP goes under the password key, so the request has the same shape as
		// LoginUrlCreator's.
		params.put("password", otp);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
