package com.quasavio.nio.urlCreator;

public class VerifyOtpUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/VerifyOtp?";

	public VerifyOtpUrlCreator(String password, String otp, String isOtp, String mobile) {
		params.put("password", password);
		params.put("otp", otp);
		params.put("isOtp", isOtp);
		params.put("mobile", mobile);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
