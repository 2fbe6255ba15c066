/*
 * Builds the change-password request URL from an email, a mobile number and the old and new
 * passwords, each under its own key, joined to the base address in getURL.
 */
package com.quasavio.nio.urlCreator;

public class ChangePasswordUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/ChangePassword?";

	public ChangePasswordUrlCreator(String email, String mobileNo,String oldPass,String newPass) {

		params.put("email", email);
		params.put("mobileNo", mobileNo);
		params.put("oldPass", oldPass);
		params.put("newPass", newPass);
		
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
