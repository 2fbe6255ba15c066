/*
 * Builds the login URL from a user's mobile number and password, read from obj at construction.
 */
package com.quasavio.nio.urlCreator;

import com.quasavio.objects.QuasavioUser;

public class LoginUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/LoginWithPosReq?";

	public LoginUrlCreator(QuasavioUser obj) {

		params.put("mobile", obj.getMobile());
		// Uses the same endpoint as LoginWithForgotPasswordUrlCreator, which sends an OTP under
		// this same password key.
		params.put("password", obj.getPassword());
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
