package com.quasavio.nio.urlCreator;

public class RegisterWithPayUURLCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/RegisterWithPayU?";

	public RegisterWithPayUURLCreator(String email, String mobile) {
		params.put("email", email);
		params.put("mobileNo", mobile);
		params.put("privtateKey", "YOUR_PRIVATE_KEY");
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
