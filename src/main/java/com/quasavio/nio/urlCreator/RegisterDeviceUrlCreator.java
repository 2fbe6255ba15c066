package com.quasavio.nio.urlCreator;

public class RegisterDeviceUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/RegisterDevice?";

	public RegisterDeviceUrlCreator(String xId, String mobile, String deviceId) {
		params.put("xId", xId);
		params.put("mobile", mobile);
		params.put("deviceId", deviceId);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
