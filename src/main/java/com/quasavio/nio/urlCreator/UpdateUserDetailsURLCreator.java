package com.quasavio.nio.urlCreator;

public class UpdateUserDetailsURLCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/UpdateUserDetails?";

	public UpdateUserDetailsURLCreator(String mobile, String email, String fname, String lname) {
		params.put("mobileNo", mobile);
		params.put("email", email);
		params.put("firstName", fname);
		params.put("lastName", lname);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
