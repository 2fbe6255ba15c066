/*
 * Builds a sign-up URL from a SignUp object's mobile number, names and email.
 */
package com.quasavio.nio.urlCreator;

import com.quasavio.objects.SignUp;

public class CreateCustomerUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/SignUpWithPostReq?";

	public CreateCustomerUrlCreator(SignUp quasavioUser) {

		params.put("mobile", quasavioUser.getMobile());
		// getName supplies firstName and getLastName supplies lastName.
		params.put("firstName", quasavioUser.getName());
		params.put("lastName", quasavioUser.getLastName());
		params.put("email", quasavioUser.getEmail());
		// Address, city, state and zip are always sent as empty strings, so only the contact
		// fields carry caller data.
		params.put("address", "");
		params.put("city", "");
		params.put("state", "");
		params.put("zip", "");
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
